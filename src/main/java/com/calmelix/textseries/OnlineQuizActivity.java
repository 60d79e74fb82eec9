/*
 * Runs a timed multiple-choice test with four options per question. onCreate either restores a
 * quiz from saved state or posts a request for the test's questions; startQuiz then takes the
 * first loaded section, shuffles it, starts the countdown and shows the first question. The
 * confirm button alternates between checking the chosen answer, which updates the counters and
 * stores the answer lists in shared preferences, and advancing through showNextQuestion, which
 * calls finishQuiz once no questions remain. finishQuiz stops the timer and opens the score screen
 * with the counts, ids and elapsed time that updateTimerText keeps current.
 */
package com.calmelix.textseries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import app.util.RequestSender;
import app.quiz.ui.OnlineQuizCountdownTimer;
import app.quiz.ui.OnlineQuizListHandler;
import app.quiz.ui.QuizListTypeToken;
import app.model.Question;
import app.model.QuestionSet;

import com.bumptech.glide.Glide;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class OnlineQuizActivity extends AppCompatActivity {

    public static final String TAG = OnlineQuizActivity.class.getSimpleName();

    public TextView questionText;
    public TextView rightAnsText;
    public TextView wrongAnsText;
    public TextView scoreText;
    public ImageView questionImage;
    public TextView questionCountText;
    public TextView countdownText;

    public RadioGroup optionsGroup;
    public RadioButton radioButton1;
    public RadioButton radioButton2;
    public RadioButton radioButton3;
    public RadioButton radioButton4;
    public Button confirmButton;

    /**
     * Questions in display order after shuffling; showNextQuestion reads from here by
     * questionNumber.
     */
    public ArrayList<Question> questions;
    public Question currentQuestion;
    public Question answeredQuestion;
    public Question serverAnswer;

    /**
     * Full records of each answered question, with options and correct answer, stored under
     * "myArray".
     */
    public ArrayList<Question> answeredList = new ArrayList<>();
    /**
     * Slim records holding only question id, given answer and correctness, stored under
     * "myArrayforserver".
     */
    public ArrayList<Question> serverAnsweredList = new ArrayList<>();

    public ArrayList<QuestionSet> quizSections = new ArrayList<>();

    public ColorStateList defaultTextColors;
    public ColorStateList countdownTextColors;

    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the "timeinmilisec"
     * extra, and updateTimerText subtracts millisLeft from it to get elapsed time.
     */
    public static long countDownMillis = 1200000; //20min

    public int totalQuestions;
    /**
     * Count of questions shown so far, so after showNextQuestion it is the 1-based number of the
     * current question and also the index of the next one.
     */
    public int questionNumber;
    public int score;
    public int wrongCount;
    public int rightCount;
    /**
     * Remaining time read by updateTimerText and saved in onSaveInstanceState so a restored quiz
     * resumes the countdown from it.
     */
    public long millisLeft;

    /**
     * False while the current question awaits a check; true once checked, which makes the confirm
     * button advance instead.
     */
    public boolean answered;

    public String testId = "";
    public String chapterId = "";
    public String courseId = "";
    public String subjectId = "";
    public String moduleId = "";
    /**
     * Elapsed time as "mm:ss", rewritten on each updateTimerText call and sent to the score
     * screen.
     */
    public String totalTimeTaken = "";
    public boolean lastAnswerCorrect = false;
    public RequestParams requestParams = new RequestParams();
    public CountDownTimer countDownTimer;

    /**
     * Time of the previous back press; zero at first, so the first press always shows the hint.
     */
    public long lastBackPressTime;

    /**
     * Cancelling first stops further timer updates; the score goes back to the caller as
     * "extraScore", and the detailed counts and ids go to the score activity as extras before this
     * activity closes.
     */
    public final void finishQuiz() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.e(TAG, "finishQuiz:totaltimetaken:  " + totalTimeTaken);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("extraScore", score);
        setResult(RESULT_OK, resultIntent);

        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);

        // Reads back the full answer list that the confirm handler stored; here it is only logged.
        String restoredText = prefs.getString("myArray", "");
        Log.e(TAG, "finishQuiz: " + restoredText.toString());

        startActivity(new Intent(OnlineQuizActivity.this, SHowQuizScoreActivity.class)
                .putExtra("scorefailcount", wrongCount)
                .putExtra("scorescesscount", rightCount)
                .putExtra("chapterid", chapterId)
                .putExtra("courseid", courseId)
                .putExtra("subid", subjectId)
                .putExtra("moduleid", moduleId)
                .putExtra("testid", testId)
                .putExtra("totaltimetaken", totalTimeTaken));

        finish();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms ends the quiz: presses at 10,000 and 11,500 ms finish,
        // while 10,000 and 12,500 only show the hint again. The time is recorded after every
        // press, so each press restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finishQuiz();
        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Intent intent = getIntent();
        testId = intent.getStringExtra("testid");
        // Sets the shared duration; without the extra the quiz gets 1000 ms.
        countDownMillis = intent.getLongExtra("timeinmilisec", 1000);

        questionText = findViewById(R.id.text_view_question);

        wrongAnsText = findViewById(R.id.txtwrongans);
        rightAnsText = findViewById(R.id.txtrightans);
        // Labels start from the current counters, which are zero on a fresh start and are set
        // again after a restore.
        rightAnsText.setText(String.format("Right Ans:%d", rightCount));
        wrongAnsText.setText(String.format("Wrong Ans:%d", wrongCount));

        questionImage = findViewById(R.id.imgquiz);

        scoreText = findViewById(R.id.text_view_score);

        questionCountText = findViewById(R.id.text_view_question_count);

        countdownText = findViewById(R.id.text_view_countdown);
        optionsGroup = findViewById(R.id.radio_group);
        radioButton1 = findViewById(R.id.radio_button1);
        radioButton2 = findViewById(R.id.radio_button2);
        radioButton3 = findViewById(R.id.radio_button3);
        radioButton4 = findViewById(R.id.radio_button4);

        confirmButton = findViewById(R.id.button_confirm_next);

        // Default colors captured before any recoloring, so showNextQuestion can reset the options
        // and updateTimerText can leave red.
        defaultTextColors = radioButton1.getTextColors();
        countdownTextColors = countdownText.getTextColors();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The first click checks the answer; the next click, with answered true, moves on.
                if (!answered) {
                    if (radioButton1.isChecked() || radioButton2.isChecked() || radioButton3.isChecked() || radioButton4.isChecked()) {
                        answered = true;
                        setOptionsClickable(false);

                        RadioButton rbSelected = findViewById(optionsGroup.getCheckedRadioButtonId());
                        // The checked button's position among the group's children is zero-based,
                        // hence the +1 below to match option numbers; the third button gives 2,
                        // then 3.
                        int answerInt = optionsGroup.indexOfChild(rbSelected);
                        int answerNr = 0;
                        Log.e(TAG, "checkAnswer:1 : " + answerInt);
                        answerInt = answerInt + 1;

                        Log.e(TAG, "checkAnswer:2 : " + answerInt);

                        // Maps correctAnswer "option1" to "option4" onto 1 to 4; any other value
                        // leaves 0, which never equals a selection of 1 to 4, so the answer counts
                        // as wrong.
                        switch (currentQuestion.correctAnswer) {
                            case "option1":
                                answerNr = 1;
                                break;
                            case "option2":
                                answerNr = 2;
                                break;
                            case "option3":
                                answerNr = 3;
                                break;
                            case "option4":
                                answerNr = 4;
                                break;
                        }
                        Log.e(TAG, "checkAnswer:3 : " + answerNr);

                        // Only a correct answer raises score, so score and rightCount rise
                        // together, while wrongCount has no effect on score.
                        if (answerInt == answerNr) {
                            rightCount += 1;
                            rightAnsText.setText(String.format("Right Ans:%d", rightCount));
                            lastAnswerCorrect = true;
                            score += 1;
                            scoreText.setText("Score: " + score);
                        } else {
                            wrongCount += 1;
                            wrongAnsText.setText(String.format("Wrong Ans:%d", wrongCount));
                            lastAnswerCorrect = false;
                        }
                        // Every option is marked red, then the correct one is turned green below
                        // and the question text replaced by which answer is right.
                        radioButton1.setTextColor(Color.RED);
                        radioButton2.setTextColor(Color.RED);
                        radioButton3.setTextColor(Color.RED);
                        radioButton4.setTextColor(Color.RED);

                        radioButton1.setClickable(false);

                        switch (currentQuestion.correctAnswer) {
                            case "option1":
                                radioButton1.setTextColor(Color.GREEN);
                                questionText.setText("Answer 1 is correct");
                                break;
                            case "option2":
                                radioButton2.setTextColor(Color.GREEN);
                                questionText.setText("Answer 2 is correct");
                                break;
                            case "option3":
                                radioButton3.setTextColor(Color.GREEN);
                                questionText.setText("Answer 3 is correct");
                                break;
                            case "option4":
                                radioButton4.setTextColor(Color.GREEN);
                                questionText.setText("Answer 4 is correct");
                                break;
                        }
                        // questionNumber already counts the current question, so with 10 questions
                        // the 10th shows "Finish" and earlier ones "Next"; either label leads to
                        // showNextQuestion, which ends the quiz after the last.
                        if (questionNumber < totalQuestions) {
                            confirmButton.setText("Next");
                        } else {
                            confirmButton.setText("Finish");
                        }
                        String _correct_answer = currentQuestion.correctAnswer;
                        String _question_text = currentQuestion.questionText;
                        boolean _istrue = lastAnswerCorrect;
                        Log.e(TAG, "inserArray: 1:" + answerInt);

                        String isCorrectText = String.valueOf(_istrue);
                        String givenAnswerText = String.valueOf(answerInt);
                        String option1 = currentQuestion.option1;
                        String option2 = currentQuestion.option2;
                        String option3 = currentQuestion.option3;
                        String option4 = currentQuestion.option4;
                        String questionId = currentQuestion.questionId;
                        String questionStatus = currentQuestion.getQuestionStatus();
                        String questionThumb = currentQuestion.questionThumb;
                        String questionType = currentQuestion.questionType;

                        String serverQuestionId = currentQuestion.questionId;
                        String serverGivenAnswer = String.valueOf(answerInt);

                        // Full copy of the question plus the given answer and correctness as
                        // strings, e.g. givenAnswer "3" and isTrue "true".
                        Question answerRecord = new Question(1);
                        answerRecord.correctAnswer = _correct_answer;
                        answerRecord.isData = null;
                        answerRecord.option1 = option1;
                        answerRecord.option2 = option2;
                        answerRecord.option3 = option3;
                        answerRecord.option4 = option4;
                        answerRecord.questionText = _question_text;
                        answerRecord.questionId = questionId;
                        answerRecord.questionStatus = questionStatus;
                        answerRecord.questionThumb = questionThumb;
                        answerRecord.questionType = questionType;
                        answerRecord.givenAnswer = givenAnswerText;
                        answerRecord.isTrue = isCorrectText;
                        answeredQuestion = answerRecord;

                        // The same answer with every field except id, given answer and correctness
                        // set to null.
                        Question serverRecord = new Question(1);
                        serverRecord.correctAnswer = null;
                        serverRecord.isData = null;
                        serverRecord.option1 = null;
                        serverRecord.option2 = null;
                        serverRecord.option3 = null;
                        serverRecord.option4 = null;
                        serverRecord.questionText = null;
                        serverRecord.questionId = serverQuestionId;
                        serverRecord.questionStatus = null;
                        serverRecord.questionThumb = null;
                        serverRecord.questionType = null;
                        serverRecord.givenAnswer = serverGivenAnswer;
                        serverRecord.isTrue = isCorrectText;
                        serverAnswer = serverRecord;

                        answeredList.add(answeredQuestion);
                        serverAnsweredList.add(serverAnswer);

                        Log.e(TAG, "inserArray: 123:" + answeredQuestion.givenAnswer);

                        // Whole lists are serialized and written on every answer, so each stored
                        // value replaces the last and holds every answer given so far.
                        SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        Gson gson = new Gson();
                        Gson gsonserver = new Gson();
                        String json = gson.toJson(answeredList);
                        String jsonserver = gsonserver.toJson(serverAnsweredList);
                        Log.e(TAG, "inserArray: " + json);
                        Log.e(TAG, "inserArray forserver: " + jsonserver);
                        editor.putString("myArray", json);
                        editor.putString("myArrayforserver", jsonserver);
                        editor.apply();

                        // Reads "myArray" back and parses it with QuizListTypeToken; the result is
                        // kept only in a local.
                        SharedPreferences MyPreferences = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
                        Gson gsonReader = new Gson();
                        ArrayList<String> arrayList = new ArrayList<String>();
                        String json2 = MyPreferences.getString("myArray", "");
                        arrayList = gsonReader.fromJson(json2, new QuizListTypeToken(OnlineQuizActivity.this).getType());
                    } else {
                        // With no selection nothing is recorded and answered stays false.
                        Toast.makeText(OnlineQuizActivity.this, "Please select an answer", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showNextQuestion();
                }
            }
        });
        // The saved questions exist only if the quiz had loaded, since onSaveInstanceState writes
        // "keyQuestions" only then; otherwise the questions are requested again.
        if (savedInstanceState != null && savedInstanceState.containsKey("keyQuestions")) {
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Question>>() {}.getType();
            questions = gson.fromJson(savedInstanceState.getString("keyQuestions"), listType);
            answeredList = gson.fromJson(savedInstanceState.getString("keyAnsweredList"), listType);
            serverAnsweredList = gson.fromJson(savedInstanceState.getString("keyServerAnsweredList"), listType);
            moduleId = savedInstanceState.getString("keyModuleId");
            courseId = savedInstanceState.getString("keyCourseId");
            chapterId = savedInstanceState.getString("keyChapterId");
            subjectId = savedInstanceState.getString("keySubjectId");
            score = savedInstanceState.getInt("keyScore");
            rightCount = savedInstanceState.getInt("keyRightCount");
            wrongCount = savedInstanceState.getInt("keyWrongCount");
            questionNumber = savedInstanceState.getInt("keyQuestionCount");
            millisLeft = savedInstanceState.getLong("keyMillisLeft");
            boolean wasAnswered = savedInstanceState.getBoolean("keyAnswered");
            totalQuestions = questions.size();
            rightAnsText.setText(String.format("Right Ans:%d", rightCount));
            wrongAnsText.setText(String.format("Wrong Ans:%d", wrongCount));
            scoreText.setText("Score: " + score);
            // The countdown resumes from the saved remaining time, not the full duration.
            countDownTimer = new OnlineQuizCountdownTimer(OnlineQuizActivity.this, millisLeft, 1000);
            countDownTimer.start();
            // Stepping back one lets showNextQuestion show the same question again and
            // re-increment: saved 3 becomes 2, index 2 is shown, and the count returns to 3.
            if (questionNumber > 0) {
                questionNumber--;
            }
            showNextQuestion();
            // showNextQuestion set answered to false and re-enabled the options, so a question
            // already checked before the restart is locked again here; its colors and answer
            // message are not redrawn.
            if (wasAnswered) {
                answered = true;
                setOptionsClickable(false);
                confirmButton.setText(questionNumber < totalQuestions ? "Next" : "Finish");
            }
        } else if (AppUtils.isNetworkAvailable()) {
            AppUtils.showProgress(OnlineQuizActivity.this);
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
            if (requestParams != null) {
                requestParams = new RequestParams();
            }
            requestParams.add("email", prefs.getString("str_email", ""));
            requestParams.add("_android_id", prefs.getString("str_androidid", ""));
            requestParams.add("_imei", prefs.getString("str_imei", ""));
            requestParams.add("is_quiz", "");
            requestParams.add("questionslist", "");
            requestParams.add("testid", testId);
            RequestSender.postWithParams(AppUtils.apiUrl, requestParams, new OnlineQuizListHandler(this));
        }
    }

    /**
     * Resets the options' clickability, colors and selection, hides any progress indicator, then
     * either loads questions[questionNumber] or finishes once all have been shown.
     */
    public final void showNextQuestion() {
        radioButton1.setClickable(true);
        radioButton2.setClickable(true);
        radioButton3.setClickable(true);
        radioButton4.setClickable(true);

        AppUtils.hideProgress();
        radioButton1.setTextColor(defaultTextColors);
        radioButton2.setTextColor(defaultTextColors);
        radioButton3.setTextColor(defaultTextColors);
        radioButton4.setTextColor(defaultTextColors);
        optionsGroup.clearCheck();

        if (questionNumber < totalQuestions) {
            currentQuestion = questions.get(questionNumber);
            // "img" questions show a picture loaded from the controller URL plus the thumb path;
            // other types hide the image view.
            if (currentQuestion.questionType.equals("img")) {
                questionImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(AppUtils.controllerUrl + currentQuestion.questionThumb).into(questionImage);
            } else {
                questionImage.setVisibility(View.GONE);
            }
            questionText.setText(currentQuestion.questionText);
            radioButton1.setText(currentQuestion.option1);
            radioButton2.setText(currentQuestion.option2);
            radioButton3.setText(currentQuestion.option3);
            radioButton4.setText(currentQuestion.option4);

            questionNumber++;
            questionCountText.setText("Question: " + questionNumber + "/" + totalQuestions);
            answered = false;
            confirmButton.setText("Confirm");
        } else {
            finishQuiz();
        }
    }

    /**
     * Only the first section's questions and ids are used; the count is taken before shuffling,
     * which reorders but keeps the size, and the timer starts from the full duration.
     */
    @SuppressLint("SetTextI18n")
    public final void startQuiz(ArrayList<QuestionSet> quizSections) {
        questions = quizSections.get(0).questions;
        moduleId = quizSections.get(0).moduleId;
        courseId = quizSections.get(0).courseId;
        chapterId = quizSections.get(0).chapterId;
        subjectId = quizSections.get(0).subjectId;
        totalQuestions = questions.size();
        Collections.shuffle(questions);
        Log.e(TAG, "Setadapter: COUNTDOWN_IN_MILLIS:" + countDownMillis);
        millisLeft = countDownMillis;
        countDownTimer = new OnlineQuizCountdownTimer(OnlineQuizActivity.this, millisLeft, 1000);
        countDownTimer.start();
        showNextQuestion();
    }

    /**
     * Static helper that takes the activity explicitly. With countDownMillis 1,200,000 and
     * millisLeft 65,000 it shows "01:05" left and sets totalTimeTaken to "18:55" (1,135,000 ms
     * elapsed). Under 10,000 ms left the countdown turns red; otherwise it gets the captured
     * default colors back.
     */
    public static void updateTimerText(OnlineQuizActivity onlineQuizActivity) {
        int minutes = (int) (onlineQuizActivity.millisLeft / 1000) / 60;
        int seconds = (int) (onlineQuizActivity.millisLeft / 1000) % 60;
        long actualDuration = countDownMillis - onlineQuizActivity.millisLeft;
        int minutes2 = (int) (actualDuration / 1000) / 60;
        int seconds2 = (int) (actualDuration / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        onlineQuizActivity.totalTimeTaken = String.format(Locale.getDefault(), "%02d:%02d", minutes2, seconds2);
        System.out.println("Time Taken in " + actualDuration + " ms");
        System.out.println("timeFormatted1" + onlineQuizActivity.totalTimeTaken + " ms");

        onlineQuizActivity.countdownText.setText(timeLeftFormatted);
        if (onlineQuizActivity.millisLeft < 10000) {
            onlineQuizActivity.countdownText.setTextColor(Color.RED);
        } else {
            onlineQuizActivity.countdownText.setTextColor(onlineQuizActivity.countdownTextColors);
        }
    }

    /**
     * Locks or unlocks the four options together; used after a check and when restoring an already
     * checked question.
     */
    public final void setOptionsClickable(boolean optionsClickable) {
        radioButton1.setClickable(optionsClickable);
        radioButton2.setClickable(optionsClickable);
        radioButton3.setClickable(optionsClickable);
        radioButton4.setClickable(optionsClickable);
    }

    /**
     * Stops the countdown so it does not keep running after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counters, remaining time and the answered flag are always saved; the lists and ids only once
     * questions have loaded, which is the key the restore branch of onCreate checks.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("keyScore", score);
        outState.putInt("keyQuestionCount", questionNumber);
        outState.putLong("keyMillisLeft", millisLeft);
        outState.putBoolean("keyAnswered", answered);
        outState.putInt("keyRightCount", rightCount);
        outState.putInt("keyWrongCount", wrongCount);
        if (questions != null) {
            Gson gson = new Gson();
            outState.putString("keyQuestions", gson.toJson(questions));
            outState.putString("keyAnsweredList", gson.toJson(answeredList));
            outState.putString("keyServerAnsweredList", gson.toJson(serverAnsweredList));
            outState.putString("keyModuleId", moduleId);
            outState.putString("keyCourseId", courseId);
            outState.putString("keyChapterId", chapterId);
            outState.putString("keySubjectId", subjectId);
        }
    }

}
