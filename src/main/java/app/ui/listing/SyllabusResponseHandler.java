/*
 * Parses the syllabus screen's MORERESOURCE response into the activity's items list and asks the
 * activity to show it. A missing success flag shows error 2 and a non-true flag shows coming soon.
 * HTTP failures show error 13, and malformed JSON is only printed.
 */
package app.ui.listing;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.SyllabusActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;
import app.util.AppUtils;

public class SyllabusResponseHandler extends TextHttpResponseHandler {
    public final SyllabusActivity activity;

    public SyllabusResponseHandler(SyllabusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("onSuccess: loadCourse ", responseString, "SyllabusActivity");
        try {
            JSONObject responseObject = new JSONObject(responseString.toString());
            if (responseObject.has("success")) {
                String responseStatus = responseObject.getString("success");
                if (responseStatus.equals("true")) {
                    // If MORERESOURCE is absent, getJSONArray throws before the clear, leaving the
                    // previous items unchanged.
                    JSONArray commonDetailArray = responseObject.getJSONArray("MORERESOURCE");
                    if (!activity.items.isEmpty())
                        activity.items.clear();

                    // The list is refilled in place, so showItems receives the same instance the
                    // activity holds.
                    AppUtils.parseResources(commonDetailArray, activity.items);
                    activity.showItems(activity.items);
                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // No toast is shown for malformed JSON.
            e.printStackTrace();
        }
    }
}
