/*
 * Handles the reply that carries a quiz's questions for QuiznewActivity. A success "true" reply
 * with a non-empty TESTRESULT array is parsed into the activity's testResults list, and
 * QuiznewActivity.openResults is called with that list. Both testResults and resultDetails are
 * cleared before the parse. Every other outcome dismisses the loading dialog if it is showing and
 * finishes the activity: a network failure, another success value, an empty array, a missing
 * success field or bad JSON. All of these show a toast except the JSON-error case.
 */
package app.quiz.callbacks;

import android.widget.Toast;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizLoadHandler extends TextHttpResponseHandler {

    public final QuiznewActivity activity;

    public QuizLoadHandler(QuiznewActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure shows a toast, dismisses the progress dialog and closes the activity.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The application instance supplies the toast's context, so the toast does not depend on
        // the activity that finish() closes next.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JSONObject object = new JSONObject(responseString.toString());
            if (object.has("success")) {
                // Example: {"success":"true","TESTRESULT":[]} has length 0 and takes this exit. A
                // missing TESTRESULT makes getJSONArray throw, which goes to the catch instead.
                if (!object.getString("success").equals("true") || object.getJSONArray("TESTRESULT").length() == 0 || object.getJSONArray("TESTRESULT") == null) {
                    if (activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    Toast.makeText(MyApplication.instance, " Oops Something Went Wrong", Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                }
                JSONArray array = object.getJSONArray("TESTRESULT");
                if (!activity.testResults.isEmpty()) {
                    activity.testResults.clear();
                }
                // resultDetails is emptied too, so both lists start fresh before the new questions
                // are parsed.
                if (!activity.resultDetails.isEmpty()) {
                    activity.resultDetails.clear();
                }
                AppUtils.parseTestResults(array, activity.testResults);
                // openResults receives the same list that was just filled, which the activity also
                // keeps in testResults.
                QuiznewActivity.openResults(activity, activity.testResults);
            } else {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        } catch (JSONException e) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // A JSON error closes the quiz without any toast.
            e.printStackTrace();
            activity.finish();
        }
    }
}
