/*
 * Handles the server reply that lists courses for the registration screen. If the success field
 * reads "true", the COURCE array is parsed into the activity's shared courses list and the course
 * spinner is rebuilt from that list. The list is emptied first, so a repeat request replaces
 * entries instead of adding to them. Any other success value shows a "Coming Soon" toast, a reply
 * with no success field shows an error toast, and a network failure shows a short error toast.
 */
package app.login.callbacks;

import android.util.Log;
import android.widget.Toast;

import app.util.AppUtils;

import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseResponseHandler extends TextHttpResponseHandler {

    public final RegNameSelectActivity activity;

    public CourseResponseHandler(RegNameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("RegNameSelectActivity", "onSuccess: getCoursetype " + responseString);
        try {
            JSONObject object = new JSONObject(responseString.toString());
            if (object.has("success")) {
                // getString coerces the value to text, so both a JSON boolean true and the string
                // "true" pass this check.
                if (object.getString("success").equals("true")) {
                    JSONArray array = object.getJSONArray("COURCE");
                    if (!activity.courses.isEmpty()) {
                        activity.courses.clear();
                    }
                    AppUtils.parseCourses(array, activity.courses);
                    activity.setupCoursesSpinner(activity.courses);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity
                        .getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // A JSONException, from unparseable text or a missing COURCE array, is only printed,
            // and the user sees no message.
            e.printStackTrace();
        }
    }
}
