/*
 * Handles the text response of the module request for the paid module details screen. On success
 * it parses the JSON, refills the activity's shared modules list through AppUtils.parseModuleList
 * and binds the first entry. Every other outcome stops the loading shimmer and closes the screen,
 * most of them with a toast: a transport failure, a success flag other than "true", a missing
 * success key, or malformed JSON. The activity's modules list is the state this handler shares
 * with the rest of the screen.
 */
package app.purchase.module.listener;

import android.widget.Toast;

import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleCourseResponseHandler extends TextHttpResponseHandler {

    public final PaidModuelDetailsActivity activity;

    public ModuleCourseResponseHandler(PaidModuelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

        // The shimmer is stopped before finish so the loading placeholder does not keep running.
        // The toast uses the application context because the activity is being closed.
        PaidModuelDetailsActivity.stopShimmer(activity);
        activity.finish();
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        LogUtil.log("onSuccess: loadCourse ", s, PaidModuelDetailsActivity.TAG);
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            if (jsonObject.has("success")) {

                // getString coerces a JSON boolean, so both true and "true" match here.
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("MODULEGROUP");

                    // Clearing first keeps a repeated response from appending a second copy of the
                    // modules.
                    if (!activity.modules.isEmpty()) {
                        activity.modules.clear();
                    }
                    app.util.AppUtils.parseModuleList(jsonArray, activity.modules);
                    // Only the first parsed module is bound; an empty list binds nothing.
                    if (!activity.modules.isEmpty()) {
                        PaidModuelDetailsActivity.bindModule(activity, activity.modules.get(0));
                    }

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
