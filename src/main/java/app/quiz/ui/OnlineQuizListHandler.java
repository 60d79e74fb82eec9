/*
 * Handles the HTTP reply for the online quiz list: the body is logged, parsed as JSON and, on
 * success, turned into quiz sections that start the quiz in OnlineQuizActivity. Transport
 * failures, error flags and malformed JSON each end in a toast shown through the application
 * context, and in those cases the quiz does not start and the activity stays open.
 */
package app.quiz.ui;

import android.widget.Toast;

import com.calmelix.textseries.OnlineQuizActivity;
import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.LogUtil;
import app.util.AppUtils;

public class OnlineQuizListHandler extends TextHttpResponseHandler {
    public final OnlineQuizActivity onlineQuizActivity;

    public OnlineQuizListHandler(OnlineQuizActivity onlineQuizActivity) {
        this.onlineQuizActivity = onlineQuizActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Network or HTTP-status failure gets only a short toast; the activity and its sections
        // are left as they were.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        LogUtil.log("onSuccess: getQuizlist ", responseString, OnlineQuizActivity.TAG);
        System.out.print(responseString);
        try {
            JSONObject jsonObject = new JSONObject(responseString.toString());
            // A missing "success" key shows error 2, and any value other than "true" shows "Coming
            // Soon". A JSON parse error is printed and shows a general error message.
            if (jsonObject.has("success")) {
                if (jsonObject.getString("success").equals("true")) {
                    // Clearing first keeps sections from an earlier reply out of the list that
                    // parseTestQuestions fills from this reply.
                    if (!onlineQuizActivity.quizSections.isEmpty()) onlineQuizActivity.quizSections.clear();
                    AppUtils.parseTestQuestions(responseString, onlineQuizActivity.quizSections);
                    // startQuiz receives the same list object that was just filled, so the
                    // activity field and the started quiz share one list.
                    onlineQuizActivity.startQuiz(onlineQuizActivity.quizSections);
                } else {
                    Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "Oops Something Went Wrong", Toast.LENGTH_LONG).show();
        }
    }
}
