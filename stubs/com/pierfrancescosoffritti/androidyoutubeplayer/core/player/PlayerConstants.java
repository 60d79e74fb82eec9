// Stand-in for android-youtube-player v10 com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public final class PlayerConstants {

    private PlayerConstants() {
    }

    public enum PlayerState {
        /**
         * This stub lacks the library's ENDED and BUFFERING states.
         */
        UNKNOWN, UNSTARTED, PLAYING, PAUSED, VIDEO_CUED
    }
}
