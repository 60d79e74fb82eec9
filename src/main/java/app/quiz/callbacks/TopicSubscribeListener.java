/*
 * Completion listener that logs whether the user-type topic subscription succeeded. It runs on
 * both success and failure, and the constructor ignores its argument.
 */
package app.quiz.callbacks;

import android.util.Log;

import app.logging.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Logs the result of the user type topic subscription.
 */
public class TopicSubscribeListener implements OnCompleteListener<Void> {
    public TopicSubscribeListener(DashBoardActivity.UserTypeTopicSubscriber listener) {

    }

    @Override
    public void onComplete(Task<Void> task) {
        // Only the boolean is logged; a failed task's exception is not inspected.
        boolean successful = task.isSuccessful();
        Log.d("DashBoardActivity", LogUtil.builder("TOPICS_FOR_USERTYPES:").append(String.valueOf(successful)).toString());
    }
}
