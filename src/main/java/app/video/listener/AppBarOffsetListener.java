/*
 * Moves the activity's video player into a tiny window once the app bar has scrolled past a
 * threshold, and quits that window when it comes back. The activity's delayMillis is used as the
 * pixel threshold, and the tiny window opens only for player state 3 on a screen other than 3.
 */
package app.video.listener;

import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.google.android.material.appbar.AppBarLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

// Classes
public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final VideoViewActivity activity;

    public AppBarOffsetListener(final VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout,
                  int verticalOffset) {
        // Collapsing reports zero or negative offsets, so abs gives the distance scrolled; with a
        // threshold of 200, an offset of -250 becomes 250 and takes the tiny-window branch.
        verticalOffset = Math.abs(verticalOffset);

        if (verticalOffset - this.activity.delayMillis > 0) {

            if (this.activity.videoPlayer.currentState == 3 &&
                    this.activity.videoPlayer.currentScreen != 3) {
                this.activity.videoPlayer.startWindowTiny();
            }

        } else {
            if (this.activity.videoPlayer != null) {
                try {
                    if (JZVideoPlayerManager.getSecondFloor() != null &&
                            JZVideoPlayerManager.getSecondFloor().currentScreen != 2) {
                        JZVideoPlayerManager.setFirstFloor(
                                this.activity.videoPlayer);

                        JZVideoPlayer.quitFullscreenOrTinyWindow();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
