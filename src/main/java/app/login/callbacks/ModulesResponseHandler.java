/*
 * Handles the reply to the module request that is sent when a course is picked. If success is
 * "true", the MODULE array is parsed into the activity's modules list, which is cleared first, and
 * the module spinner is rebuilt from it. Any other success value, or a JSON error, removes the
 * spinner's adapter, sets moduleId to null and shows a toast. This means no module from an earlier
 * course stays chosen. A reply with no success field only shows a toast and leaves the spinner as
 * it is.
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

public class ModulesResponseHandler extends TextHttpResponseHandler {

    public final RegNameSelectActivity activity;

    public ModulesResponseHandler(RegNameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("RegNameSelectActivity", "onSuccess: getModules " + responseString);
        try {
            JSONObject object = new JSONObject(responseString.toString());
            if (object.has("success")) {
                if (object.getString("success").equals("true")) {
                    JSONArray array = object.getJSONArray("MODULE");
                    if (!activity.modules.isEmpty()) {
                        activity.modules.clear();
                    }
                    AppUtils.parseModules(array, activity.modules);
                    activity.setupModulesSpinner(activity.modules);
                    // Returning here keeps the success path from running the reset that follows.
                    return;
                }
                // With the adapter removed and moduleId set to null, the registration details
                // later saved by SubmitDetailsResponseHandler carry no module.
                activity.modulesSpinner.setAdapter(null);
                activity.moduleId = null;
                Toast.makeText(activity.getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error, or a success reply without a MODULE array, also empties the spinner
            // and clears the module choice.
            activity.modulesSpinner.setAdapter(null);
            activity.moduleId = null;
            Toast.makeText(activity.getApplicationContext(), "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
        }
    }

}
