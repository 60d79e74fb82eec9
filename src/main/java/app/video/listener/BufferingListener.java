/*
 * Mirrors the player's buffering progress into the activity's progressSeekBar as its secondary
 * progress, logging each value; the number is passed on unscaled, so both sides must use one
 * range.
 */
package app.video.listener;

import android.util.Log;

import cn.jzvd.JZVideoPlayerStandard;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

// Classes
public class BufferingListener implements JZVideoPlayerStandard.OnBufferingUpdateListener {
    public final VideoViewActivity activity;

    public BufferingListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(int bufferingProgress) {
        Log.e("SecondaryProgress : ", bufferingProgress + "");
        activity.progressSeekBar.setSecondaryProgress(bufferingProgress);
    }
}
