/*
 * Lists the quiz results for a chapter, fetched from the server while a non-cancelable loading
 * dialog and a shimmer placeholder are on screen. onCreateView reads the arguments and tints the
 * empty-state image with the startcolor argument. It then attaches an adapter over the still-empty
 * modelTestResults and, when online, calls loadTestResults, whose reply goes to
 * LoadGivenTestHandler. The static stopLoading and showTestResults end the loading state.
 * showTestResults either swaps in an adapter over the list it is given or, when that list is null
 * or empty, shows the empty-state views. Several lifecycle callbacks do nothing beyond logging.
 */
package app.course.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.testresult.TestQuestion;
import app.model.testresult.TestResult;
import app.test.adapters.TestResultsAdapter;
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

public class GivenTestFragment extends Fragment implements InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {

    public static final String TAG = GivenTestFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView resultsList;
    public RecyclerView.LayoutManager layoutManager;
    public TestResultsAdapter resultsAdapter;
    /**
     * Backs the adapter created in onCreateView; showTestResults replaces that adapter with one
     * over the list it receives, not this one.
     */
    public ArrayList<TestResult> modelTestResults = new ArrayList<>();
    public ArrayList<TestQuestion> modelTestItems = new ArrayList<>();
    public String response = "";
    public TextView emptyText;
    public String chapterId = "";
    public String isPractice = "";
    public String lastColor = "";
    /**
     * Hex colour digits without a leading '#'; onCreateView adds the '#' before parsing.
     */
    public String startColor = "";
    public ImageView emptyImage;
    public View emptyLayout;
    public ShimmerFrameLayout shimmerLayout;
    public RequestParams requestParams = new RequestParams();
    public Dialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated: ");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.e(TAG, "onAttachFragment: ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read by key; a key that was not supplied yields null in place of the empty
        // default.
        if (getArguments() != null) {
            response = getArguments().getString("response");
            chapterId = getArguments().getString("chapterid");
            isPractice = getArguments().getString("isprac");
            lastColor = getArguments().getString("lastcolor");
            startColor = getArguments().getString("startcolor");
            String background = getArguments().getString("background");
            // Log messages are built here but never printed.
            String isPracticeMessage = "onCreate: isprac:" + isPractice;
            String chapterIdMessage = "onCreate: chapterid:" + chapterId;
            String responseMessage = "onCreate: response:" + response;
        }
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subject_info, container, false);
        // Reads the same keys as onCreate; the values read here are the ones the views below use.
        if (getArguments() != null) {
            response = getArguments().getString("response");
            chapterId = getArguments().getString("chapterid");
            isPractice = getArguments().getString("isprac");
            lastColor = getArguments().getString("lastcolor");
            startColor = getArguments().getString("startcolor");
            String background = getArguments().getString("background");
        }
        try {
            shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
            // Created once per fragment instance and kept across view recreation; as a
            // non-cancelable dialog it stays until code dismisses it.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.download_via_url);
                loadingDialog.setCancelable(false);
                SpinKitView spinKitView = (SpinKitView) loadingDialog.findViewById(R.id.spin_kit);
            }
            loadingDialog.show();

            resultsList = rootView.findViewById(R.id.rvsubinfo);
            emptyText = rootView.findViewById(R.id.txtnoexamgiven);
            emptyImage = rootView.findViewById(R.id.imgnothing);
            emptyLayout = rootView.findViewById(R.id.llnothing);
            // Kept hidden until showTestResults finds no results.
            emptyLayout.setVisibility(View.GONE);
            // The colour is built as "#" + startColor; for example "FF5722" becomes "#FF5722". A
            // null or malformed value makes parseColor throw, which lands in the catch below.
            emptyImage.setImageDrawable(AppUtils.tintDrawable(getContext(), R.drawable.emptyitem, Color.parseColor("#" + startColor)));

            // Gives the list an adapter before the reply arrives, so it can lay out while loading.
            resultsAdapter = new TestResultsAdapter(modelTestResults, getContext(), "", startColor, lastColor, "Attemptedtest");
            layoutManager = new MyLinearLayoutManager(getContext());
            resultsList.setLayoutManager(layoutManager);
            resultsList.setAdapter(resultsAdapter);
            // Without a network no request is sent and only the dialog is dismissed, leaving the
            // list empty.
            if (AppUtils.isNetworkAvailable()) {
                loadTestResults();
            } else {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Unlike CourseChaptersFragment, a setup error keeps the activity open. It only logs
            // and dismisses the dialog if one was created, then returns whatever view was built.
            Log.e(TAG, "onCreateView: ", e);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        return rootView;
    }

    @Override
    public void onRetry() {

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
     * Must run after onCreateView has assigned shimmerLayout, which is read first.
     */
    public final void loadTestResults() {
        // startShimmer() runs only when isShimmerStarted() returns false; hideShimmer calls
        // stopShimmer() only when it returns true.
        if (!shimmerLayout.isShimmerStarted()) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Every request starts from fresh parameters.
        if (this.requestParams != null) {
            this.requestParams = new RequestParams();
        }
        // Module and subject are sent empty, so chapterId plus the stored identity values are the
        // only inputs that vary between requests.
        this.requestParams.put("getquiz_result", "");
        this.requestParams.put("moduleid", "");
        this.requestParams.put("subjectid", "");
        this.requestParams.put("chapterid", chapterId);
        this.requestParams.add("is_quiz", "");
        this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
        this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        Log.e(TAG, "loadgivenTest: " + requestParams);

        // The reply is handled later by LoadGivenTestHandler, which receives this fragment.
        RequestSender.sendQuizRequest(AppUtils.apiUrl, this.requestParams, new LoadGivenTestHandler(this));

    }

    public final void hideShimmer() {
        shimmerLayout.setVisibility(View.GONE);
        if (shimmerLayout.isShimmerStarted()) {
            shimmerLayout.stopShimmer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
    }

    /**
     * Hides only the shimmer; the loading dialog is left as it is.
     */
    public static void stopLoading(GivenTestFragment fragment) {
        fragment.hideShimmer();
    }

    /**
     * The loading dialog and shimmer are always ended first, whether or not results arrived.
     */
    public static void showTestResults(GivenTestFragment fragment, ArrayList modelTestResultsArrayList) {
        fragment.loadingDialog.dismiss();
        fragment.hideShimmer();
        if (modelTestResultsArrayList != null && !modelTestResultsArrayList.isEmpty()) {
            for (int i = 0; i < modelTestResultsArrayList.size() - 1; i++) {
                TestResult result = (TestResult) modelTestResultsArrayList.get(i);
                Log.e(TAG, "SetAdapter: modelTestResultsArrayList" + (result.questions == null ? 0 : result.questions.size()));
            }
            // A new adapter is built over the list passed in, so later calls replace the display
            // entirely and do not merge results.
            fragment.resultsAdapter = new TestResultsAdapter(modelTestResultsArrayList, fragment.getContext(), "", fragment.startColor, fragment.lastColor, "Attemptedtest");
            fragment.resultsList.setAdapter(fragment.resultsAdapter);
            fragment.resultsAdapter.notifyDataSetChanged();
            fragment.emptyText.setVisibility(View.GONE);
            fragment.resultsList.setVisibility(View.VISIBLE);

        } else {
            fragment.hideShimmer();
            // For a null or empty list, the empty-state layout and text are shown and the list is
            // hidden.
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.resultsList.setVisibility(View.GONE);
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
