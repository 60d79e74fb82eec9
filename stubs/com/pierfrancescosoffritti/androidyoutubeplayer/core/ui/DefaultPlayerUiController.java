// Stand-in for android-youtube-player v10
// com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController, the player's controls. The
// stand-in draws no controls; it keeps which of the two custom action buttons are shown.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class DefaultPlayerUiController implements PlayerUiController {

    private boolean customAction1Shown;
    private boolean customAction2Shown;

    public DefaultPlayerUiController(YouTubePlayerView youTubePlayerView, YouTubePlayer youTubePlayer) {
    }

    @Override
    public PlayerUiController showCustomAction1(boolean show) {
        customAction1Shown = show;
        return this;
    }

    @Override
    public PlayerUiController showCustomAction2(boolean show) {
        customAction2Shown = show;
        return this;
    }

    @Override
    public String toString() {
        return "DefaultPlayerUiController{customAction1=" + customAction1Shown + ", customAction2=" + customAction2Shown + "}";
    }
}
