package app.youtube;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;

import app.ui.effects.ActivityViews;

import b.a.a.a.a.a;
import b.a.a.a.b.h.c_2;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

/**
 * Callback a() undoes what b() does. Both loops walk the same helper.views list, so every view
 * hidden in b() is shown again in a().
 */
public class FullscreenListener implements c_2 {
    public final VideoViewYTActivity activity;

    public  FullscreenListener(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.e(VideoViewYTActivity.TAG, "onYouTubePlayerExitFullScreen: ");
        // Leaving full screen returns to portrait, the reverse of the landscape request in b().
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Show the system bars and the views hidden for full screen again
        ActivityViews helper = activity.helper;
        // Replacing the flags with LAYOUT_STABLE alone clears every immersive and hide flag that
        // b() set.
        helper.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        for (View view : helper.views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }

        // The cast assumes the player UI controller is of type a; any other controller throws
        // ClassCastException here.
        a aaa = (a) activity.youTubePlayerView.getPlayerUiController();
        aaa.s = false;
        aaa.k.setVisibility(View.GONE);


        a uiii = (a) activity.youTubePlayerView.getPlayerUiController();
        uiii.t = false;
        uiii.l.setVisibility(View.GONE);

    }

    @Override
    public void b() {
        // Entering full screen forces landscape; a() restores portrait.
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
