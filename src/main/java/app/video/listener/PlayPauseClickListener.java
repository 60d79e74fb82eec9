/*
 * Toggles video playback from one button by reading the player's current status and setting
 * playPauseButton's icon to match. Statuses 0 and 6 start playback through the activity, status 5
 * resumes through JZMediaManager, and any other status pauses.
 */
package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.gemtoppers.learningapp.R;

import cn.jzvd.JZMediaManager;

// Classes
public class PlayPauseClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public PlayPauseClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoPlayer.getCurrantStatus() == 0) {
            activity.startPlayback(v);
        } else if (activity.videoPlayer.getCurrantStatus() == 5) {
            // Resume sends event 4, restarts the shared media manager and marks the player playing
            // before the icon turns to pause; an exception is printed and leaves the icon
            // unchanged.
            try {
                activity.videoPlayer.onEvent(4);
                JZMediaManager.start();
                activity.videoPlayer.onStatePlaying();
                activity.playPauseButton.setImageResource(R.drawable.ic_pause_detail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity.videoPlayer.getCurrantStatus() == 6) {
            activity.startPlayback(v);
        } else {
            activity.videoPlayer.onEvent(3);
            JZMediaManager.pause();
            activity.videoPlayer.onStatePause();
            activity.playPauseButton.setImageResource(R.drawable.ic_play_detail);
        }
    }
}
