package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

// Classes
public class FullscreenClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public FullscreenClickListener(final VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When this player is not at currentState 3, another current player at currentState 5 is
        // handled before this player.
        if (activity.videoPlayer.currentState != 3 &&
                JZVideoPlayerManager.getCurrentJzvd() != null) {
            final JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
            if (currentPlayer.currentState ==
                    5) {
                currentPlayer.onStatePlaying();
                JZMediaManager.start();
            }
        }

        // Resetting spareInt to 0 lets the next near-portrait orientation event call
        // JZVideoPlayer.quitFullscreenOrTinyWindow again.
        activity.spareInt = 0;

        if (activity.videoPlayer.currentState == 3 &&
                activity.videoPlayer.currentScreen != 2) {
            activity.videoPlayer.onEvent(7);
            activity.videoPlayer.startWindowFullscreen();
        }
    }
}
