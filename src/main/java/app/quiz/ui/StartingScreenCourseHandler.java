/*
 * Handles the course list reply for StartingScreenActivity: when "success" is "true", the TESTLIST
 * array is parsed into the activity's test series list and shown. A false flag shows "Coming
 * Soon", a missing flag error 2, malformed JSON a general error and a transport failure error 13,
 * and none of these paths finish the activity.
 */
package app.quiz.ui;

import android.widget.Toast;

import com.calmelix.textseries.StartingScreenActivity;
import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;
import app.util.AppUtils;

public class StartingScreenCourseHandler extends TextHttpResponseHandler {
    public final StartingScreenActivity startingActivity;

    public StartingScreenCourseHandler(StartingScreenActivity startingActivity) {
        this.startingActivity = startingActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.log("onSuccess: loadCourse ", s, StartingScreenActivity.TAG);
        // The body is printed to standard output in addition to the LogUtil entry above.
        System.out.print(s);
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            if (jsonObject.has("success")) {
                if (jsonObject.getString("success").equals("true")) {
                    // If TESTLIST is missing, this throws. The exception shows an error message,
                    // and the old list stays.
                    JSONArray jsonarray = jsonObject.getJSONArray("TESTLIST");
                    // Clearing before parseTests keeps entries from an earlier load out of the new
                    // list.
                    if (!startingActivity.testSeriesList.isEmpty())
                        startingActivity.testSeriesList.clear();
                    AppUtils.parseTests(jsonarray, startingActivity.testSeriesList);
                    // showTestSeries gets the same list object that parseTests filled.
                    startingActivity.showTestSeries(startingActivity.testSeriesList);
                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Also reached when TESTLIST holds something other than an array.
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "Oops Something Went Wrong", Toast.LENGTH_LONG).show();
        }
    }
}
