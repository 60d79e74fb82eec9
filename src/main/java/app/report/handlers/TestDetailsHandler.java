/*
 * Handles the test list response for the progress-report test details screen. On a "true" success
 * it refills the screen's shared tests list from the TESTLIST array and passes it to showTests.
 * Other outcomes only show a toast or print an error.
 */
package app.report.handlers;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.progressreport.ProgressReportTestDetails;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

import app.logging.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestDetailsHandler extends TextHttpResponseHandler {
    public final ProgressReportTestDetails details;

    public TestDetailsHandler(ProgressReportTestDetails details) {
        this.details = details;
    }

    /**
     * A failed request only shows a toast; the current list stays on screen.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String response) {
        LogUtil.log("onSuccess: loadCourse ",response, ProgressReportTestDetails.TAG);
        try {
            JSONObject jObject = new JSONObject(response.toString());
            if (jObject.has("success")) {
                if (jObject.getString("success").equals("true")) {

                    JSONArray jcourcelist = jObject.getJSONArray("TESTLIST");
                    // The array is fetched before this clear, so a response without TESTLIST
                    // throws first and keeps the old tests. Clearing makes a reload replace the
                    // tests instead of appending to them.
                    if (!details.tests.isEmpty()) details.tests.clear();
                    AppUtils.parseTests(jcourcelist, details.tests);
                    details.showTests(details.tests);

                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();

                }

            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed. No toast appears and showTests is not called.
            e.printStackTrace();
        }
    }
}
