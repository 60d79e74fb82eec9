/*
 * Handles an HTTP text response carrying a MODULEGROUP array for a MaterialSubjectDetailsActivity:
 * on success AppUtils.parseModuleList fills the activity's moduleItems, and the first item is
 * bound through MaterialSubjectDetailsActivity.bindModule. It follows the same steps as
 * AppConfigHandler, but checks that the list is non-empty before binding.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import app.util.AppUtils;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Notinuse.MaterialSubjectDetailsActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectModulesHandler extends TextHttpResponseHandler {
    public final MaterialSubjectDetailsActivity activity;

    public SubjectModulesHandler(MaterialSubjectDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A failed request only shows this short toast; moduleItems is left untouched.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.e(MaterialSubjectDetailsActivity.TAG, "onSuccess: getDetailsformodules " + responseString);
        try {


            JSONObject jsonObject = new JSONObject(responseString.toString());
            // No success key, or a value other than "true", leaves the screen as it is with no
            // message.
            if (jsonObject.has("success")) {
                String mValue = jsonObject.getString("success");

                if (mValue.equals("true")) {


                    JSONArray jsonArray = jsonObject.getJSONArray("MODULEGROUP");

                    AppUtils.parseModuleList(jsonArray, activity.moduleItems);
                    // If moduleItems is empty after parsing, nothing is bound
                    // to the screen.
                    if (!activity.moduleItems.isEmpty()) {
                        MaterialSubjectDetailsActivity.bindModule(activity, activity.moduleItems.get(0));
                    }
                }


            }



        } catch (JSONException e) {
            // Malformed JSON or a missing MODULEGROUP array is only printed here.
            e.printStackTrace();
        }
    }

}
