/*
 * Resyncs playPauseButton's icon whenever system UI visibility changes: player status 3 shows the
 * pause icon and any other status shows play. The visibility flags passed in are not read.
 */
package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.gemtoppers.learningapp.R;

// Classes
public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final VideoViewActivity activity;

    public SystemUiVisibilityListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (activity.videoPlayer.getCurrantStatus() == 3) {
            activity.playPauseButton.setImageResource(R.drawable.ic_pause_detail);
        } else {
            activity.playPauseButton.setImageResource(R.drawable.ic_play_detail);
        }
    }
}
