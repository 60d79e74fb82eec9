/*
 * Handles the text HTTP response that loads the paid test list for a PaidTestDetailsActivity. When
 * success is "true", it refills activity.testItems from the PURCHASETEST array and passes them to
 * bindData. Any other success value, or a missing success key, hides the shimmer and shows a
 * toast. A network failure hides the shimmer through the static helper, and a JSON error hides it
 * and closes the activity.
 */
package app.purchase.test.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.test.PaidTestDetailsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.logging.LogUtil;

public class PaidTestCourseResponseHandler extends TextHttpResponseHandler {

    public final PaidTestDetailsActivity activity;

    public PaidTestCourseResponseHandler(PaidTestDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        PaidTestDetailsActivity.hideShimmerOf(activity);
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.log("onSuccess: loadCourse ", responseString, PaidTestDetailsActivity.TAG);
        try {
            JSONObject jsonObject = new JSONObject(responseString.toString());
            if (jsonObject.has("success")) {
                String res_id = jsonObject.getString("success");
                // getString turns a JSON boolean into text, so both true and "true" pass this
                // check.
                if (res_id.equals("true")) {
                    JSONArray dataJsonArray = jsonObject.getJSONArray("PURCHASETEST");
                    // The list is cleared before parsing, so a repeated load replaces the items
                    // instead of adding to them.
                    if (!activity.testItems.isEmpty()) {
                        activity.testItems.clear();
                    }
                    AppUtils.parseTestList(dataJsonArray, activity.testItems);
                    activity.bindData(activity.testItems);

                } else {
                    activity.hideShimmer();
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                activity.hideShimmer();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            activity.hideShimmer();
            e.printStackTrace();
            // Any JSONException ends the screen, including one from a missing PURCHASETEST key
            // after success was "true".
            activity.finish();
        }

    }
}
