package app.profile.callbacks;

import android.util.Log;

import app.logging.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;

/**
 * Logs whether the TOPICS_FOR_USERTYPES task succeeded.
 */
public class TopicsResultListener implements OnCompleteListener<Void> {

    public TopicsResultListener(ProfilePagerActivity ignored) {}

    /**
     * Logs the boolean from task.isSuccessful() under the TOPICS_FOR_USERTYPES label; the constructor does
     * not keep the activity.
     */
    @Override
    public void onComplete(Task<Void> task) {
        boolean isSuccessful = task.isSuccessful();

        Log.d(ProfilePagerActivity.TAG, LogUtil.buildMessage("TOPICS_FOR_USERTYPES:")
                .append(String.valueOf(isSuccessful)).toString());
    }
}
