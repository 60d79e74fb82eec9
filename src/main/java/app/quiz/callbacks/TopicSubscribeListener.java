package app.quiz.callbacks;

import android.util.Log;

import app.logging.LogUtil;

import b.k.b.b.k.c_2;
import b.k.b.b.k.h_2;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Logs the result of the user type topic subscription.
 */
public class TopicSubscribeListener implements c_2<Void> {
    /**
     * The subscriber argument is not kept.
     */
    public TopicSubscribeListener(DashBoardActivity.UserTypeTopicSubscriber listener) {

    }

    /**
     * Only logs whether the task reported success. A failure is neither retried nor shown.
     */
    @Override
    public void a(h_2<Void> task) {
        boolean successful = task.d();
        Log.d("DashBoardActivity", LogUtil.builder("TOPICS_FOR_USERTYPES:").append(String.valueOf(successful)).toString());
    }
}
