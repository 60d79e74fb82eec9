// Stand-in for android-youtube-player v10 com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {

    /** Loads the video and starts playing it. */
    void loadVideo(String videoId, float startSeconds);

    /** Loads the video without playing it. */
    void cueVideo(String videoId, float startSeconds);

    void pause();
}
