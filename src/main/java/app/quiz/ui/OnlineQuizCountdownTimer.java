/*
 * Countdown that copies the remaining time into OnlineQuizActivity.millisLeft on every tick and
 * refreshes the timer text through the activity's static updateTimerText.
 */
package app.quiz.ui;

import android.os.CountDownTimer;

import com.calmelix.textseries.OnlineQuizActivity;

public class OnlineQuizCountdownTimer extends CountDownTimer {
    public final OnlineQuizActivity onlineQuizActivity;

    public OnlineQuizCountdownTimer(OnlineQuizActivity onlineQuizActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.onlineQuizActivity = onlineQuizActivity;
    }

    @Override
    public void onFinish() {
        // Zero is set explicitly because the last tick can arrive before the time reaches zero, so
        // the text ends showing no time left.
        onlineQuizActivity.millisLeft = 0;
        OnlineQuizActivity.updateTimerText(onlineQuizActivity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        onlineQuizActivity.millisLeft = millisUntilFinished;
        OnlineQuizActivity.updateTimerText(onlineQuizActivity);
    }
}
