/*
 * Turns the purchase-screen server response into the activity's lists and hands them to its
 * adapter. On success it empties products and modules, then parses SUBJECTPURCHASE and
 * MODULEGROUP. It appends the two header view types to products and then calls setupAdapter. Every
 * failure path hides the loading shimmer and finishes the activity. HTTP failures and a missing or
 * non-true success flag also show a toast, while malformed JSON only prints the stack trace.
 */
package app.quiz.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.BuythingsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class BuythingsResponseHandler extends TextHttpResponseHandler {
    public final BuythingsActivity activity;

    public BuythingsResponseHandler(BuythingsActivity activity) {
        this.activity = activity;
    }

    /**
     * HTTP-level failure: the shimmer is closed, the activity finished, and error 13 is shown
     * through the application context rather than the finishing activity.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Close shimmer layout.
        BuythingsActivity.hideShimmer(activity);
        activity.finish();
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(BuythingsActivity.CLASS_TAG, "onSuccess: loadCourse " + responseString);
        AppUtils.printLog(BuythingsActivity.CLASS_TAG + "onSuccess: InitApp " + responseString);
        try {
            // Products and modules are emptied first, so a repeated response replaces earlier
            // entries instead of appending to them.
            if (!activity.products.isEmpty())
                activity.products.clear();
            if (!activity.modules.isEmpty())
                activity.modules.clear();

            JSONObject responseObject = new JSONObject(responseString.toString());
            // The flag is read with getString, so both a JSON boolean true and the string "true"
            // pass the check. Any other value goes to the error-2 branch.
            if (responseObject.has("success")) {
                String responseStatus = responseObject.getString("success");
                if (responseStatus.equals("true")) {
                    // getJSONArray throws JSONException if either key is absent. That lands in the
                    // catch block, which finishes the activity without a toast.
                    JSONArray subjectArray = responseObject.getJSONArray("SUBJECTPURCHASE");
                    // Get module list given by server.
                    JSONArray moduleListArray = responseObject.getJSONArray("MODULEGROUP");
                    // Add one spacing item per module group.
                    if (moduleListArray != null && moduleListArray.length() != 0) {
                        // The loop runs once per group; for example, three module groups add three
                        // spacing entries to modules before any parsed subject is appended after
                        // them.
                        for (int i = 0; i <= moduleListArray.length() - 1; i++) {
                            activity.modules.add(AppUtils.spacingDecoration);
                        }
                    }

                    // Parse course items.
                    if (subjectArray != null)
                        AppUtils.parsePurchasedSubjects(subjectArray, activity.modules);

                    // Module group details are parsed into subjects, not into modules.
                    if (moduleListArray != null && moduleListArray.length() != 0)
                        // Parse module details.
                        AppUtils.parseModuleGroups(moduleListArray, activity.subjects);

                    if (activity.modules != null && activity.modules.isEmpty() && !activity.modules.isEmpty()) {
                        activity.modules.remove(0);
                    }

                    // Add the fixed header entries.
                    activity.products.add(AppUtils.viewTypeCategory);
                    // Products was emptied above, so category sits at index 0 and featured at
                    // index 1.
                    activity.products.add(AppUtils.viewTypeFeatured);
                    // Finally setup adapter.
                    activity.setupAdapter(
                            activity.products,
                            activity.modules,
                            activity.subjects
                    );
                } else {
                    // Hide the loading shimmer.
                    activity.shimmerContainer.setVisibility(View.GONE);
                    // stopShimmer is only called while the shimmer is running; the container is
                    // hidden either way.
                    if (activity.shimmerContainer.isShimmerStarted()) {
                        activity.shimmerContainer.stopShimmer();
                    }
                    activity.finish();
                    Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                }
            } else {
                // Hide the loading shimmer.
                activity.shimmerContainer.setVisibility(View.GONE);
                if (activity.shimmerContainer.isShimmerStarted()) {
                    activity.shimmerContainer.stopShimmer();
                }
                activity.finish();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Finish the activity.
            activity.finish();
            // Malformed JSON: the activity is finished and the shimmer hidden, but no toast is
            // shown on this path.
            e.printStackTrace();
            activity.shimmerContainer.setVisibility(View.GONE);
            if (activity.shimmerContainer.isShimmerStarted()) {
                activity.shimmerContainer.stopShimmer();
            }
        }
    }
}
