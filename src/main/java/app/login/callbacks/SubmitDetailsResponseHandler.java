/*
 * Completes registration when the server accepts the submitted details. A reply with status "1"
 * copies into the "prefs" preferences the type, course and module ids and names that the spinner
 * listeners stored on the activity. It also marks subjects added and type selected, opens the
 * dashboard with a slide-up animation, and closes the registration screen. Any other status, or
 * bad JSON, gives a "Something Wrong" toast. A reply with no status field, or a network failure,
 * gives an error toast, and in all these cases the user stays on the form.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.util.AppUtils;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDetailsResponseHandler extends TextHttpResponseHandler {

    public final RegNameSelectActivity activity;

    public SubmitDetailsResponseHandler(RegNameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("RegNameSelectActivity", "onSuccess: SubmitDetails " + responseString);
        try {
            JSONObject object = new JSONObject(responseString.toString());
            // Unlike the other registration handlers, this reply is judged by its status field
            // rather than success.
            if (object.has("status")) {
                if (object.getString("status").equals("1")) {
                    SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Fields are saved exactly as they are on the activity. A null value, such as
                    // moduleId after a failed module load, works like removing that key from
                    // SharedPreferences.
                    editor.putString("str_typeid",  activity.typeId);
                    editor.putString("str_typename",  activity.typeName);
                    editor.putString("str_courseid",  activity.courseId);
                    editor.putString("str_coursename",  activity.courseName);
                    editor.putString("str_modulesid",  activity.moduleId);
                    editor.putString("str_modulesname",  activity.moduleName);
                    editor.putBoolean("issubadded", true);
                    editor.putBoolean("istypeselected", true);
                    // Both flags and the selection are written together in one apply(), so the
                    // dashboard opened next sees a complete set in memory.
                    editor.apply();
                    activity.startActivity(new Intent(activity, DashBoardActivity.class));
                    // overridePendingTransition has to come right after startActivity to set the
                    // animation for that screen change.
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    AppUtils.showToast(activity, "Registration Successful");
                    // Finishing removes the registration screen from the back stack, so Back from
                    // the dashboard does not return to it.
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Something Wrong", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), "Something Wrong", Toast.LENGTH_LONG).show();
        }
    }
}
