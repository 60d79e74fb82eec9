/*
 * Handles the server reply that lists course types for the registration screen. If success is
 * "true", the CBSCTYPE array is parsed into the activity's types list and
 * RegNameSelectActivity.onTypesLoaded is called with it. The list is cleared first, so a repeat
 * load replaces entries instead of appending them. Another success value gives a "Coming Soon"
 * toast, a missing success field gives an error toast, and a network failure gives a short error
 * toast.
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

public class CourseTypeResponseHandler extends TextHttpResponseHandler {

    public final RegNameSelectActivity activity;

    public CourseTypeResponseHandler(RegNameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("RegNameSelectActivity", "onSuccess: loadCourse " + responseString);
        try {
            JSONObject object = new JSONObject(responseString.toString());
            if (object.has("success")) {
                if (object.getString("success").equals("true")) {
                    // getJSONArray throws if CBSCTYPE is absent or is not an array, which jumps to
                    // the catch before the types list is touched.
                    JSONArray array = object.getJSONArray("CBSCTYPE");
                    if (!activity.types.isEmpty()) {
                        activity.types.clear();
                    }
                    AppUtils.parseCategories(array, activity.types);
                    RegNameSelectActivity.onTypesLoaded(activity, activity.types);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and no message reaches the user.
            e.printStackTrace();
        }
    }
}
