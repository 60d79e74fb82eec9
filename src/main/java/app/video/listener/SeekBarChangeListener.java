/*
 * Lets the user scrub the video with progressSeekBar: touch start calls setTouchValue(false), and
 * release hands the bar's progress to setNewProgress before setTouchValue(true). Changes during
 * the drag are ignored, so the player receives one position per drag, on release.
 */
package app.video.listener;

import android.widget.SeekBar;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

// Classes
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoViewActivity activity;

    public SeekBarChangeListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.videoPlayer.setTouchValue(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.videoPlayer.setNewProgress(activity.progressSeekBar.getProgress());
        activity.videoPlayer.setTouchValue(true);
    }
}
