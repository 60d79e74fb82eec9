/*
 * Click listener that hands the clicked view and the activity's expandDescriptionLayout to
 * toggleDescription on every click.
 */
package app.video.listener;

import android.view.View;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

// Classes
public class VideoClickListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoClickListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDescription(v, activity.expandDescriptionLayout);
    }
}
