/*
 * Click listener that does nothing; the activity argument is accepted but not stored, so clicks on
 * its view have no effect.
 */
package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

// Classes
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(final VideoViewActivity activity) {
        // Intentionally blank
    }

    @Override
    public void onClick(View v) {
        // Intentionally blank
    }
}
