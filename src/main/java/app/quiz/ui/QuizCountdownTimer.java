/*
 * Drives the QuizActivity timer: each tick stores the remaining milliseconds and redraws the
 * countdown, and expiry zeroes the time, then checks the answer.
 */
package app.quiz.ui;

import android.os.CountDownTimer;

import com.calmelix.textseries.QuizActivity;

public class QuizCountdownTimer extends CountDownTimer {
    public final QuizActivity quizActivity;

    public QuizCountdownTimer(QuizActivity quizActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.quizActivity = quizActivity;
    }

    @Override
    public void onFinish() {
        // Zeroing before checkAnswer means both the text and the check see the time as used up.
        quizActivity.millisLeft = 0;
        quizActivity.updateCountdownText();
        QuizActivity.checkAnswer(quizActivity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        quizActivity.millisLeft = millisUntilFinished;
        quizActivity.updateCountdownText();
    }
}
