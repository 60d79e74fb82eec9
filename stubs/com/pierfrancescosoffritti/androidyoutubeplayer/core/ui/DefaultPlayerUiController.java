// Stand-in for android-youtube-player v10
// com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController, the player's controls. The
// stand-in draws no controls, so showing or hiding the two custom action buttons has no effect.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class DefaultPlayerUiController implements PlayerUiController {

    public DefaultPlayerUiController(YouTubePlayerView youTubePlayerView, YouTubePlayer youTubePlayer) {
    }

    @Override
    public PlayerUiController showCustomAction1(boolean show) {
        return this;
    }

    @Override
    public PlayerUiController showCustomAction2(boolean show) {
        return this;
    }
}
