/*
 * Handles the response that lists courses under "COURCE". It replaces activity.courseList with the
 * entries parsed by AppUtils.parseCourses and passes that list to activity.setupCourseSpinner. The
 * success path does not dismiss the progress dialog here. A transport failure or malformed JSON
 * dismisses it and closes the screen. A non-"true" success or a missing "success" key dismisses it
 * with a toast and leaves the screen open.
 */
package app.profile.callbacks;

import android.widget.Toast;

import app.logging.LogUtil;
import app.util.AppUtils;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseTypeHandler extends TextHttpResponseHandler {

    private final ProfilePagerActivity activity;

    public CourseTypeHandler(ProfilePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {

        // A failed request both toasts error 13 and finishes the activity, so the user leaves the
        // profile screen.
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13",
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,String responseString) {

        LogUtil.log("onSuccess: getCoursetype ", responseString, ProfilePagerActivity.TAG);

        String success;

        JSONObject jObject;

        try {

            jObject = new JSONObject(responseString.toString());
            if (jObject.has("success")) {

                success = jObject.getString("success");

                if (success.equals("true")) {

                    // A missing "COURCE" array throws and reaches the catch block, which closes
                    // the screen.
                    JSONArray resultArray = jObject.getJSONArray("COURCE");

                    // The list is cleared before parsing, so the spinner holds only this
                    // response's courses.
                    if (!activity.courseList.isEmpty()) {
                        activity.courseList.clear();
                    }

                    AppUtils.parseCourses(resultArray,activity.courseList);

                    // The spinner is built from activity.courseList, the same list
                    // CourseSpinnerListener indexes with position minus one.
                    activity.setupCourseSpinner(activity.courseList);

                }
                else {

                    activity.progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), "Coming Soon",
                            Toast.LENGTH_LONG).show();
                }

            } else {

                // In this branch the toast comes before the dismiss, the reverse of the other
                // branches.
                Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2",
                        Toast.LENGTH_LONG).show();
                activity.progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            activity.finish();
        }

    }

}
