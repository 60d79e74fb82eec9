/*
 * Switches the video player between fullscreen and inline from device rotation, but only while the
 * system auto-rotate setting is on. The activity's spareInt works as a latch: a near-portrait
 * reading sets it to 1 and quits fullscreen or tiny window, and the next other reading clears it
 * and enters fullscreen if the player is in state 3.
 */
package app.video.listener;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

import cn.jzvd.JZVideoPlayer;

// Classes
public class VideoOrientationListener extends OrientationEventListener {
    public final VideoViewActivity activity;

    public VideoOrientationListener(final VideoViewActivity activity, final Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Starts at 0 so a missing setting counts as auto-rotate off and the method returns below.
        int userOrientationEnabled = 0;

        try {
            userOrientationEnabled = Settings.System.getInt(this.activity
                            .getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (final Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if (userOrientationEnabled != 1) {
            return;
        }

        if (this.activity.unusedFlag) {
            return;
        }

        final boolean nearPortrait =
                this.activity.isNearPortrait(orientation);

        if (!nearPortrait) {

            if (this.activity.spareInt == 1) {
                this.activity.spareInt = 0;
                if (this.activity.videoPlayer.currentState == 3 &&
                        this.activity.videoPlayer.currentScreen != 2) {
                    this.activity.videoPlayer.onEvent(7);
                    this.activity.videoPlayer.startWindowFullscreen();
                }
                return;
            }
        }

        if (nearPortrait) {

            // Only the change from 0 to 1 quits the window, so repeated portrait readings do not
            // call quitFullscreenOrTinyWindow on every sensor event.
            if (this.activity.spareInt == 0) {
                this.activity.spareInt = 1;
                JZVideoPlayer.quitFullscreenOrTinyWindow();
            }
        }
    }
}
