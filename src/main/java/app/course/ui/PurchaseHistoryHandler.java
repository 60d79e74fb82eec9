/*
 * Handles the purchase-history reply for PurchaseHistoryFragment. When "success" is "true",
 * AppUtils.parsePurchaseHistory parses the HISTORY array into the fragment's purchaseList, and a
 * new PurchaseHistoryAdapter then shows it. Any other success value shows the empty layout
 * instead. HTTP failure, a missing success key and any exception each close the host activity.
 */
package app.course.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dashboard.adapters.PurchaseHistoryAdapter;
import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseHistoryHandler extends TextHttpResponseHandler {
    public final PurchaseHistoryFragment fragment;

    public PurchaseHistoryHandler(PurchaseHistoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // An HTTP failure shows a toast and closes the host activity.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        fragment.getActivity().finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(PurchaseHistoryFragment.TAG, "onSuccess: loadPurchaseHistorySubbased " + responseString);
        AppUtils.printLog("onSuccess: loadPurchaseHistorySubbased" + responseString);

        try {
            JSONObject jsonObjectRoot = new JSONObject(responseString.toString());
            if (jsonObjectRoot.has("success")) {
                String success = jsonObjectRoot.getString("success");
                if (success.equals("true")) {
                    JSONArray jsonArrayHistoryData = jsonObjectRoot.getJSONArray("HISTORY");
                    // A reply without a HISTORY array throws, and the catch below closes the
                    // activity.
                    AppUtils.parsePurchaseHistory(jsonArrayHistoryData, fragment.purchaseList);
                    fragment.adapter = new PurchaseHistoryAdapter(fragment.purchaseList, fragment.getContext());
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);

                } else {
                    // A success value other than "true" means no history, so the empty state is
                    // shown and the activity stays open.
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.getActivity().finish();
        }
    }
}
