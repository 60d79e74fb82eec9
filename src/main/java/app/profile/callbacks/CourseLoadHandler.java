/*
 * Handles the response that lists course categories under "CBSCTYPE". It replaces
 * activity.typeList with the entries parsed by AppUtils.parseCategories and passes that list to
 * ProfilePagerActivity.setupTypeSpinner. The success path leaves the progress dialog as it is.
 * Every other path dismisses it. A transport failure or a non-"true" success keeps the screen open
 * with a toast, while malformed JSON closes the screen.
 */
package app.profile.callbacks;

import android.widget.Toast;

import app.logging.LogUtil;
import app.util.AppUtils;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseLoadHandler extends  TextHttpResponseHandler {

    private final ProfilePagerActivity activity;

    public CourseLoadHandler(ProfilePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the config and course-type handlers, this failure toasts without finishing the
     * activity.
     */
    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString){

        LogUtil.log("onSuccess: loadCourse ", responseString, ProfilePagerActivity.TAG);

        JSONObject jObject;
        try {
            jObject = new JSONObject(responseString.toString());

            if (jObject.has("success")) {

                String success = jObject.getString("success");

                if (success.equals("true")) {

                    // A missing "CBSCTYPE" array throws and ends in the catch block, which closes
                    // the screen.
                    JSONArray resultArray = jObject.getJSONArray("CBSCTYPE");

                    // Clearing first means the spinner shows only this response's categories, not
                    // the ones from an earlier load.
                    if(!activity.typeList.isEmpty()){
                        activity.typeList.clear();
                    }

                    AppUtils.parseCategories(resultArray,activity.typeList);

                    // This is the only success step; the type spinner is rebuilt from the
                    // refreshed list.
                    ProfilePagerActivity.setupTypeSpinner(activity, activity.typeList);
                }
                else{

                    activity.progressDialog.dismiss();

                    Toast.makeText(activity.getApplicationContext(), "Coming Soon",
                            Toast.LENGTH_LONG).show();
                }
            }
            else {
                activity.progressDialog.dismiss();

                Toast.makeText(activity.getApplicationContext(),
                        "Oops Something Went Wrong Error No: 2",
                        Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error dismisses the dialog and then closes the screen.
            activity.progressDialog.dismiss();
            activity.finish();
        }


    }



}
