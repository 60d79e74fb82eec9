package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

import e.v.z;
import g.a.c_2;
import g.a.g_2;

// Classes
public class FullscreenClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public FullscreenClickListener(final VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When this player is not at e_4 3, another current player at e_4 5 is handled before this
        // player.
        if (activity.videoPlayer.e_4 != 3 &&
                z.b() != null) {
            final g_2 currentPlayer = z.b();
            if (currentPlayer.e_4 ==
                    5) {
                currentPlayer.A();
                c_2.g();
            }
        }

        // Resetting spareInt to 0 lets the next near-portrait orientation event call g_2.M again.
        activity.spareInt = 0;

        if (activity.videoPlayer.e_4 == 3 &&
                activity.videoPlayer.d != 2) {
            activity.videoPlayer.a(7);
            activity.videoPlayer.K();
        }
    }
}
