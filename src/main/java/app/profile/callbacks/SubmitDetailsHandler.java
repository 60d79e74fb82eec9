/*
 * Handles the response to submitting the profile details. A "status" of "1" saves the chosen type,
 * course and module ids and names, the trimmed form fields and an "issubadded" flag to the "prefs"
 * preferences. It then calls ProfilePagerActivity.unsubscribeFromTopics, opens DashBoardActivity
 * with a slide-up transition and closes the profile screen. Any other status, a missing "status"
 * key, malformed JSON or a failed request shows a toast and leaves the screen open. None of these
 * paths touches the progress dialog. The saved values are read from the activity at response time,
 * not at submit time.
 */
package app.profile.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.logging.LogUtil;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.gemtoppers.learningapp.R;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles successful/failed submission of user details.
 */
public class SubmitDetailsHandler extends TextHttpResponseHandler {

    private final ProfilePagerActivity activity;


    public SubmitDetailsHandler(ProfilePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request only toasts error 13. The screen stays open, so the user can submit again.
     */
    @Override
    public void onFailure(int statusCode,  cz.msebera.android.httpclient.Header[] headers,  String responseString,  Throwable throwable) {

        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13",
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(int statusCode,  cz.msebera.android.httpclient.Header[] headers,  String responseString) {

        LogUtil.log("onSuccess: SubmitDetails ", responseString, ProfilePagerActivity.TAG);


        String success;

        JSONObject jObject;
        try {
            jObject = new JSONObject(responseString.toString());
            // This handler reads "status" and compares it with the string "1". The other handlers
            // read a "success" key instead.
            if (jObject.has("status")) {

                success = jObject.getString("status");

                if (success.equals("1")) {

                    // Writes go to the preferences file named "prefs" in private mode. Other
                    // screens must read the same name to see these values.
                    SharedPreferences preferences = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // On Android, putString with a null value removes the key, so a selection
                    // never made leaves no stored entry.
                    editor.putString("str_typeid", activity.selectedTypeId);
                    editor.putString("str_typename", activity.selectedTypeName);
                    editor.putString("str_courseid", activity.selectedCourseId);
                    editor.putString("str_coursename", activity.selectedCourseName);
                    editor.putString("str_modulesid", activity.selectedModuleId);
                    editor.putString("str_modulesname", activity.selectedModuleName);
                    // Form values are trimmed before saving. For example, "  Asha " is stored as
                    // "Asha".
                    editor.putString("str_firstname", activity.firstNameInput.getText().toString().trim());
                    editor.putString("str_mobile", activity.mobileInput.getText().toString().trim());
                    editor.putString("str_birthday", activity.birthdayInput.getText().toString().trim());
                    editor.putString("str_address", activity.addressInput.getText().toString().trim());
                    editor.putBoolean("issubadded",true);
                    editor.apply();
                    editor.commit();
                    // Unsubscribing runs after the preferences are written and before the
                    // dashboard is started.
                    ProfilePagerActivity.unsubscribeFromTopics(activity);

                    activity.startActivity(new Intent(activity, DashBoardActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                    // Finishing removes the profile screen from the back stack, so Back from the
                    // dashboard does not return to it.
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Something Wrong",
                            Toast.LENGTH_LONG).show();
                }

            } else {

                Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2",
                        Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            // Malformed JSON is printed and shows a toast; the screen stays open.
            e.printStackTrace();
            // A parse error shows the same "Something Wrong" toast as a rejected status.
            Toast.makeText(activity.getApplicationContext(), "Something Wrong",
                    Toast.LENGTH_LONG).show();
        }
    }

}
