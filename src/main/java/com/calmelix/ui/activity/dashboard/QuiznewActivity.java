/*
 * Runs one timed multiple-choice test. onCreate shows a blocking loading dialog and, 500 ms later,
 * requestQuestions fetches the test; its success path hands the first parsed set to startQuiz,
 * which starts a QuizCountdownTimer and calls showNextQuestion. showNextQuestion renders questions
 * in order and advances questionCounter, the 1-based number of the question on screen. Skips and
 * the timeout in updateTimer record answers through saveAnswer, which mirrors two growing lists as
 * JSON into the "prefs" SharedPreferences. When questions run out or time ends, finishTest
 * schedules submitResults to post the stored answers, and openResults opens ShowTestResultActivity
 * with the first returned result.
 */
package com.calmelix.ui.activity.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.model.Question;
import app.model.QuestionSet;
import app.model.testresult.TestQuestion;
import app.model.testresult.TestResult;
import app.quiz.callbacks.AdCallbackAdapter;
import app.quiz.callbacks.DialogDismissClickListener;
import app.quiz.callbacks.DialogDismissListener;
import app.quiz.callbacks.NoOpAdListener;
import app.quiz.callbacks.QuestionListToken;
import app.quiz.callbacks.QuizCountdownTimer;
import app.quiz.callbacks.QuizLoadHandler;
import app.quiz.callbacks.SubmitAnswerClickListener;
import app.ui.effects.AdPreferences;
import app.ui.span.HtmlTextViewHelper;
import app.util.AppUtils;
import app.util.RequestSender;
import com.airbnb.lottie.LottieAnimationView;
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.calmelix.textseries.ShowTestResultActivity;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.gemtoppers.learningapp.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QuiznewActivity extends AppCompatActivity implements View.OnClickListener {

    
    public static final String TAG = QuiznewActivity.class.getSimpleName();
    /**
     * Shared by every instance because it is static. The 20-minute value is only a starting value,
     * since onCreate overwrites it from the "timeinmilisec" extra. updateTimer reads it to work
     * out the elapsed time.
     */
    public static long timeLimit = 1000 * 60 * 20;
    /**
     * Toggle flags for the four answer rows. onClick flips the tapped row's flag and
     * updateSelection clears the other three, so at most one flag is true after a tap.
     */
    public boolean option1Selected = false, option2Selected = false, option3Selected = false, option4Selected = false;

    public LinearLayout option1Layout, option2Layout, option3Layout, option4Layout;
    public HtmlTextView answer1Text, answer2Text, answer3Text, answer4Text, questionText;
    public TextView skipButton, timerText, showRightWrongText, subjectNameText, testNameText, questionCounterText, questionCounterIndexText, currentQuestionText, currentQuestionText1;

    public ImageView questionImage, zoomImage, nextImage;
    public Question serverQuestion, currentQuestion, savedQuestion;
    /**
     * Questions of the first returned set only, in display order; showNextQuestion, the skip
     * branch and updateTimer all index into it by questionCounter.
     */
    public ArrayList<Question> questions;
    public ColorStateList timerColors;
    public CountDownTimer countDownTimer;
    public Dialog loadingDialog;
    /**
     * Milliseconds left on the test clock. startQuiz seeds it from timeLimit and updateTimer
     * formats it; exactly 0 means time is up.
     */
    public long timeRemaining;
    /**
     * questionCounter is the 1-based number of the question on screen, and 0 before the first one,
     * because showNextQuestion reads questions[questionCounter] and only then increments it.
     * selectedOption is 1 to 4 for the highlighted row and 0 when no row is highlighted after a
     * tap.
     */
    public int questionCounter, questionCountTotal, selectedOption = 0;
    public boolean submitted = false;
    public boolean isCorrect;
    public String testId = "", chapterId = "", courseId = "", subjectId = "", moduleId = "", subjectName = "", timeTaken = "";
    public RequestParams requestParams = new RequestParams();
    /**
     * Filled by AppUtils.parseTestQuestions in requestQuestions; startQuiz uses only index 0.
     */
    public ArrayList<QuestionSet> questionSets = new ArrayList<>();
    /**
     * Full copies of recorded answers in the order saveAnswer received them; starts empty for each
     * activity instance.
     */
    public ArrayList<Question> savedQuestions = new ArrayList<>();
    /**
     * Short-form answers parallel to savedQuestions: question id, given answer and true/false.
     * saveAnswer serializes this list to the "myArrayforserver" preference, which submitResults
     * posts.
     */
    public ArrayList<Question> serverQuestions = new ArrayList<>();

    public int score = 0, scoreFailCount = 0, scoreSuccessCount = 0;
    public boolean isFB = false;
    public ArrayList<TestResult> testResults = new ArrayList<>();


    public ArrayList<TestQuestion> resultDetails = new ArrayList<>();

    /**
     * Starts non-null and is only ever reassigned to new instances, so submitResults always begins
     * from an empty parameter set and no values from an earlier submission carry over.
     */
    public RequestParams resultParams = new RequestParams();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        testId = intent.getStringExtra("testid");
        subjectName = intent.getStringExtra("subname");
        // Because timeLimit is static, this value also becomes the limit for any other instance. A
        // missing extra gives a 1000 ms test.
        timeLimit = intent.getLongExtra("timeinmilisec", 1000);
        setContentView(R.layout.activity_quiznew);

        LottieAnimationView animationView = findViewById(R.id.laloading);

        // The loading dialog cannot be cancelled by the user. It is dismissed in startQuiz once
        // questions arrive, in openResults, or when the questions cannot be loaded.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(QuiznewActivity.this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.download_via_url);
            loadingDialog.setCancelable(false);
            SpinKitView spinKitView = loadingDialog.findViewById(R.id.spin_kit);
        }
        loadingDialog.show();

        answer1Text = findViewById(R.id.txtans1);
        answer2Text = findViewById(R.id.txtans2);
        answer3Text = findViewById(R.id.txtans3);
        answer4Text = findViewById(R.id.txtans4);

        questionText = findViewById(R.id.txtQuestion);
        skipButton = findViewById(R.id.txtskipbtn);
        skipButton.setOnClickListener(this);

        timerText = findViewById(R.id.txttimer);
        showRightWrongText = findViewById(R.id.txtshowrightwrongans);
        showRightWrongText.setVisibility(View.GONE);
        subjectNameText = findViewById(R.id.txtsubname);

        testNameText = findViewById(R.id.txttestname);
        testNameText.setText("");
        questionCounterText = findViewById(R.id.txtquestioncounter);
        questionCounterIndexText = findViewById(R.id.txtquestioncounterindex);

        currentQuestionText = findViewById(R.id.txtcurrentquetion);
        currentQuestionText1 = findViewById(R.id.txtcurrentquetion1);

        questionImage = findViewById(R.id.imgquestionimage);
        zoomImage = findViewById(R.id.imgzoom);
        nextImage = findViewById(R.id.imgquestionnext);
        // Half alpha marks the next control as not yet usable. updateSelection raises it to full
        // alpha once an option is chosen, and resetOptions dims it again for each question.
        nextImage.setAlpha(0.5f);
        option1Layout = findViewById(R.id.llans1);
        option2Layout = findViewById(R.id.llans2);
        option3Layout = findViewById(R.id.llans3);
        option4Layout = findViewById(R.id.llans4);
        ObservableScrollView scrollView = findViewById(R.id.qascroll);


        // Each row and its text view both route to onClick, which treats the two ids of a row as
        // the same option.
        option4Layout.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        answer1Text.setOnClickListener(this);
        answer2Text.setOnClickListener(this);
        answer3Text.setOnClickListener(this);
        answer4Text.setOnClickListener(this);
        // Submitting a chosen answer goes through SubmitAnswerClickListener as a touch listener on
        // the next image, not through onClick.
        nextImage.setOnTouchListener(new SubmitAnswerClickListener(this));

        // The original color list is kept so updateTimer can restore it after turning the text red
        // in the last ten seconds.
        timerColors = timerText.getTextColors();
        subjectNameText.setText(subjectName);

        // Questions are requested only when a network is available. Otherwise the dialog is closed
        // and the screen stays without questions. The request is posted 500 ms after onCreate
        // runs.
        if (AppUtils.isNetworkAvailable()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchQuestions(QuiznewActivity.this);
                }
            }, 500);

        } else {
            loadingDialog.dismiss();
            Toast.makeText(MyApplication.instance, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        MobileAds.initialize(this, new NoOpAdListener());
        // Loads an interstitial ad when the test counter reaches a multiple of the configured threshold
        AdPreferences preferences = AdPreferences.getInstance(this);
        // The interstitial loads only when revenue ads are enabled and AppUtils.pendingRequests is
        // an exact multiple of the threshold. openResults increments that counter each time a
        // result is shown. With a threshold of 3, this happens at counts 0, 3, 6 and so on.
        if (preferences.isRevenueAd()) {
            int threshold = preferences.getAdsThreshold();
            if (AppUtils.pendingRequests % threshold == 0) {
                InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getString(R.string.admob_inter));
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("F23F879BDB70EE492EB9707193961384");
                AdRequest adRequest = adRequestBuilder.build();
                interstitial.loadAd(adRequest);
                interstitial.setAdListener(new AdCallbackAdapter(interstitial));
            }
        }
    }

    /**
     * Posts the identity stored in the "prefs" SharedPreferences (email, Android id and IMEI, each
     * defaulting to empty) plus the test id to AppUtils.apiUrl. A "success" value of "true"
     * refills questionSets from the response and calls startQuiz. Every other outcome closes the
     * loading dialog and shows a toast, leaving the quiz unstarted.
     */
    public final void requestQuestions() {
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        RequestParams params = requestParams;
        // requestParams starts non-null and is only replaced by new instances, so each call starts
        // from an empty set and a repeated call does not duplicate keys.
        if (params != null) {
            requestParams = new RequestParams();
        }
        requestParams.add("email", prefs.getString("str_email", ""));
        requestParams.add("_android_id", prefs.getString("str_androidid", ""));
        requestParams.add("_imei", prefs.getString("str_imei", ""));
        requestParams.add("is_quiz", "");
        requestParams.add("questionslist", "");
        requestParams.add("testid", testId);
        RequestSender.postWithParams(AppUtils.apiUrl, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure closes the dialog and leaves the screen without
                // questions; nothing retries the request.
                loadingDialog.dismiss();
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 13", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                System.out.print(response);
                try {
                    JSONObject jsonResponse = new JSONObject(response.toString());
                    // A missing "success" key and a value other than "true" each close the dialog,
                    // with different toasts. A body that is not valid JSON reaches the catch block
                    // and does the same.
                    if (jsonResponse.has("success")) {
                        if (jsonResponse.getString("success").equals("true")) {
                            // Clearing first means startQuiz, which reads only index 0, sees the
                            // sets from this response rather than ones left over from an earlier
                            // call.
                            if (!questionSets.isEmpty()) {
                                questionSets.clear();
                            }
                            AppUtils.parseTestQuestions(response, questionSets);
                            startQuiz(questionSets);
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    Toast.makeText(MyApplication.instance, "Oops Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only the first set is used: its questions, ids and test name become the quiz state. The
     * timer starts before the dialog closes and before showNextQuestion displays question 1, so
     * the clock covers the whole time the questions are visible. The timer ticks every 1000 ms.
     */
    public final void startQuiz(ArrayList<QuestionSet> questionSet) {
        questions = questionSet.get(0).questions;
        moduleId = questionSet.get(0).moduleId;
        courseId = questionSet.get(0).courseId;
        chapterId = questionSet.get(0).chapterId;
        subjectId = questionSet.get(0).subjectId;
        testNameText.setText(String.format("%s", questionSet.get(0).testName));

        // This total is the bound that showNextQuestion, the skip branch and updateTimer compare
        // questionCounter against.
        questionCountTotal = questions.size();
        timeRemaining = timeLimit;
        countDownTimer = new QuizCountdownTimer(this, timeRemaining, 1000).start();
        loadingDialog.dismiss();
        showNextQuestion("");

    }


    // Called on every timer tick: shows the remaining time and ends the test when it runs out
    public static void updateTimer(QuiznewActivity obj) {
        // Remaining and elapsed time are both shown as mm:ss of whole seconds. With timeLimit
        // 1,200,000 and timeRemaining 754,000, the display reads 12:34. timeTaken becomes 07:26
        // from the 446,000 ms elapsed, and finishTest later sends it as timetaken.
        int minutes = (int) (obj.timeRemaining / 1000) / 60;
        int seconds = (int) (obj.timeRemaining / 1000) % 60;

        long millisUntilFinished = timeLimit - obj.timeRemaining;

        int minutes1 = (int) (millisUntilFinished / 1000) / 60;
        int seconds1 = (int) (millisUntilFinished / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        obj.timeTaken = String.format(Locale.getDefault(), "%02d:%02d", minutes1, seconds1);

        System.out.println("Time Taken in " + millisUntilFinished + " ms");
        System.out.println("timeFormatted1" + obj.timeTaken + " ms");
        obj.timerText.setText(timeFormatted);


        // Below 10,000 ms the text turns red. Otherwise the color list saved in onCreate is
        // restored, so every call leaves the correct color.
        if (obj.timeRemaining < 10000) {
            obj.timerText.setTextColor(Color.RED);
        } else {
            obj.timerText.setTextColor(obj.timerColors);
        }

        // Only an exact zero ends the test here.
        if (obj.timeRemaining == 0) {
            AppUtils.showLongToast(obj, "Time Over :(");
            String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            // If a question has been shown and submitted is false, every question from the one on
            // screen (index questionCounter - 1) to the last is recorded as unanswered, with -1
            // and false, and then the results are sent. Example: with 10 questions and question 4
            // on screen, indices 3 through 9 are saved, seven entries.
            if (!obj.submitted && obj.questionCounter != 0) {
                if (obj.questionCounter <= obj.questionCountTotal) {
                    for (int i = obj.questionCounter - 1; i < obj.questionCountTotal; i++) {
                        obj.currentQuestion = obj.questions.get(i);
                        obj.saveAnswer(obj.currentQuestion.correctAnswer, -1, obj.currentQuestion.questionText, obj.currentQuestion, false);
                    }
                    obj.finishTest(curTime);
                } else {
                    obj.finishTest(curTime);
                }
            } else {
                // Before any question is shown, or when submitted is true, nothing is saved or
                // sent and the activity simply closes.
                AppUtils.showLongToast(obj, "Time Over :(");
                obj.finish();
            }
        }
    }

    /**
     * Returns the answer rows to the unselected state for a new question: all flags false,
     * selectedOption 0, the next control dimmed and every row on the plain drawable.
     */
    public void resetOptions() {
        option1Selected = option2Selected = option3Selected = option4Selected = false;
        selectedOption = 0;
        nextImage.setAlpha(0.5f);
        option1Layout.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        option2Layout.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        option3Layout.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        option4Layout.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
    }

    /**
     * Stops the clock, so countDownTimer must already exist, which startQuiz ensures. Shows the
     * loading dialog again if it is hidden and sets RESULT_OK with score for the caller. The
     * submission runs 500 ms later and reads chapterId, subjectId, moduleId, testId and timeTaken
     * from the fields at that moment.
     */
    public final void finishTest(String curTime) {

        countDownTimer.cancel();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        Intent backIntent = new Intent();
        backIntent.putExtra("extraScore", score);
        setResult(RESULT_OK, backIntent);
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        new Handler().postDelayed(() -> submitResults(scoreFailCount, scoreSuccessCount, chapterId, subjectId, moduleId, testId, timeTaken), 500);
    }

    /**
     * Runs after onClick has flipped the tapped row's flag. It enables and brightens the next
     * control, records pos and clears the other three flags. A pos outside 1 to 4 clears none of
     * them.
     */
    public final void updateSelection(int pos) {

        nextImage.setEnabled(true);
        nextImage.setAlpha(1.0f);
        selectedOption = pos;
        switch (pos) {
            case 1:
                option2Selected = option3Selected = option4Selected = false;
                break;
            case 2:
                option1Selected = option3Selected = option4Selected = false;
                break;
            case 3:
                option1Selected = option2Selected = option4Selected = false;
                break;
            case 4:
                option1Selected = option2Selected = option3Selected = false;
                break;
        }

    }

    /**
     * The row id and text id of the same option share a case. For an option tap the order matters:
     * the flag is flipped, updateSelection sets selectedOption, and setOptionBackground then
     * resets selectedOption to 0 if the flip turned the row off. Tapping option 2 twice gives
     * selectedOption 2 with a green row, then 0 with a plain row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtans1:
            case R.id.llans1:

                option1Selected = !option1Selected;
                updateSelection(1);
                setOptionBackground(option1Layout, option1Selected);
                resetBackgrounds(option2Layout, option3Layout, option4Layout);
                break;
            case R.id.llans2:
            case R.id.txtans2:
                option2Selected = !option2Selected;
                updateSelection(2);
                setOptionBackground(option2Layout, option2Selected);
                resetBackgrounds(option1Layout, option3Layout, option4Layout);
                break;
            case R.id.llans3:
            case R.id.txtans3:
                option3Selected = !option3Selected;
                updateSelection(3);
                setOptionBackground(option3Layout, option3Selected);
                resetBackgrounds(option2Layout, option1Layout, option4Layout);
                break;
            case R.id.llans4:
            case R.id.txtans4:
                option4Selected = !option4Selected;
                updateSelection(4);
                setOptionBackground(option4Layout, option4Selected);
                resetBackgrounds(option2Layout, option3Layout, option1Layout);
                break;
            // Skip records the question on screen, at index questionCounter - 1, as unanswered
            // (-1, false). It then finishes the test when that was the last question, such as
            // question 10 of 10, or otherwise shows the next one. A counter above the total goes
            // straight to finishTest without saving.
            case R.id.txtskipbtn:

                Log.e(TAG, "onClick: questionCounter:" + questionCounter);
                Log.e(TAG, "onClick: questionCountTotal:" + questionCountTotal);

                Log.e(TAG, "onClick: currentQuestionlist:" + currentQuestion);
                Log.e(TAG, "onClick: questionslistArrayList:" + questions.size());

                if (this.questionCounter <= this.questionCountTotal) {
                    Log.e(TAG, "onClick: inside:");
                    this.currentQuestion = this.questions.get(this.questionCounter - 1);
                    this.saveAnswer(this.currentQuestion.correctAnswer, -1, currentQuestion.questionText, this.currentQuestion, false);
                    if (this.questionCounter == this.questionCountTotal) {
                        String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                        this.finishTest(curTime);
                    } else {
                        this.showNextQuestion("");
                    }
                } else {
                    String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    this.finishTest(curTime);
                }
                break;

        }
    }

    // Stores the answer both as a full question copy and in the short form sent to the server
    public final void saveAnswer(String correctAnswer, int givenAnswer, String moreIndex, Question question, boolean result) {

        Log.e(TAG, "inserArray: 1:" + givenAnswer);

        Log.e(TAG, "inserArray: question:" + moreIndex);


        // The full copy takes its question text from moreIndex and its correct answer from
        // correctAnswer rather than from question, so callers must supply both. Every call in this
        // class passes the question's own fields.
        Question currentQuestionlist = new Question(1);
        currentQuestionlist.correctAnswer = correctAnswer;
        currentQuestionlist.isData = null;
        currentQuestionlist.option1 = question.option1;
        currentQuestionlist.option2 = question.option2;
        currentQuestionlist.option3 = question.option3;
        currentQuestionlist.option4 = question.option4;
        currentQuestionlist.questionText = moreIndex;
        currentQuestionlist.questionId = question.questionId;
        currentQuestionlist.questionStatus = question.questionStatus;
        currentQuestionlist.questionThumb = question.questionThumb;
        currentQuestionlist.questionType = question.questionType;
        // givenAnswer is stored as text, so a skipped question becomes "-1", and isTrue becomes
        // "true" or "false".
        currentQuestionlist.givenAnswer = String.valueOf(givenAnswer);
        currentQuestionlist.isTrue = String.valueOf(result);

        this.savedQuestion = currentQuestionlist;

        // The server form keeps only the question id, given answer and result, with every other
        // field null. Gson leaves null fields out by default, so its JSON carries only those three
        // values.
        Question currentQuestionlistforserver = new Question(1);
        currentQuestionlistforserver.correctAnswer = null;
        currentQuestionlistforserver.isData = null;
        currentQuestionlistforserver.option1 = null;
        currentQuestionlistforserver.option2 = null;
        currentQuestionlistforserver.option3 = null;
        currentQuestionlistforserver.option4 = null;
        currentQuestionlistforserver.questionText = null;
        currentQuestionlistforserver.questionId = question.questionId;
        currentQuestionlistforserver.questionStatus = null;
        currentQuestionlistforserver.questionThumb = null;
        currentQuestionlistforserver.questionType = null;
        currentQuestionlistforserver.givenAnswer = String.valueOf(givenAnswer);
        currentQuestionlistforserver.isTrue = String.valueOf(result ? "true" : "false");

        this.serverQuestion = currentQuestionlistforserver;
        Log.e(TAG, "inserArray: currentQuestionlistforserver:" + currentQuestionlistforserver.toString());
        // Each call appends, so both lists grow by one entry per recorded answer, and a question
        // saved twice appears twice.
        this.savedQuestions.add(this.savedQuestion);
        this.serverQuestions.add(this.serverQuestion);
        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        // The whole lists are serialized on every call and overwrite the two preference keys.
        // Since the lists start empty in each activity instance, the first save of a new test
        // replaces whatever an earlier test stored.
        String json = gson.toJson(this.savedQuestions);
        String jsonForServer = (new Gson()).toJson(this.serverQuestions);
        Log.e(TAG, "inserArray: " + json);
        Log.e(TAG, "inserArray forserver: " + jsonForServer);
        prefsEditor.putString("myArray", json);
        prefsEditor.putString("myArrayforserver", jsonForServer);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // submitResults reading "myArrayforserver" afterwards sees the latest list.
        prefsEditor.apply();

        SharedPreferences prefs2 = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Gson gson2 = new Gson();
        String json2 = prefs2.getString("myArray", "");
        ArrayList<Question> obj2 = new ArrayList<>();
        Type token2 = (new QuestionListToken(this)).getType();
        obj2 = (ArrayList<Question>) gson2.fromJson(json2, token2);
    }


    /**
     * Back does not leave directly; a non-cancelable dialog asks first. Yes stops the timer when
     * one exists, since it is null until startQuiz runs, and finishes without submitting anything.
     * No only closes the dialog.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit the Test?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialogInterface,
                    int i) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
            }
        });
        builder.setNegativeButton("No", null);

        builder.create().show();

    }

    /**
     * Re-enables and re-attaches the answer rows, clears the previous selection, renders
     * questions[questionCounter] and then increments the counter. With 5 questions, the first call
     * shows index 0 and labels it "1. " and "1/5". Once the counter reaches the total, it finishes
     * the test instead, passing curTime through.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showNextQuestion(String curTime) {

        showRightWrongText.setVisibility(View.GONE);
        showRightWrongText.setText("");
        option1Layout.setClickable(true);
        option2Layout.setClickable(true);
        option3Layout.setClickable(true);
        option4Layout.setClickable(true);
        answer1Text.setClickable(true);
        answer2Text.setClickable(true);
        answer3Text.setClickable(true);
        answer4Text.setClickable(true);

        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        option4Layout.setOnClickListener(this);
        answer1Text.setOnClickListener(this);
        answer2Text.setOnClickListener(this);
        answer3Text.setOnClickListener(this);
        answer4Text.setOnClickListener(this);

        resetOptions();
        if (questionCounter < questionCountTotal) {
            currentQuestion = questions.get(questionCounter);

            // Questions of type "img" also show an image loaded from AppUtils.controllerUrl plus
            // the thumb path. Any other type hides both image views.
            if (currentQuestion.questionType.equals("img")) {
                questionImage.setVisibility(View.VISIBLE);
                zoomImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(AppUtils.controllerUrl + currentQuestion.questionThumb).into(questionImage);
                // The handler reads the currentQuestion field when tapped, so it zooms whichever
                // question is on screen at that time. The listener is replaced each time an image
                // question is shown.
                zoomImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showZoomImage(AppUtils.controllerUrl + currentQuestion.questionThumb);

                    }
                });

            } else {

                questionImage.setVisibility(View.GONE);
                zoomImage.setVisibility(View.GONE);
            }

            HtmlTextViewHelper questHelper = new HtmlTextViewHelper(questionText);
            questHelper.setMatchParentWidth(true);
            questionText.setHtml(currentQuestion.questionText, questHelper);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                questionText.setFocusable(View.FOCUSABLE);
            }
            questionText.setFocusable(true);
            questionText.setFocusableInTouchMode(true);

            HtmlTextViewHelper htmlTextViewHelper1 = new HtmlTextViewHelper(answer1Text);
            htmlTextViewHelper1.setMatchParentWidth(true);
            HtmlTextViewHelper htmlTextViewHelper2 = new HtmlTextViewHelper(answer2Text);
            htmlTextViewHelper2.setMatchParentWidth(true);
            HtmlTextViewHelper htmlTextViewHelper3 = new HtmlTextViewHelper(answer3Text);
            htmlTextViewHelper3.setMatchParentWidth(true);
            HtmlTextViewHelper htmlTextViewHelper4 = new HtmlTextViewHelper(answer4Text);
            htmlTextViewHelper4.setMatchParentWidth(true);

            answer1Text.setHtml(currentQuestion.option1, htmlTextViewHelper1);
            answer2Text.setHtml(currentQuestion.option2, htmlTextViewHelper2);

            // An empty third or fourth option hides that row entirely, so two- and three-option
            // questions show only their filled rows. The first two options are always shown.
            if (currentQuestion.option3.equals("")) {

                answer3Text.setVisibility(View.GONE);
                option3Layout.setVisibility(View.GONE);
            } else {
                option3Layout.setVisibility(View.VISIBLE);
                answer3Text.setVisibility(View.VISIBLE);
                answer3Text.setHtml(currentQuestion.option3, htmlTextViewHelper3);
            }
            if (currentQuestion.option4.equals("")) {

                answer4Text.setVisibility(View.GONE);
                option4Layout.setVisibility(View.GONE);
            } else {

                option4Layout.setVisibility(View.VISIBLE);
                answer4Text.setVisibility(View.VISIBLE);
                answer4Text.setHtml(currentQuestion.option4, htmlTextViewHelper4);
            }
            // Incrementing after rendering is what makes questionCounter the 1-based number of the
            // question on screen. The skip and timeout paths rely on this when they use index
            // questionCounter - 1.
            questionCounter++;
            questionCounterIndexText.setText(questionCounter + ". ");
            questionCounterText.setText(questionCounter + "/" + questionCountTotal);

            // Resetting this flag lets updateTimer's timeout path record this question and the
            // remaining ones as unanswered.
            submitted = false;
        } else {
            finishTest(curTime);
        }
    }


    /**
     * Applies the green selected drawable or the plain one. The deselected case also clears
     * selectedOption, which undoes updateSelection's value when a tap turned the row off.
     */
    public void setOptionBackground(View optionLayout, boolean selected) {
        if (selected) {
            optionLayout.setBackground(getResources().getDrawable(R.drawable.quoetionselectedrightgreen));
        } else {
            selectedOption = 0;
            optionLayout.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        }
    }


    /**
     * Puts the plain drawable on the three rows that were not tapped, whatever their earlier
     * state.
     */
    public final void resetBackgrounds(LinearLayout optionLayout1, LinearLayout optionLayout2, LinearLayout optionLayout3) {
        optionLayout1.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        optionLayout2.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
        optionLayout3.setBackground(getResources().getDrawable(R.drawable.quoetionslectorbg));
    }

    /**
     * Opens a centered, wrap-content dialog that loads url with Glide and lets the image be
     * pinch-zoomed through ImageMatrixTouchHandler. The close image and the dismiss callback each
     * get a listener built from this activity and the dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showZoomImage(String url) {
        final Dialog dialog = new Dialog(QuiznewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
        dialog.setContentView(R.layout.custom_dialog_forimagezoom);
        ImageView imgview = dialog.findViewById(R.id.imgzoomimage);
        ImageView imgview1 = dialog.findViewById(R.id.imgclosedialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // The window attributes are copied, changed and set back, so only width, height and
        // gravity differ from the dialog's defaults.
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        dialog.setOnDismissListener(new DialogDismissListener(QuiznewActivity.this, dialog));
        Glide.with(MyApplication.instance).load(url).into(imgview);
        imgview.setOnTouchListener(new ImageMatrixTouchHandler(MyApplication.instance));
        ImageView ima = dialog.findViewById(R.id.imgclosedialog);
        ima.setOnClickListener(new DialogDismissClickListener(QuiznewActivity.this, dialog));
    }

    /**
     * Sends the stored answers and the scores to AppUtils.apiUrl. The parameters shadow the fields
     * of the same names, and finishTest passes those fields. quizans is the JSON saveAnswer last
     * wrote under "myArrayforserver", or empty when none exists. score repeats scoreSuccessCount,
     * and datentime is taken at send time as yyyy-MM-dd HH:mm:ss. QuizLoadHandler receives this
     * activity to handle the reply.
     */
    public final void submitResults(int scoreFailCount, int scoreSuccessCount, String chapterId, String subjectId, String moduleId, String testId, String timeTaken) {

        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String curTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        if (resultParams != null) {
            resultParams = new RequestParams();
        }
        resultParams.add("email", prefs.getString("str_email", ""));
        resultParams.add("_android_id", prefs.getString("str_androidid", ""));
        resultParams.add("_imei", prefs.getString("str_imei", ""));
        resultParams.add("quizans", prefs.getString("myArrayforserver", ""));
        resultParams.add("is_quiz", "");
        resultParams.add("mcq_quizans", "");
        resultParams.add("subjectid", subjectId);
        resultParams.add("moduleid", moduleId);
        resultParams.add("datentime", curTime);
        resultParams.add("testid", testId);
        resultParams.add("testtoken", "");
        resultParams.add("chapterid", chapterId);
        resultParams.add("score", "" + scoreSuccessCount);
        resultParams.add("usertype", "student");
        resultParams.add("scoresuccesscount", "" + scoreSuccessCount);
        resultParams.add("scorefailcount", "" + scoreFailCount);
        resultParams.add("timetaken", timeTaken);
        System.out.println(resultParams);
        RequestSender.postWithParams(AppUtils.apiUrl, resultParams, new QuizLoadHandler(this));
    }

    /**
     * Closes the loading dialog whatever the list holds. With a non-empty list, only the first
     * result is serialized with Gson and passed as the "testmodel" extra to
     * ShowTestResultActivity. pendingRequests is incremented, which drives the ad threshold check
     * in onCreate, and this activity finishes. With null or an empty list, the activity stays
     * open.
     */
    public static void openResults(QuiznewActivity obj, ArrayList<TestResult> testResults) {
        if (obj.loadingDialog.isShowing()) {
            obj.loadingDialog.dismiss();
        }
        if (testResults != null && !testResults.isEmpty()) {
            TestResult testResult = (testResults.get(0));
            String json = new Gson().toJson(testResult);
            AppUtils.pendingRequests++;
            System.out.print(json);
            obj.startActivity(new Intent(obj, ShowTestResultActivity.class).putExtra("testmodel", json));
            obj.finish();
        }
    }

    /**
     * Static entry point that onCreate's delayed Runnable uses to start the question request on
     * the given activity.
     */
    public static void fetchQuestions(QuiznewActivity obj) {
        obj.requestQuestions();
    }

}
