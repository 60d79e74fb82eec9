package app.video.listener;

import com.calmelix.ui.activity.materialview.VideoViewActivity;
import com.google.android.material.appbar.AppBarLayout;

import e.v.z;
import g.a.g_2;

// Classes
public class AppBarOffsetListener implements AppBarLayout.d_2 {
    public final VideoViewActivity activity;

    public AppBarOffsetListener(final VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AppBarLayout appBarLayout,
                  int verticalOffset) {
        // Only the size of the offset matters, so the sign is dropped before the threshold check.
        verticalOffset = Math.abs(verticalOffset);

        // Branch taken once the size exceeds delayMillis, e.g. -120 against 100; an equal value
        // goes to else.
        if (verticalOffset - this.activity.delayMillis > 0) {

            if (this.activity.videoPlayer.e_4 == 3 &&
                    this.activity.videoPlayer.d != 3) {
                this.activity.videoPlayer.L();
            }

        } else {
            if (this.activity.videoPlayer != null) {
                // A failure in the player handoff is printed and swallowed, so scrolling keeps
                // working.
                try {
                    if (z.g != null &&
                            z.g.d != 2) {
                        z.f =
                                this.activity.videoPlayer;

                        g_2.M();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
