/*
 * Countdown timer that copies the remaining milliseconds into the quiz activity on each tick, then
 * asks the activity to refresh its timer display.
 */
package app.quiz.callbacks;

import android.os.CountDownTimer;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;

/**
 * Countdown timer that keeps the quiz's remaining time up to date.
 */

public class QuizCountdownTimer extends CountDownTimer {
    public final QuiznewActivity activity;

    public QuizCountdownTimer(QuiznewActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The remaining time is set to 0 explicitly, because the last onTick can report a value
        // above zero.
        activity.timeRemaining = 0;
        QuiznewActivity.updateTimer(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeRemaining = millisUntilFinished;
        QuiznewActivity.updateTimer(activity);
    }
}
