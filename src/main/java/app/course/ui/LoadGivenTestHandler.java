/*
 * Handles the reply to a given-test results request for GivenTestFragment. It parses the
 * TESTRESULT array into the fragment's modelTestResults and passes that list to
 * GivenTestFragment.showTestResults, or switches the fragment to its empty state. Unlike the
 * course handler, a failed request or a body without a success key leaves the screen open with a
 * toast; only a JSON parse error finishes the activity.
 */
package app.course.ui;

import android.view.View;
import android.widget.Toast;

import app.logging.LogUtil;
import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadGivenTestHandler extends TextHttpResponseHandler {
    public final GivenTestFragment fragment;

    public LoadGivenTestHandler(GivenTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // hide refreshing view
        GivenTestFragment.stopLoading(fragment);

        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.logConcat("onSuccess: loadgivenTest ", responseString, GivenTestFragment.TAG);
        System.out.println("Final Resp: \n" + responseString);

        try {
            JSONObject jsonObject = new JSONObject(
                    responseString.toString());


            if (jsonObject.has("success")) {
                // Results are shown only when success is "true" and TESTRESULT has at least one
                // entry. {"success":"true","TESTRESULT":[]} falls to the empty state, and a
                // missing TESTRESULT throws JSONException into the catch below.
                if (jsonObject.getString("success").equals("true")
                        && jsonObject.getJSONArray("TESTRESULT").length() != 0
                        && jsonObject.getJSONArray("TESTRESULT") != null) {
                    JSONArray result_array = jsonObject.getJSONArray("TESTRESULT");
                    // Both lists are cleared so a reload replaces old results; modelTestItems is
                    // emptied here but not refilled.
                    if (!fragment.modelTestResults.isEmpty())
                        fragment.modelTestResults.clear();

                    if (!fragment.modelTestItems.isEmpty())
                        fragment.modelTestItems.clear();

                    AppUtils.parseTestResults(result_array, fragment.modelTestResults);
                    GivenTestFragment.showTestResults(fragment, fragment.modelTestResults);


                } else {

                    // The empty state hides the results list and shows the empty text and layout
                    // instead of closing the screen.
                    fragment.hideShimmer();
                    fragment.loadingDialog.dismiss();
                    fragment.emptyText.setVisibility(View.VISIBLE);
                    fragment.resultsList.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);

                }

            } else {

                fragment.hideShimmer();
                fragment.loadingDialog.dismiss();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            fragment.hideShimmer();
            fragment.loadingDialog.dismiss();
            fragment.getActivity().finish();
            e.printStackTrace();
        }


    }
}
