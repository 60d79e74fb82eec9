/*
 * Shows one chapter's learn items or practice items in a list, fetched from the server while a
 * non-cancelable loading dialog and a shimmer placeholder are on screen. onCreateView reads the
 * fragment arguments, shows the dialog and sets up the RecyclerView. When the network is available
 * it then calls loadCourseChapters, which sends a request whose reply goes to
 * CourseChaptersHandler. That handler writes into learnList, practiceList, modelList and
 * chapterIdCurrent on this fragment, then calls setupAdapter or hideLoading to end the loading
 * state. The isprac argument decides whether practice items or learn items are kept.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ChapterLearn;
import app.model2.ChapterList;
import app.model2.ChapterPractice;
import ui.chapter.adapter.ChapterMultiAdapter;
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

public class CourseChaptersFragment extends Fragment implements InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {

    public static final String TAG = CourseChaptersFragment.class.getSimpleName();
    public View rootView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public Dialog loadingDialog;
    public ChapterMultiAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Filled by CourseChaptersHandler, which clears it and adds one ChapterList per successful
     * reply, so after a reply it holds a single section.
     */
    public ArrayList<ChapterList> modelList = new ArrayList<>();
    /**
     * Cleared at the start of loadCourseChapters so a repeated load does not append to old items;
     * CourseChaptersHandler refills it in learn mode.
     */
    public ArrayList<ChapterLearn> learnList = new ArrayList<>();
    /**
     * Cleared at the start of loadCourseChapters; CourseChaptersHandler refills it in practice
     * mode.
     */
    public ArrayList<ChapterPractice> practiceList = new ArrayList<>();
    public String response = "";
    public String chapterId = "";
    /**
     * CourseChaptersHandler selects practice items only when this is exactly the string "true";
     * other strings select learn items.
     */
    public String isPractice = "";
    public String background = "";
    public String lastColor = "";
    public String startColor = "";
    public String whatFrom = "";
    public RequestParams requestParams = new RequestParams();
    /**
     * Overwritten by CourseChaptersHandler with the chapter_id of each CHAPTERLIST entry in turn,
     * so it ends as the last entry's id and is then passed to the adapter.
     */
    public String chapterIdCurrent = "";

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
            whatFrom = getArguments().getString("whatfrom");
            background = getArguments().getString("background");
            // Log messages are built here but never printed.
            String isPracticeMessage = "onCreate: isprac:" + isPractice;
            String chapterIdMessage = "onCreate: chapterid:" + chapterId;
            String responseMessage = "onCreate: response:" + response;
        }
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_subject_info, container, false);
        // Reads the same keys as onCreate; the values read here are the ones this view uses.
        if (getArguments() != null) {
            response = getArguments().getString("response");
            chapterId = getArguments().getString("chapterid");
            isPractice = getArguments().getString("isprac");
            lastColor = getArguments().getString("lastcolor");
            startColor = getArguments().getString("startcolor");
            whatFrom = getArguments().getString("whatfrom");
            background = getArguments().getString("background");
            // Log messages are built here but never printed.
            String isPracticeMessage = "onCreate: isprac:" + isPractice;
            String chapterIdMessage = "onCreate: chapterid:" + chapterId;
            String responseMessage = "onCreate: response:" + response;
        }
        try {
            // Created once per fragment instance and kept across view recreation. Because it is
            // not cancelable, it stays until it is dismissed in code.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.download_via_url);
                loadingDialog.setCancelable(false);
                SpinKitView spinKitView = (SpinKitView) loadingDialog.findViewById(R.id.spin_kit);
            }
            // Shown each time the view is created. It is dismissed by setupAdapter, by the
            // no-network branch below, and by the handler's non-success and parse-error paths.
            loadingDialog.show();
            shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
            recyclerView = rootView.findViewById(R.id.rvsubinfo);
            // setupAdapter sets this same manager on the list again when the adapter is attached.
            layoutManager = new MyLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Without a network no request is sent, and the dialog is dismissed.
            if (AppUtils.isNetworkAvailable()) {
                loadCourseChapters();
            } else {
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
            // Any exception during view setup closes the whole host activity instead of showing a
            // partial screen.
            getActivity().finish();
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

    /**
     * Only a lost connection has an effect, opening NoInternetConnectionActivity; regaining the
     * connection does nothing here.
     */
    @Override
    public void onConnectionChanged(boolean isconnected) {
        if (!isconnected) {
            Intent i = new Intent(getActivity(), NoInternetConnectionActivity.class);
            startActivity(i);
        }
    }

    /**
     * Must run after onCreateView has assigned shimmerLayout, or the first line throws a
     * NullPointerException.
     */
    public final void loadCourseChapters() {
        // startShimmer() runs only when isShimmerStarted() returns false; hideShimmer and hideLoading
        // call stopShimmer() only when it returns true.
        if (!shimmerLayout.isShimmerStarted()) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }
        if (!learnList.isEmpty()) {
            learnList.clear();
        }
        if (!practiceList.isEmpty()) {
            practiceList.clear();
        }
        // Identity values come from the "prefs" file, and any missing key is sent as an empty
        // string.
        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Every request starts from fresh parameters.
        if (this.requestParams != null) {
            this.requestParams = new RequestParams();
        }
        this.requestParams.put("get_chapter_list_materials", "");
        this.requestParams.put("get_chapter_id", chapterId);
        this.requestParams.add("email", sharedPreferences.getString("str_email", ""));
        this.requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
        this.requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
        Log.e(TAG, "loadSubjects: " + this.requestParams);
        // The reply arrives later in CourseChaptersHandler, which holds this fragment and fills
        // its lists directly.
        RequestSender.sendRequest(AppUtils.apiUrl, this.requestParams, new CourseChaptersHandler(this));

    }

    public final void hideShimmer() {
        shimmerLayout.setVisibility(View.GONE);
        if (shimmerLayout.isShimmerStarted()) {
            shimmerLayout.stopShimmer();
        }
    }

    /**
     * Called by the handler on HTTP failure. It hides only the shimmer and leaves loadingDialog as
     * it is.
     */
    public static void hideLoading(CourseChaptersFragment fragment) {
        fragment.shimmerLayout.setVisibility(View.GONE);
        if (fragment.shimmerLayout.isShimmerStarted()) {
            fragment.shimmerLayout.stopShimmer();
        }
    }

    /**
     * Builds a new adapter on every call from the lists passed in, together with the fragment's
     * colours, background, chapterIdCurrent and whatFrom. The handler passes the fragment's own
     * list objects, so the adapter sees the same instances. Attaching the adapter ends the loading
     * state by dismissing the dialog and hiding the shimmer.
     */
    public static void setupAdapter(CourseChaptersFragment fragment, ArrayList list, ArrayList learnList, ArrayList modelList) {
        fragment.adapter = new ChapterMultiAdapter(list, learnList, modelList, fragment.getActivity(), fragment.startColor, fragment.lastColor, fragment.background, fragment.chapterIdCurrent, fragment.whatFrom);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.setLayoutManager(fragment.layoutManager);
        fragment.loadingDialog.dismiss();
        fragment.hideShimmer();
    }
}
