/*
 * Runs a timed three-option quiz. On a fresh start it reads every row of the quiz_questions table
 * into TestParcel objects, shuffles them and shows them one at a time; after recreation it
 * rebuilds the same screen from the saved Bundle. The confirm button either grades the checked
 * option through checkAnswer or advances through showNextQuestion, and the answered flag decides
 * which. questionIndex, score, millisLeft and answered are the shared state these methods update
 * and onSaveInstanceState stores. The quiz ends by returning the score under "extraScore" with
 * RESULT_OK, after the last question or on a double back press.
 */
package com.calmelix.textseries;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.quiz.ui.QuizCountdownTimer;
import app.model.TestParcel;
import com.app.quiz.db.QuizDatabaseHelper;

import com.gemtoppers.learningapp.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class QuizActivity extends AppCompatActivity {
    public static final String TAG=QuizActivity.class.getSimpleName();
    /**
     * Time allowed per question; showNextQuestion resets millisLeft to these 30 seconds for each
     * new question.
     */
    public static final long COUNTDOWN_IN_MILLIS = 30000;

    public static final String KEY_SCORE = "keyScore";
    public static final String KEY_QUESTION_COUNT = "keyQuestionCount";
    public static final String KEY_MILLIS_LEFT = "keyMillisLeft";
    public static final String KEY_ANSWERED = "keyAnswered";
    public static final String KEY_QUESTION_LIST = "keyQuestionList";

    public TextView questionText;
    public TextView scoreText;
    public TextView questionCountText;
    public TextView countdownText;
    public RadioGroup optionGroup;
    public RadioButton optionOne;
    public RadioButton optionTwo;
    public RadioButton optionThree;
    public Button confirmButton;

    public ColorStateList defaultTextColor;
    public ColorStateList timerTextColor;

    public ArrayList<TestParcel> questions;
    public int questionTotal;
    /**
     * Count of questions shown so far, not a zero-based position: after questions.get(0) is shown
     * it is 1, so the current question sits at questionIndex - 1.
     */
    public int questionIndex;
    public TestParcel currentQuestion;

    public int score;
    public boolean answered;

    public long backPressTime;
    public long millisLeft;

    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        questionText = findViewById(R.id.text_view_question);
        scoreText = findViewById(R.id.text_view_score);
        questionCountText = findViewById(R.id.text_view_question_count);
        countdownText = findViewById(R.id.text_view_countdown);
        optionGroup = findViewById(R.id.radio_group);
        optionOne = findViewById(R.id.radio_button1);
        optionTwo = findViewById(R.id.radio_button2);
        optionThree = findViewById(R.id.radio_button3);
        confirmButton = findViewById(R.id.button_confirm_next);

        // Captured before any recoloring so that showNextQuestion can undo the red and green
        // feedback and updateCountdownText can leave its red state.
        defaultTextColor = optionOne.getTextColors();
        timerTextColor = countdownText.getTextColors();

        // A null Bundle means a fresh start; otherwise the saved list keeps the same shuffled
        // order and current question.
        if (savedInstanceState == null) {
            QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(this);
            ArrayList<TestParcel> questionList = new ArrayList<>();
            dbHelper.database = dbHelper.getReadableDatabase();
            Cursor cursor = dbHelper.database.rawQuery("SELECT * FROM quiz_questions", null);
            // An empty table leaves questionTotal at 0, so showNextQuestion finishes at once with
            // a score of 0.
            if (cursor.moveToFirst()) {
                do {
                    // TestParcel keeps the question in title, the three options in subject,
                    // chapter and color, and answer_nr in score.
                    TestParcel question = new TestParcel();
                    question.title = cursor.getString(cursor.getColumnIndex("question"));
                    question.subject = cursor.getString(cursor.getColumnIndex("option1"));
                    question.chapter = cursor.getString(cursor.getColumnIndex("option2"));
                    question.color = cursor.getString(cursor.getColumnIndex("option3"));
                    question.score = cursor.getInt(cursor.getColumnIndex("answer_nr"));
                    questionList.add(question);
                } while (cursor.moveToNext());
            }
            cursor.close();
            dbHelper.close();
            questions = questionList;
            questionTotal = questions.size();
            Collections.shuffle(questions);

            showNextQuestion();
        } else {
            questions = savedInstanceState.getParcelableArrayList(KEY_QUESTION_LIST);
            questionTotal = questions.size();
            questionIndex = savedInstanceState.getInt(KEY_QUESTION_COUNT);
            // Relies on questionIndex already pointing one past the current question, as
            // showNextQuestion leaves it.
            currentQuestion = questions.get(questionIndex - 1);
            score = savedInstanceState.getInt(KEY_SCORE);
            millisLeft = savedInstanceState.getLong(KEY_MILLIS_LEFT);
            answered = savedInstanceState.getBoolean(KEY_ANSWERED);

            questionText.setText(currentQuestion.title);
            optionOne.setText(currentQuestion.subject);
            optionTwo.setText(currentQuestion.chapter);
            optionThree.setText(currentQuestion.color);
            questionCountText.setText("Question: " + questionIndex +"/"+ questionTotal);
            scoreText.setText("Score: " + score);

            // An unanswered question gets a new timer from the saved remaining time, so 12000 ms
            // left resumes at 00:12. An answered one only redraws the stopped time and the colored
            // feedback.
            if (!answered) {
                countDownTimer = new QuizCountdownTimer(this, millisLeft, 1000).start();
            } else {
                updateCountdownText();
                showAnswerFeedback();
            }
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press grades the question if an option is checked; once it is
                // answered, the same button moves on.
                if (!answered) {
                    if (optionOne.isChecked() || optionTwo.isChecked() || optionThree.isChecked()) {
                        checkAnswer(QuizActivity.this);
                    } else {
                        Toast.makeText(QuizActivity.this, "Please select an answer", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showNextQuestion();
                }
            }
        });
    }

    /**
     * Resets the option colors and the selection. It then either loads
     * questions.get(questionIndex) and starts a fresh 30-second timer, or, once every question is
     * used, returns the score and closes. With five questions, the call at questionIndex 0 shows
     * the first question as "Question: 1/5", and the call at questionIndex 5 finishes.
     */
    public final void showNextQuestion() {
        optionOne.setTextColor(defaultTextColor);
        optionTwo.setTextColor(defaultTextColor);
        optionThree.setTextColor(defaultTextColor);
        optionGroup.clearCheck();

        if (questionIndex < questionTotal) {
            currentQuestion = questions.get(questionIndex);

            questionText.setText(currentQuestion.title);
            optionOne.setText(currentQuestion.subject);
            optionTwo.setText(currentQuestion.chapter);
            optionThree.setText(currentQuestion.color);

            questionIndex++;
            questionCountText.setText("Question: " + questionIndex +"/"+ questionTotal);
            answered = false;
            confirmButton.setText("Confirm");

            millisLeft = COUNTDOWN_IN_MILLIS;
            countDownTimer = new QuizCountdownTimer(this, millisLeft, 1000).start();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extraScore", score);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Marks the question answered and stops the timer before grading. The answer number is the
     * checked button's position in the RadioGroup plus one: the second button has index 1 and
     * gives 2. That earns a point only if it equals the stored answer_nr in currentQuestion.score.
     * The method needs an option to be checked, which the click listener ensures.
     */
    public static void checkAnswer(QuizActivity quizActivity) {
        quizActivity.answered = true;

        quizActivity.countDownTimer.cancel();

        RadioButton rbSelected = quizActivity.findViewById(quizActivity.optionGroup.getCheckedRadioButtonId());
        int answerNr = quizActivity.optionGroup.indexOfChild(rbSelected) + 1;
        Log.e(TAG, "checkAnswer:1 : "+ quizActivity.optionGroup.indexOfChild(rbSelected));
        Log.e(TAG, "checkAnswer:2 : "+ answerNr);

        if (answerNr == quizActivity.currentQuestion.score) {
            quizActivity.score++;
            quizActivity.scoreText.setText("Score: " + quizActivity.score);
        }

        quizActivity.showAnswerFeedback();
    }

    /**
     * Paints every option red and then the correct one green. An answer number outside 1 to 3
     * leaves all three red and the question text unchanged.
     */
    public final void showAnswerFeedback() {
        optionOne.setTextColor(Color.RED);
        optionTwo.setTextColor(Color.RED);
        optionThree.setTextColor(Color.RED);

        switch (currentQuestion.score) {
            case 1:
                optionOne.setTextColor(Color.GREEN);
                questionText.setText("Answer 1 is correct");
                break;
            case 2:
                optionTwo.setTextColor(Color.GREEN);
                questionText.setText("Answer 2 is correct");
                break;
            case 3:
                optionThree.setTextColor(Color.GREEN);
                questionText.setText("Answer 3 is correct");
                break;
        }

        // questionIndex equals questionTotal only on the last question, so the button reads Finish
        // and the next press ends the quiz.
        if (questionIndex < questionTotal) {
            confirmButton.setText("Next");
        } else {
            confirmButton.setText("Finish");
        }
    }

    /**
     * Splits the remaining whole seconds into minutes and seconds: 75500 ms gives 75 s, shown as
     * 01:15. Below 10000 ms the text turns red; otherwise it gets its original color back.
     */
    public final void updateCountdownText() {
        int minutes = (int) (millisLeft / 1000) / 60;
        int seconds = (int) (millisLeft / 1000) % 60;

        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        countdownText.setText(timeFormatted);

        if (millisLeft < 10000) {
            countdownText.setTextColor(Color.RED);
        } else {
            countdownText.setTextColor(timerTextColor);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one ends the quiz with the current score.
        // The timestamp is updated on every press, so each lone press starts a new two-second
        // window.
        if (backPressTime + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent();
            intent.putExtra("extraScore", score);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
        }

        backPressTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timer so it does not keep counting after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onCreate reads these keys back; the question list is stored too, so a restored session
        // keeps its shuffled order.
        outState.putInt(KEY_SCORE, score);
        outState.putInt(KEY_QUESTION_COUNT, questionIndex);
        outState.putLong(KEY_MILLIS_LEFT, millisLeft);
        outState.putBoolean(KEY_ANSWERED, answered);
        outState.putParcelableArrayList(KEY_QUESTION_LIST, questions);
    }
}
