/*
 * Click handler that finishes the given video activity on any click, whichever view was clicked.
 */
package app.youtube;

import android.view.View;

import com.testmycbscboard.learningapp.VideoViewYTActivity;

public class CloseClickListener implements View.OnClickListener {
    public final VideoViewYTActivity activity;

    public CloseClickListener(VideoViewYTActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
