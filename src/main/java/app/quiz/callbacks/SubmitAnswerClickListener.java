/*
 * Handles the quiz's submit button, where each release either moves on or grades the current
 * answer. If the answer was already submitted, the release only advances to the next question and
 * passes the current time. Otherwise it requires a chosen option and compares the selected option
 * number with the correct answer. It then updates the score and the correct or wrong counter shown
 * on screen, saves the answer, and advances with an empty timestamp.
 */
package app.quiz.callbacks;

import android.widget.Toast;

import app.ui.effects.BounceTouchListener;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubmitAnswerClickListener extends BounceTouchListener {

    public final QuiznewActivity activity;

    public SubmitAnswerClickListener(QuiznewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRelease() {
        // The formatted time is passed on only when the answer was already submitted; the grading
        // path passes "" instead.
        String responseTime =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(new Date());
        if (activity.submitted) {
            activity.showNextQuestion(responseTime);
            return;
        }
        if (!activity.option1Selected && !activity.option2Selected && !activity.option3Selected && !activity.option4Selected) {
            Toast.makeText(MyApplication.instance, "Please select an answer", Toast.LENGTH_SHORT).show();
            return;
        }
        // submitted is set before grading, so the next release goes straight to showNextQuestion
        // and does not grade again.
        activity.submitted = true;

        // option key of the correct answer to its 1-based number, 0 if unknown
        int answer = -1;
        // Two switches turn the answer key into a 1-based option number. "option3" becomes 2 and
        // then 3, while an unrecognized key stays -1 and the default case turns it into 0.
        switch (activity.currentQuestion.correctAnswer) {
            case "option1":
                answer = 0;
                break;
            case "option2":
                answer = 1;
                break;
            case "option3":
                answer = 2;
                break;
            case "option4":
                answer = 3;
                break;
        }
        switch (answer) {
            case 0:
                answer = 1;
                break;
            case 1:
                answer = 2;
                break;
            case 2:
                answer = 3;
                break;
            case 3:
                answer = 4;
                break;
            default:
                answer = 0;
                break;
        }
        // Example: correctAnswer "option2" gives answer 2, so only a selectedOption of 2 counts as
        // correct.
        if (activity.selectedOption == answer) {
            activity.score++;
            activity.isCorrect = true;
            activity.scoreSuccessCount++;
            // currentQuestionText and currentQuestionText1 show the running correct and wrong
            // counts.
            activity.currentQuestionText.setText("" + activity.scoreSuccessCount);
        } else {
            activity.scoreFailCount++;
            activity.currentQuestionText1.setText("" + activity.scoreFailCount);
            activity.isCorrect = false;
        }
        // The answer is saved with its result before moving on, so the next question's state does
        // not replace it first.
        activity.saveAnswer(activity.currentQuestion.correctAnswer, activity.selectedOption, activity.currentQuestion.questionText, activity.currentQuestion, activity.isCorrect);
        activity.showNextQuestion("");
    }

};
