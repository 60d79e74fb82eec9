/*
 * Shows the tests of one chapter. onCreateView reads the chapter id and colours from the
 * arguments, builds the loading dialog and RecyclerView and, if the network is up, calls
 * loadSubjectInfo. That method posts the request and lets LoadCourseHandler parse the reply into
 * testList. The handler then calls setupTestList to attach a TestListAdapter, or dismissLoading
 * and hideLoading to stop the shimmer. Because these helpers use loadingDialog, shimmerContainer
 * and recyclerView, onCreateView must have set them before any request is sent.
 */
package app.course.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TestSummary;
import app.test.adapters.TestListAdapter;
import app.util.AppUtils;
import app.util.RequestSender;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.ConnectivityIndicatorView;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SubjectInfoFragment extends Fragment implements InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {
    public static final String TAG = SubjectInfoFragment.class.getSimpleName();

    public View rootView;

    /**
     * Rebuilt on each loadSubjectInfo call, so it holds only the current request's fields.
     */
    public RequestParams requestParams = new RequestParams();

    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;

    /**
     * Shared with LoadCourseHandler, which clears and refills it, and handed by reference to the
     * adapter in setupTestList.
     */
    public ArrayList<TestSummary> testList = new ArrayList<>();

    /**
     * Created once per fragment instance; the null check in onCreateView keeps the same dialog
     * when the view is recreated.
     */
    public Dialog loadingDialog;

    /**
     * These defaults are replaced by the argument values, and Bundle.getString returns null for a
     * missing key, so these fields can become null.
     */
    public String response = "";
    public String chapterId = "";
    public String isPractice = "";
    public String lastColor = "";
    public String startColor = "";

    public ShimmerFrameLayout shimmerContainer;

    public TestListAdapter adapter;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is only logged; every input comes from the arguments each time.
        if (savedInstanceState != null) {
            Log.e(TAG, "onCreateView: "+savedInstanceState.toString() );
        }


        rootView = inflater.inflate(R.layout.activity_subject_info, container, false);

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);


        // getting values from previous
        final Bundle bundle = getArguments();
        if (bundle != null) {
            response = bundle.getString("response");
            chapterId = getArguments().getString("chapterid");
            isPractice = getArguments().getString("isprac");
            lastColor = getArguments().getString("lastcolor");
            startColor = getArguments().getString("startcolor");
            getArguments().getString("background");

            String isPracticeMessage = "onCreateView: isprac:" + isPractice;
            String chapterIdMessage = "onCreateView: chapterid:" + chapterId;
            String responseMessage = "onCreateView: response:" + response;
        }

        // Any exception in dialog or list setup is swallowed here, so the inflated view is still
        // returned.
        try {

            // Init Loading Dialog
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.download_via_url);
                // Not cancelable, so the user cannot dismiss it; it closes only when setupTestList
                // or a handler branch dismisses it.
                loadingDialog.setCancelable(false);

                SpinKitView spinKitView = loadingDialog.findViewById(R.id.spin_kit);

            }

            recyclerView = (RecyclerView) rootView.findViewById(R.id.rvsubinfo);

            // Set here so the list can lay out before data arrives; setupTestList later swaps in a
            // fresh manager.
            layoutManager = new MyLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);


            // With no network no request is sent, so the shimmer never starts and the list stays
            // empty.
            if (AppUtils.isNetworkAvailable()) {
                loadSubjectInfo();
            }


        } catch (Exception k) {

        }

        return rootView;
    }


    public final void loadSubjectInfo() {


        // Starting only when the shimmer is not already running keeps a repeated call from
        // restarting the animation.
        if (!(shimmerContainer.isShimmerStarted())) {
            shimmerContainer.setVisibility(View.VISIBLE);
            shimmerContainer.startShimmer();
        }
        loadingDialog.show();
        // Identity fields come from the "prefs" store with "" defaults, so a missing value is sent
        // as an empty parameter.
        SharedPreferences pref = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        if (requestParams != null) {
            requestParams = new RequestParams();
        }

        requestParams.add("email", pref.getString("str_email", ""));
        requestParams.add("_android_id", pref.getString("str_androidid", ""));
        requestParams.add("_imei", pref.getString("str_imei", ""));
        requestParams.add("is_quiz", "");
        requestParams.add("testlist", "");
        requestParams.add("chapteridd", chapterId);

        Log.e(TAG, "loadSubinfo:requestParamsforsubject: " + requestParams);
        // LoadCourseHandler processes the reply with this fragment and ends the loading state.
        RequestSender.sendRequest(AppUtils.apiUrl, requestParams, new LoadCourseHandler(this));

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            startActivity(new Intent(getActivity(), NoInternetConnectionActivity.class));
        }
    }


    public static void setupTestList(final SubjectInfoFragment fragment, ArrayList<TestSummary> testList, String isPractice) {

        // Loading UI is cleared before the null check, so even a null list ends the dialog and
        // shimmer.
        fragment.loadingDialog.dismiss();
        fragment.hideLoading();
        if (testList != null) {
            // A new layout manager and adapter are built on each call, replacing any earlier ones.
            fragment.layoutManager = new MyLinearLayoutManager(fragment.getContext());
            fragment.adapter = new TestListAdapter(testList, fragment.getContext(), "", fragment.startColor, fragment.lastColor, "Startingscreen");


            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.setLayoutManager(fragment.layoutManager);
            fragment.adapter.notifyDataSetChanged();

        }
    }

    public final void hideLoading() {
        // The shimmer is hidden first, then stopped only if it is running; dismissLoading does the
        // same through a fragment reference for callers outside the instance.
        shimmerContainer.setVisibility(View.GONE);
        if (shimmerContainer.isShimmerStarted()) {
            shimmerContainer.stopShimmer();
        }
    }

    @Override
    public void onRetry() {

    }

    public static void dismissLoading(final SubjectInfoFragment fragment) {

        fragment.shimmerContainer.setVisibility(View.GONE);
        if (fragment.shimmerContainer.isShimmerStarted()) {
            fragment.shimmerContainer.stopShimmer();
        }
    }
}
