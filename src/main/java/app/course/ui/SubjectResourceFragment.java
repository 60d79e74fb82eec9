/*
 * Shows a subject's resources as a RecyclerView list, with a "Coming soon" empty layout when there
 * are none. onCreate copies the launch arguments into fields, and onCreateView binds the views.
 * When the network is up and the ischapter argument is "false", initEverything posts a
 * ResourceRequestTask. That task reads moduleId, subjectId and requestParams from this fragment,
 * then calls onResourceResponse with the reply or finishLoading on failure. parseResources clears
 * the resources list, fills it from JSON on a pool thread and builds the adapter on the main
 * thread; onDestroy nulls the list and finishes the hosting activity.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.LogUtil;
import app.model2.ResourceColor;
import b.i.d.f.k.resource.ResourcesMultiAdapter;
import app.ui.effects.AdPreferences;
import app.util.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.Utility.ConnectivityIndicatorView;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.activity.commondetails.NoInternetConnectionActivity;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered both as a connection listener and as a retry listener; only onConnectionChanged has a
 * body.
 */
public class SubjectResourceFragment extends Fragment implements
        InternetConnectionReceiver.ConnectionListener, ConnectivityIndicatorView.RetryListener {

    public static final String TAG = SubjectResourceFragment.class.getSimpleName();
    public View rootView;
    /**
     * Filled on the pool thread by parseResources and read on the main thread by its
     * onPostExecute; set to null in onDestroy.
     */
    public ArrayList<ResourceColor> resources = new ArrayList<>();
    public String response = "";
    public String subjectId = "";
    public String moduleId = "";
    /**
     * Resources are requested only when this is exactly "false", and parsed only when the flag
     * carried with the reply is not "true".
     */
    public String isChapter = "";
    public String background = "";
    public String startColor = "";
    public Dialog loadingDialog;
    public ResourcesMultiAdapter resourceAdapter;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    /**
     * Created lazily by ResourceRequestTask and reused between its runs.
     */
    public RequestParams requestParams = null;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ImageView emptyImage;

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "mycalled onCreateView: ");
        rootView = inflater.inflate(R.layout.activity_subject_info, container, false);
        AdPreferences.getInstance(getContext());
        try {
            // The shimmer view is held only in a local here, so the request's failure path uses
            // finishLoading rather than stopping a shimmer.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(
                    R.id.shimmer_view_container);
            emptyLayout = rootView.findViewById(R.id.llnothing);
            emptyText = rootView.findViewById(R.id.txtnoexamgiven);
            emptyImage = rootView.findViewById(R.id.imgnothing);
            // The argument color gets a "#" prefix, e.g. "00BCD4" becomes "#00BCD4"; a missing or
            // malformed value throws, and the catch below skips the rest of the setup, including
            // the list view lookup and the request.
            emptyImage.setImageDrawable(AppUtils.tintDrawable(getContext(),
                    R.drawable.emptyitem, Color.parseColor("#" + startColor))
            );
            recyclerView = rootView.findViewById(R.id.rvsubinfo);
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

            // With no network nothing is requested, and the list view stays as inflated.
            if (AppUtils.isNetworkAvailable()) {
                initEverything();

            }
        } catch (Exception e) {
            Log.e(TAG, "onCreateView: catch:");
        }
        return rootView;
    }

    public final void initEverything() {

        // The chapter value is only logged; the list for that mode is loaded by
        // SubjectChapterFragment.
        if (isChapter.equals("true")) {
            Log.e(TAG, "InitEverything: true");

        } else if (isChapter.equals("false")) {
            // Posted without delay, so the request starts on the main thread right after
            // onCreateView returns.
            new Handler(Looper.getMainLooper())
                    .post(new ResourceRequestTask(this, isChapter));
            Log.e(TAG, "InitEverything: false");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "mycalled onCreate: ");

        // Bundle.getString gives null for a missing key, which replaces each field's empty-string
        // default.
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

    /**
     * Entry point for ResourceRequestTask's success callback; the flag passed here, not the field,
     * decides whether parsing goes ahead.
     */
    public void onResourceResponse(String response, String isChapter) {
        parseResources(response, isChapter);
    }

    @SuppressLint("StaticFieldLeak")
    public final void parseResources(final String response, final String isChapter) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Clearing before the pool thread starts keeps each reply from adding to the
                // previous one.
                if (!resources.isEmpty()) {
                    resources.clear();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Parsing needs a subject_resource key and a flag other than "true"; otherwise
                    // this calls onEmptyState, shows a long toast and finishes the hosting
                    // activity.
                    if (obj.has("subject_resource") && !isChapter.equals("true")) {
                        JSONArray jsonArray = obj.getJSONArray("subject_resource");
                        if (jsonArray != null) {
                            Log.e(TAG, "loadSubinfo: " + jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Only entries with isdata exactly "true" become rows; others are
                                // logged and skipped, while a missing isdata or any other required
                                // key throws and stops the loop.
                                String isdata = jsonObject.getString("isdata");
                                if (isdata.equals("true")) {
                                    // read but unused; a missing key still throws
                                    jsonObject.getString("subject_id");
                                    jsonObject.getString("subject_name");
                                    String resourceID = jsonObject.getString("resource_id");
                                    String resourceName = jsonObject.getString("resource_name");
                                    jsonObject.getString("resource_thumb");
                                    jsonObject.getString("isclickable");
                                    String startColor = jsonObject.getString("startcolor");
                                    String lastcolor = jsonObject.getString("lastcolor");
                                    // Each row carries only the id, the name and the two color
                                    // strings from its entry.
                                    ResourceColor currentSelected = new ResourceColor(1);
                                    currentSelected.resourceId = resourceID;
                                    currentSelected.resourceName = resourceName;
                                    currentSelected.startColor = startColor;
                                    currentSelected.lastColor = lastcolor;
                                    resources.add(currentSelected);
                                } else {
                                    Log.e(TAG, "loadSubinfo: " + "\"No " +
                                            "Resource\"");
                                }
                            }
                        }
                    } else {
                        onEmptyState();
                        AppUtils.showLongToast(getContext(), "SomeThing Went Wrong Please try Again");
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Rows parsed before the error stay in the list; the posted empty state runs
                    // before onPostExecute, which then sets visibility again from the list
                    // contents.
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
                if (resources != null) {
                    // A fresh adapter is made for each reply, with the background argument and the
                    // "itsres" label.
                    resourceAdapter = new ResourcesMultiAdapter(resources, getContext(), "", background,
                            "itsres"
                    );
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(resourceAdapter);
                    resourceAdapter.notifyDataSetChanged();
                    // An empty list, from a failed parse or from entries that all lack isdata
                    // "true", leaves "Coming soon" showing.
                    if (resources.isEmpty()) {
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
        // A null list makes any later onPostExecute skip its view work.
        if (resources != null) {
            resources.clear();
            resources = null;
        }
        resourceAdapter = null;
        // Destroying this fragment also finishes its hosting activity.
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
        // Only a lost connection is handled, by opening NoInternetConnectionActivity.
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

    @Override
    public void onAttachFragment(Fragment fragment) {
        Log.e(TAG, "mycalled onAttachFragment: ]");
    }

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "mycalled onActivityCreated: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "mycalled onDetach: ");
    }

    /**
     * Failure path for ResourceRequestTask: it switches to the empty layout through onEmptyState.
     */
    void finishLoading() {
        onEmptyState();
    }
}
