/*
 * On click, asks the video activity to toggle its description section, passing the clicked view
 * and the activity's expandDescriptionLayout field as read at click time.
 */
package app.youtube;

import android.view.View;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

public class PlayClickListener implements View.OnClickListener {
    public final VideoViewYTActivity activity;
    public PlayClickListener(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleDescriptionExpand(view, activity.expandDescriptionLayout);
    }
}
