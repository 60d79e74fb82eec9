package app.youtube;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

import app.ui.effects.ActivityViews;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

/**
 * onYouTubePlayerExitFullScreen() undoes what onYouTubePlayerEnterFullScreen() does. Both loops walk
 * the same helper.views list, so every view hidden on entering is shown again on exit.
 */
public class FullscreenListener implements YouTubePlayerFullScreenListener {
    public final VideoViewYTActivity activity;

    public  FullscreenListener(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        Log.e(VideoViewYTActivity.TAG, "onYouTubePlayerExitFullScreen: ");
        // Leaving full screen returns to portrait, the reverse of the landscape request on entering.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Show the system bars and the views hidden for full screen again
        ActivityViews helper = activity.helper;
        // Replacing the flags with LAYOUT_STABLE alone clears every immersive and hide flag that
        // entering set.
        helper.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        for (View view : helper.views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }

        // The cast assumes the player UI controller is a DefaultPlayerUiController; any other
        // controller throws ClassCastException here.
        DefaultPlayerUiController aaa = (DefaultPlayerUiController) activity.youTubePlayerView.getPlayerUiController();
        aaa.showCustomAction1(false);


        DefaultPlayerUiController uiii = (DefaultPlayerUiController) activity.youTubePlayerView.getPlayerUiController();
        uiii.showCustomAction2(false);

    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // Entering full screen forces landscape; leaving it restores portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Immersive mode: hide the system bars and the views around the player
        ActivityViews helper = activity.helper;
        helper.activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Views around the player are removed from layout with GONE, not INVISIBLE, so the player
        // can take their space.
        for (View view : helper.views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }
}
