package app.profile.callbacks;

import android.util.Log;

import app.common.debug.log.LogUtil;
import b.k.b.b.k.c_2;
import b.k.b.b.k.h_2;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;

/**
 * Logs whether the TOPICS_FOR_USERTYPES task succeeded.
 */
public class TopicsResultListener implements c_2<Void> {

    public TopicsResultListener(ProfilePagerActivity ignored) {}

    /**
     * Logs the boolean from task.d() under the TOPICS_FOR_USERTYPES label; the constructor does
     * not keep the activity.
     */
    @Override
    public void a(h_2<Void> task) {
        boolean isSuccessful = task.d();

        Log.d(ProfilePagerActivity.TAG, LogUtil.buildMessage("TOPICS_FOR_USERTYPES:")
                .append(String.valueOf(isSuccessful)).toString());
    }
}
