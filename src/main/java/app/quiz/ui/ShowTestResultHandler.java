/*
 * Loads a finished test's question review into ShowTestResultActivity. A reply counts only when
 * "success" is "true" and "status" is "1"; then each entry of the "questions" array becomes a
 * TestQuestion appended to the activity's list, and the list is displayed. A rejected reply, a
 * transport failure or any exception shows a toast and finishes the activity.
 */
package app.quiz.ui;

import android.widget.Toast;

import com.calmelix.textseries.ShowTestResultActivity;
import com.calmelix.ui.MyApplication;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import app.logging.LogUtil;
import app.model.testresult.TestQuestion;
import app.util.AppUtils;

public class ShowTestResultHandler extends TextHttpResponseHandler {
    public final ShowTestResultActivity resultActivity;

    public ShowTestResultHandler(ShowTestResultActivity resultActivity) {
        this.resultActivity = resultActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Unlike the list handlers, a transport failure here also finishes the activity after the
        // toast.
        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
        resultActivity.finish();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        // The raw body goes only to standard output here; the log call below is used only when an
        // exception is caught.
        System.out.print("LOADDATA" + s);
        try {
            JSONObject jsonObject = new JSONObject(s.toString());
            // The checks short-circuit in order: a reply with success "false" never reads status,
            // but success "true" with no "status" key makes getString throw JSONException, which
            // the catch turns into a toast and finish.
            if (jsonObject.has("success")
                    && jsonObject.getString("success").equals("true")
                    && jsonObject.getString("status").equals("1")) {
                // A valid reply without "questions" adds and shows nothing and leaves the activity
                // open.
                if (jsonObject.has("questions")) {
                    // getJSONArray throws if "questions" holds something other than an array,
                    // which ends in the catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("questions");

                    // Every field is optional: a key missing from an entry leaves that field as
                    // the empty string, and getString turns non-string values such as numbers into
                    // text, so a questionId of 42 becomes "42".
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                        String resultid = "";
                        if (jsonObject1.has("resultid")) {
                            resultid = jsonObject1.getString("resultid");
                        }
                        String sQuestionId = "";
                        if (jsonObject1.has("questionId")) {
                            sQuestionId = jsonObject1.getString("questionId");
                        }
                        String sGivenanswer = "";
                        if (jsonObject1.has("givenAnswer")) {
                            sGivenanswer = jsonObject1.getString("givenAnswer");
                        }
                        String sQuestionIsTrue = "";
                        if (jsonObject1.has("istrue")) {
                            sQuestionIsTrue = jsonObject1.getString("istrue");
                        }
                        String sQuestionIsData = "";
                        if (jsonObject1.has("is_data")) {
                            sQuestionIsData = jsonObject1.getString("is_data");
                        }

                        String questionType = "";
                        if (jsonObject1.has("question_type")) {
                            questionType = jsonObject1.getString("question_type");
                        }

                        String sQuestionText = "";
                        if (jsonObject1.has("question")) {
                            sQuestionText = jsonObject1.getString("question");
                        }
                        String sQuestionThumb = "";
                        if (jsonObject1.has("question_thumb")) {
                            sQuestionThumb = jsonObject1.getString("question_thumb");
                        }
                        String sQuestionOption1 = "";
                        if (jsonObject1.has("option1")) {
                            sQuestionOption1 = jsonObject1.getString("option1");
                        }
                        String sQuestionOption2 = "";
                        if (jsonObject1.has("option2")) {
                            sQuestionOption2 = jsonObject1.getString("option2");
                        }
                        String sQuestionOption3 = "";
                        if (jsonObject1.has("option3")) {
                            sQuestionOption3 = jsonObject1.getString("option3");
                        }
                        String sQuestionOption4 = "";
                        if (jsonObject1.has("option4")) {
                            sQuestionOption4 = jsonObject1.getString("option4");
                        }
                        String sCurrentAnswer = "";
                        // The reply's key is spelled "currrect_ans" and its value is stored in
                        // currentAnswer.
                        if (jsonObject1.has("currrect_ans")) {
                            sCurrentAnswer = jsonObject1.getString("currrect_ans");
                        }
                        String sQuestionStatus = "";
                        if (jsonObject1.has("question_status")) {
                            sQuestionStatus = jsonObject1.getString("question_status");
                        }
                        TestQuestion question = new TestQuestion();
                        question.currentAnswer = sCurrentAnswer;
                        question.givenAnswer = sGivenanswer;
                        question.isData = sQuestionIsData;
                        question.isTrue = sQuestionIsTrue;
                        question.option1 = sQuestionOption1;
                        question.option2 = sQuestionOption2;
                        question.option3 = sQuestionOption3;
                        question.option4 = sQuestionOption4;
                        question.questionText = sQuestionText;
                        question.questionId = sQuestionId;
                        question.questionStatus = sQuestionStatus;
                        question.questionThumb = sQuestionThumb;
                        question.questionType = questionType;
                        question.resultId = resultid;
                        question.viewType = 1;
                        // Entries are appended to the existing list, which is not cleared first,
                        // and showQuestions is called after each append with the whole list, so
                        // three entries mean three calls.
                        resultActivity.questions.add(question);
                        resultActivity.showQuestions(resultActivity.questions);
                    }
                }
            } else {
                // Reached when "success" is missing, is not "true", or "status" is not "1".
                AppUtils.showLongToast(resultActivity, "OOps Somthing Went Wrong!!!");
                resultActivity.finish();
            }
        } catch (Exception e) {
            AppUtils.showLongToast(resultActivity, "OOps Somthing Went Wrong!!!");
            String tag = ShowTestResultActivity.TAG;
            LogUtil.logError(e, LogUtil.formatMessage("onSuccess: catch"), tag);
            resultActivity.finish();
        }
    }
}
