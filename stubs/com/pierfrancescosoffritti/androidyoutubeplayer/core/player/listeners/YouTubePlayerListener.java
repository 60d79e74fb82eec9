// Stand-in for android-youtube-player v10
// com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener (the events the
// stand-in player reports).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public interface YouTubePlayerListener {

    /** The player is ready to take calls. */
    void onReady(YouTubePlayer youTubePlayer);

    void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state);

    void onVideoId(YouTubePlayer youTubePlayer, String videoId);
}
