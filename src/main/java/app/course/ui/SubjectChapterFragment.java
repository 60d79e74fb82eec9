/*
 * Shows a subject's chapters as a RecyclerView list, with an empty "Coming soon" layout when there
 * are none. onCreate copies the launch arguments into fields, and onCreateView binds the views.
 * When the network is up and the ischapter argument is "true", initEverything schedules a
 * ChapterRequestTask after 100 ms. That task reads moduleId, subjectId and requestParams from this
 * fragment and hands its reply to parseChapters, which clears the chapters list, fills it from
 * JSON on a pool thread and builds the adapter back on the main thread. onDestroy nulls the list
 * and finishes the hosting activity.
 */
package app.course.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogUtil;
import app.model2.ChapterColor;
import app.model.testcount.ChapterTestCount;
import b.i.d.f.k.chapter.ChapterMultiAdapter;
import app.ui.effects.AdPreferences;
import app.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.Utility.ConnectivityIndicatorView;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered both as a connection listener and as a retry listener; the retry callback has an
 * empty body.
 */
@SuppressWarnings("ConstantConditions")
public class SubjectChapterFragment extends Fragment implements
        InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {

    public static final String TAG = SubjectChapterFragment.class.getSimpleName();
    public View rootView;
    /**
     * Written on the pool thread by parseChapters, cleared and handed to the adapter on the main
     * thread, and set to null in onDestroy.
     */
    public ArrayList<ChapterColor> chapters = new ArrayList<>();
    public String response = "";
    public String subjectId = "";
    public String moduleId = "";
    /**
     * Compared with the exact string "true" to decide whether chapters are requested and parsed;
     * any other value leaves the list unloaded.
     */
    public String isChapter = "";
    public String background = "";
    public String startColor = "";
    public Dialog loadingDialog;
    public ChapterMultiAdapter chapterAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Created lazily by ChapterRequestTask on its first run and kept here between requests.
     */
    public RequestParams requestParams = null;
    public AdPreferences preferenceStore;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.e(TAG, "mycalled onAttachFragment: ]");
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "mycalled onCreateView: ");
        rootView = inflater.inflate(R.layout.activity_subject_info, container, false);
        // Kept so parseChapters can check isRevenueAd.
        preferenceStore = AdPreferences.getInstance(getContext());
        try {
            shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(
                    R.id.shimmer_view_container);
            recyclerView = rootView.findViewById(R.id.rvsubinfo);
            emptyLayout = rootView.findViewById(R.id.llnothing);
            emptyText = rootView.findViewById(R.id.txtnoexamgiven);
            emptyImage = rootView.findViewById(R.id.imgnothing);
            // The start color argument gets a "#" prefix, so "FF5722" becomes "#FF5722"; a missing
            // or malformed value makes parseColor throw, and the catch below then skips the layout
            // manager, dialog and request setup.
            emptyImage.setImageDrawable(AppUtils.tintDrawable(getContext(),
                    R.drawable.emptyitem, Color.parseColor("#" + startColor))
            );
            layoutManager = new MyLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Built once: the null check keeps an existing dialog when the view is created again.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                loadingDialog.setContentView(R.layout.download_via_url);
                loadingDialog.setCancelable(false);
                SpinKitView spinKitView = (SpinKitView) loadingDialog.findViewById(R.id.spin_kit);
            }

            // Without a network no request is scheduled and the list stays empty; loss of
            // connection is handled separately by onConnectionChanged.
            if (AppUtils.isNetworkAvailable()) {
                initEverything();

            }
        } catch (Exception e) {
            // Any failure during view setup is only logged, so the fragment still returns its
            // inflated view.
            Log.e(TAG, "onCreateView: catch:");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "mycalled onActivityCreated: ");
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "mycalled onAttach: ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e(TAG, "mycalled onViewCreated: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "mycalled onDetach: ");
    }

    public final void initEverything() {

        // Chapters are requested only when the argument is exactly "true"; the "false" branch just
        // logs, and that mode is loaded by SubjectResourceFragment.
        if (isChapter.equals("true")) {
            Log.e(TAG, "InitEverything: true");
            // The task runs on the main thread 100 ms later, after onCreateView has already
            // returned its view.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new ChapterRequestTask(this, isChapter), 100
                    );
        } else if (isChapter.equals("false")) {
            Log.e(TAG, "InitEverything: false");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "mycalled onCreate: ");

        // Each field is overwritten from the arguments; Bundle.getString returns null for a
        // missing key, which replaces the empty-string default.
        Bundle mArgs = getArguments();//get bundle data
        if (mArgs != null) {
            response = mArgs.getString("response");
            background = mArgs.getString("background");
            startColor = mArgs.getString("startcolor");
            moduleId = mArgs.getString("moduleid");
            subjectId = mArgs.getString("subid");
            isChapter = mArgs.getString("ischapter");
            LogUtil.builder("onCreate: ")
                    .append(subjectId)
                    .toString();
            String message = "onCreate: " + response;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void parseChapters(final String response) {
        // A new task is made for each reply: onPreExecute runs on the calling thread,
        // doInBackground on the shared thread pool, and onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing first means each reply replaces the previous list instead of adding to
                // it.
                if (!chapters.isEmpty()) {
                    chapters.clear();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The reply must hold a subject_chapters key and the fragment must be in
                    // chapter mode; otherwise this calls onEmptyState, shows a long toast through
                    // AppUtils and finishes the hosting activity.
                    if (obj.has("subject_chapters") && isChapter.equals("true")) {
                        JSONArray jsonArray = obj.getJSONArray("subject_chapters");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArrayList<ChapterTestCount> topics = new ArrayList<>();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries whose isdata is not exactly "true" are skipped with a
                                // toast and a log line; getString throws if isdata itself is
                                // missing, which ends the whole loop in the catch below.
                                String isdata = jsonObject.getString("isdata");
                                if (isdata.equals("true")) {
                                    // read but unused; a missing key still throws
                                    jsonObject.getString("subject_id");
                                    String chapterID = jsonObject.getString("chapter_id");
                                    String subjectName = jsonObject.getString("subject_name");
                                    String chapterName = jsonObject.getString("chapter_name");
                                    jsonObject.getString("chapter_thumb");
                                    jsonObject.getString("isclickable");
                                    String startColor = jsonObject.getString("startcolor");
                                    String lastcolor = jsonObject.getString("lastcolor");
                                    // getString returns the array's JSON text when test_count is
                                    // an array, so any present non-empty value is read again as a
                                    // JSONArray; an absent key or an empty string gives no test
                                    // counts.
                                    final String test_counts = jsonObject.has("test_count") ?
                                            jsonObject.getString("test_count") : "";
                                    if (!test_counts.equals("")) {
                                        JSONArray test_count = jsonObject.getJSONArray("test_count");
                                        for (int i1 = 0; i1 < test_count.length(); i1++) {
                                            JSONObject objtest_count = test_count.getJSONObject(i1);
                                            // Each count field defaults to an empty string when
                                            // its key is absent, so a partial entry still yields a
                                            // ChapterTestCount.
                                            String total_given_test = objtest_count.has("total_given_test") ?
                                                    objtest_count.getString("total_given_test") : "";
                                            String total_questions = objtest_count.has("total_questions") ?
                                                    objtest_count.getString("total_questions") : "";
                                            String true_ans = objtest_count.has("true_ans") ?
                                                    objtest_count.getString("true_ans") : "";
                                            String false_ans = objtest_count.has("false_ans") ?
                                                    objtest_count.getString("false_ans") : "";
                                            ChapterTestCount list = new ChapterTestCount();
                                            list.falseAns = false_ans;
                                            list.totalGivenTest = total_given_test;
                                            list.totalQuestions = total_questions;
                                            list.trueAns = true_ans;
                                            topics.add(list);
                                        }
                                    }
                                    // One row is built for each usable entry, carrying its topics
                                    // list (possibly empty), with totalTest left null.
                                    ChapterColor currentSelected = new ChapterColor(2);
                                    currentSelected.chapterId = chapterID;
                                    currentSelected.chapterName = chapterName;
                                    currentSelected.subjectName = subjectName;
                                    currentSelected.startColor = startColor;
                                    currentSelected.topics = topics;
                                    currentSelected.lastColor = lastcolor;
                                    currentSelected.totalTest = null;
                                    chapters.add(currentSelected);
                                } else {
                                    // Toasts must be shown from the main thread, so the message is
                                    // posted there from the pool thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MyApplication.instance, "No subject_chapters",
                                                    Toast.LENGTH_SHORT
                                            ).show();
                                        }
                                    });
                                    Log.e(TAG, "loadSubinfo: " +
                                            "\"No subject_chapters\""
                                    );
                                }
                            }
                        }
                        if (isChapter.equals("true") && preferenceStore.isRevenueAd()) {
                            for (int i = 1; i < chapters.size() - 1; i++) {
                                int position = i % 3;
                            }
                        }
                    } else {
                        onEmptyState();
                        AppUtils.showLongToast(getContext(), "SomeThing Went Wrong Please try Again");

                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Rows added before a JSON error stay in the list; the posted empty state is
                    // queued before onPostExecute, which then sets visibility from the list, so
                    // any parsed rows are still shown.
                    onEmptyState();
                    LogUtil.logError(e, LogUtil.builder("onSuccess: catch"), TAG);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter is rebuilt whenever the list exists. An empty result shows the
                // empty layout.
                if (chapters != null) {
                    chapterAdapter = new ChapterMultiAdapter(chapters, getContext(), "", background, "itschapter");
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(chapterAdapter);
                    chapterAdapter.notifyDataSetChanged();
                    // An empty list, whether from a parse error or from a reply whose entries all
                    // lack isdata "true", shows "Coming soon" in place of the list.
                    if (chapters.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("Coming soon");
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the empty layout in place of the list. Parsing calls this from its background thread,
     * so the views are changed on the main thread.
     */
    public final void onEmptyState() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("Coming soon");
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "mycalled onDestroy: ");
        // Nulling the list lets an onPostExecute that arrives after destruction skip its view work
        // through its null check.
        if (chapters != null) {
            chapters.clear();
            chapters = null;
        }
        chapterAdapter = null;
        // Destroying this fragment also finishes the hosting activity.
        getActivity().finish();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "mycalled onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "mycalled onResume: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "mycalled onStart: ");
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        // Only a lost connection is handled, by opening NoInternetConnectionActivity; regaining it
        // does nothing here.
        if (!isConnected) {
            Intent intent = new Intent(getActivity(), NoInternetConnectionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        Log.e(TAG, "mycalledonStop: ");
        AppUtils.runGc();
        super.onStop();
    }

    @Override
    public void onRetry() {

    }
}
