// Stand-in for android-youtube-player v10's player (core.player.views.WebViewYouTubePlayer, a WebView running the
// YouTube IFrame API). Here a plain object: nothing is fetched or drawn; it keeps the video id and play state it is
// given and tells its listeners.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class WebViewYouTubePlayer implements YouTubePlayer {

    private final Set<YouTubePlayerListener> listeners = new LinkedHashSet<>();
    private String videoId;
    private PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNKNOWN;

    WebViewYouTubePlayer() {
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        setVideo(videoId);
        setState(PlayerConstants.PlayerState.PLAYING);
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {
        setVideo(videoId);
        setState(PlayerConstants.PlayerState.VIDEO_CUED);
    }

    @Override
    public void pause() {
        if (state == PlayerConstants.PlayerState.PLAYING) {
            setState(PlayerConstants.PlayerState.PAUSED);
        }
    }

    boolean addListener(YouTubePlayerListener listener) {
        return listeners.add(listener);
    }

    /** The player is ready: it is told to every listener added so far. */
    void ready() {
        setState(PlayerConstants.PlayerState.UNSTARTED);
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady(this);
        }
    }

    void release() {
        listeners.clear();
        videoId = null;
        state = PlayerConstants.PlayerState.UNKNOWN;
    }

    private void setVideo(String videoId) {
        this.videoId = videoId;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoId(this, videoId);
        }
    }

    private void setState(PlayerConstants.PlayerState state) {
        this.state = state;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(this, state);
        }
    }
}
