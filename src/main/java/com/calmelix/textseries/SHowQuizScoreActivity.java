/*
 * Submits a finished quiz's results and then opens the result screen. onCreate reads counts and
 * ids from the launching Intent, shows a looping loading animation and loads the saved question
 * list from the "prefs" SharedPreferences. If no list is stored it finishes; otherwise it posts a
 * form of user, device and quiz fields to AppUtils.apiUrl with a QuizScoreHandler. openTestResult
 * stops the animation and passes the first TestResult on as JSON.
 */
package com.calmelix.textseries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.quiz.ui.QuizScoreHandler;
import app.model.Question;
import app.model.testresult.TestQuestion;
import app.model.testresult.TestResult;
import app.util.AppUtils;
import app.util.RequestSender;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SHowQuizScoreActivity extends AppCompatActivity {
    public static final String TAG = SHowQuizScoreActivity.class.getSimpleName();
    public ArrayList<Question>questions=new ArrayList<>();
    public int successCount,failCount;
    public LottieAnimationView loadingAnimation;
    public ArrayList<TestResult> scoreItems=new ArrayList<>();
    public ArrayList<TestQuestion> answerItems=new ArrayList<>();
    public RequestParams requestParams=new RequestParams();
    public String chapterId="";
    public String subjectId="";
    public String testId="";
    public String totalTimeTaken="";
    public String date="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both counts default to 0 when the extras are absent, and they are sent to the server as
        // text.
        successCount = intent.getIntExtra("scorescesscount",0);
        failCount= intent.getIntExtra("scorefailcount",0);
        chapterId= intent.getStringExtra("chapterid");
        intent.getStringExtra("courseid");
        intent.getStringExtra("moduleid");
        subjectId= intent.getStringExtra("subid");
        testId= intent.getStringExtra("testid");
        totalTimeTaken= intent.getStringExtra("totaltimetaken");
        date= intent.getStringExtra("date");
        AppUtils.noop();
        setContentView(R.layout.activityloading);
        loadingAnimation = findViewById(R.id.laloading);
        Log.e(TAG, "showloadingAnim: " );
        if (loadingAnimation != null) {
            loadingAnimation.playAnimation();
            // REVERSE makes each repeat play backwards, so the animation swings back and forth
            // while the request runs.
            loadingAnimation.setRepeatMode(LottieDrawable.REVERSE);
            loadingAnimation.setVisibility(View.VISIBLE);
        }


        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Log.e(TAG, "finishQuiz: " + prefs.getString("myArray", "").toString());
        Gson gson = new Gson();
        String json = prefs.getString("myArray", "");
        Type type = new TypeToken<ArrayList<Question>>() {
        }.getType();
        // Gson returns null for an empty string, so a missing "myArray" entry makes questions null
        // and the activity closes without sending anything.
        questions = gson.fromJson(json, type);
        if (questions != null) {
            Log.e(TAG, "onCreate: questionslistArrayListsave" + questions.size());

            prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);

            if( requestParams!=null){
                requestParams=new RequestParams();}

            // User and device fields default to empty strings, so a missing preference is still
            // sent, as an empty field.
            requestParams.add("email",prefs.getString("str_email",""));
            requestParams.add("_android_id",prefs.getString("str_androidid",""));
            requestParams.add("_imei",prefs.getString("str_imei",""));
            // quizans carries the separately stored "myArrayforserver" string unchanged; the
            // parsed question list only decides whether anything is sent.
            requestParams.add("quizans",prefs.getString("myArrayforserver",""));
            requestParams.add("is_quiz","");
            requestParams.add("mcq_quizans","");
            requestParams.add("subjectid",subjectId);
            requestParams.add("moduleid",prefs.getString("str_modulesid",""));
            requestParams.add("datentime",date);
            requestParams.add("testid",testId);
            requestParams.add("testtoken","");
            requestParams.add("chapterid",chapterId);
            // score and scoresuccesscount both carry successCount.
            requestParams.add("score",""+successCount);
            requestParams.add("usertype","student");
            requestParams.add("scoresuccesscount",""+successCount);
            requestParams.add("scorefailcount",""+failCount);
            requestParams.add("timetaken",totalTimeTaken);


            Log.e(TAG, "sendQuizanstoserver: "+requestParams );
            System.out.println(requestParams);
            RequestSender.postWithParams(AppUtils.apiUrl, requestParams, new QuizScoreHandler(SHowQuizScoreActivity.this));


        } else {
            finish();
        }

    }
    /**
     * Hides the loading animation first. For a non-empty list it serializes only the first entry
     * to JSON, starts ShowTestResultActivity with it under "testmodel" and finishes. A null or
     * empty list leaves the user on this screen with the animation hidden.
     */
    public final void openTestResult(ArrayList<TestResult> testResultList){

        Log.e(TAG, "hideloadingAnim: " );
        if (loadingAnimation != null) {
            loadingAnimation.cancelAnimation();
            loadingAnimation.setVisibility(View.GONE);
        }
        if (loadingAnimation != null && loadingAnimation.getVisibility() == View.VISIBLE)
            loadingAnimation.setVisibility(View.GONE);
        if(testResultList!=null && !testResultList.isEmpty()){
            TestResult allDoneTestResultItem=testResultList.get(0);
            Gson gson = new Gson();
            String json = gson.toJson(allDoneTestResultItem);
            Log.e(TAG, "onClick: " + json);
            System.out.print(json);
            Intent intent=new Intent(this, ShowTestResultActivity.class);
            intent.putExtra("testmodel",json);
            startActivity(intent);
            finish();
        }

    }
}
