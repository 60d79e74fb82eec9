/*
 * Handles the group details response for the paid subject details screen. On success it refills
 * the activity's items list from the GROUPDETAILS array through AppUtils.parseSubjectPrices and
 * hands the whole list to bindSubject. Each other outcome stops the loading shimmer and closes the
 * screen: a transport failure, a success flag other than "true", a missing success key, or
 * malformed JSON.
 */
package app.purchase.subject.listener;

import android.widget.Toast;

import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectCourseResponseHandler extends TextHttpResponseHandler {

    public final PaidSubjectDetailsActivity activity;

    public SubjectCourseResponseHandler(PaidSubjectDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

        // Here the toast is shown before finish, and the application context keeps it independent
        // of the closing activity.
        PaidSubjectDetailsActivity.stopShimmer(activity);
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        LogUtil.log("onSuccess: loadCourse ", s, PaidSubjectDetailsActivity.TAG);
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            if (jsonObject.has("success")) {

                // getString coerces a JSON boolean, so true and "true" both pass.
                if (jsonObject.getString("success").equals("true")) {

                    final JSONArray jsonArray_coursecmg_top = jsonObject.getJSONArray("GROUPDETAILS");

                    // Clearing first keeps a repeated response from duplicating items. The full
                    // list, possibly empty, is passed to bindSubject, whereas the module handler
                    // binds only the first entry.
                    if (!activity.items.isEmpty()) {
                        activity.items.clear();
                    }

                    app.util.AppUtils.parseSubjectPrices(jsonArray_coursecmg_top, activity.items);
                    activity.bindSubject(activity.items);

                } else {
                    activity.hideShimmer();
                    activity.finish();
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                activity.hideShimmer();
                activity.finish();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            activity.hideShimmer();
            activity.finish();
            e.printStackTrace();
        }
    }

}
