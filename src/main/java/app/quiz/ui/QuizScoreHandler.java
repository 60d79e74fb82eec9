/*
 * Handles the server's reply after quiz answers are sent: a successful reply with a non-empty
 * TESTRESULT array is parsed into the activity's score items, which then open the test result.
 * Error flags, an empty array and malformed JSON finish SHowQuizScoreActivity; only a transport
 * failure leaves it open, showing a toast.
 */
package app.quiz.ui;

import android.widget.Toast;

import com.calmelix.textseries.SHowQuizScoreActivity;
import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;
import app.util.AppUtils;

public class QuizScoreHandler extends TextHttpResponseHandler {
    public final SHowQuizScoreActivity scoreActivity;

    public QuizScoreHandler(SHowQuizScoreActivity scoreActivity) {
        this.scoreActivity = scoreActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.log("onSuccess: sendQuizanstoserver ", s, SHowQuizScoreActivity.TAG);
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            if (jsonObject.has("success")) {
                // An empty TESTRESULT counts as failure and finishes the activity; a missing
                // TESTRESULT makes getJSONArray throw JSONException, which also finishes it via
                // the catch.
                if (jsonObject.getString("success").equals("true")
                        && jsonObject.getJSONArray("TESTRESULT").length() != 0
                        && jsonObject.getJSONArray("TESTRESULT") != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("TESTRESULT");
                    // Both lists are cleared, but only scoreItems is refilled here from the array.
                    if (!scoreActivity.scoreItems.isEmpty())
                        scoreActivity.scoreItems.clear();
                    if (!scoreActivity.answerItems.isEmpty())
                        scoreActivity.answerItems.clear();
                    AppUtils.parseTestResults(jsonArray, scoreActivity.scoreItems);
                    scoreActivity.openTestResult(scoreActivity.scoreItems);
                } else {
                    Toast.makeText(MyApplication.instance, " Oops Something Went Wrong", Toast.LENGTH_LONG).show();
                    scoreActivity.finish();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                scoreActivity.finish();
            }
        } catch (JSONException e) {
            // Malformed JSON finishes the activity with no toast, unlike the other error paths.
            e.printStackTrace();
            scoreActivity.finish();
        }
    }
}
