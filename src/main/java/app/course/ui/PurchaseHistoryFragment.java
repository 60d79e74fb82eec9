/*
 * Shows the purchase history for the account identity stored in preferences. onCreateView finds
 * the list and the empty-state view and, only when the network is available, calls
 * loadPurchaseHistory. That method sends a request whose reply PurchaseHistoryHandler parses into
 * purchaseList and displays. No loading indicator is used, and an exception during view setup is
 * swallowed, so the view is still returned.
 */
package app.course.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.PurchaseRecord;
import app.dashboard.adapters.PurchaseHistoryAdapter;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.ConnectivityIndicatorView;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class PurchaseHistoryFragment extends Fragment implements InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {

    public static final String TAG = PurchaseHistoryFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PurchaseHistoryAdapter adapter;
    /**
     * Filled by AppUtils.parsePurchaseHistory inside PurchaseHistoryHandler and then shown through
     * a new adapter.
     */
    public ArrayList<PurchaseRecord> purchaseList = new ArrayList<>();
    public String response = "";
    public String chapterId = "";
    public String isPractice = "";
    public View emptyLayout;
    public RequestParams requestParams = new RequestParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read by key; a key that was not supplied yields null in place of the empty
        // default.
        if (getArguments() != null) {
            response = getArguments().getString("response");
            chapterId = getArguments().getString("chapterid");
            isPractice = getArguments().getString("isprac");
            String lastColor = getArguments().getString("lastcolor");
            String startColor = getArguments().getString("startcolor");
            // Log messages are built here but never printed.
            String isPracticeMessage = "onCreate: isprac:" + isPractice;
            String chapterIdMessage = "onCreate: chapterid:" + chapterId;
            String responseMessage = "onCreate: response:" + response;
        }
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_purchase_history, container, false);

        try {

            recyclerView = rootView.findViewById(R.id.rvsubinfo);
            emptyLayout = rootView.findViewById(R.id.llnothing);
            layoutManager = new MyLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // When offline nothing is requested, and the list and empty layout keep the state set
            // by the layout file.
            if (AppUtils.isNetworkAvailable()) {
                loadPurchaseHistory();
            }

        } catch (Exception e) {

        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConnectionChanged(boolean isconnected) {
        if (!isconnected) {
            Intent i = new Intent(getActivity(), NoInternetConnectionActivity.class);
            startActivity(i);
        }
    }

    /**
     * The reply handler writes to recyclerView and emptyLayout, so this must run after
     * onCreateView has assigned them.
     */
    public final void loadPurchaseHistory() {
        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Every request starts from fresh parameters.
        if (this.requestParams != null) {
            this.requestParams = new RequestParams();
        }
        // Only the history flag and the stored identity values are sent; chapterId and isPractice
        // play no part in the request.
        this.requestParams.put("getpurchasehistory", "");
        this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
        this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        Log.e(TAG, "loadPurchaseHistorySubbased: " + this.requestParams);
        RequestSender.sendRequest(AppUtils.apiUrl, this.requestParams, new PurchaseHistoryHandler(this));

    }

    @Override
    public void onRetry() {

    }
}
