/*
 * Reacts to a pick in the course spinner by storing the chosen course on the registration activity
 * and asking the server for that course's modules. The spinner has a placeholder at position 0
 * ahead of the courses, so position p maps to entry p - 1 of the courses list. The request
 * parameters are kept on the activity's signInParams and carry the email and device identifiers
 * saved in the "prefs" preferences. The reply goes to ModulesResponseHandler, which fills the
 * module spinner.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.model2.CourseInfo;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class CourseSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RegNameSelectActivity activity;
    public final ArrayList  courses;

    public CourseSpinnerListener(RegNameSelectActivity activity, ArrayList  courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        Log.d("RegNameSelectActivity", "spinnercourse onItemSelected: " + pos);
        // position 0 is the spinner's placeholder entry
        if (!(pos == -1 || pos == 0)) {
            if (activity.courseId != null) {
                activity.courseId = "";
            }
            // Example: picking position 3 reads courses.get(2), the third course.
            activity.courseId = ((CourseInfo) this.courses.get(pos - 1)).courseId;
            activity.courseName = ((CourseInfo) courses.get(pos - 1)).courseName;
            Log.d("RegNameSelectActivity", "onItemSelected: 1.1" + activity.courseName);
            SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            if (activity.signInParams != null) {
                activity.signInParams = new RequestParams();
            }
            activity.signInParams.put("getmodules", "");
            activity.signInParams.put("set_courseid", activity.courseId);
            // Preference entries that were never saved are sent as empty strings.
            activity.signInParams.add("email", prefs.getString("str_email", ""));
            activity.signInParams.add("_android_id", prefs.getString("str_androidid", ""));
            activity.signInParams.add("_imei", prefs.getString("str_imei", ""));
            // The modules request carries the course id just chosen, so each new pick fetches the
            // module list for that course.
            RequestSender.postWithData(AppUtils.apiUrl, activity.signInParams, new ModulesResponseHandler(activity));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
