/*
 * RecyclerView scroll listener that ignores scroll distances and, on each scroll-state change,
 * casts the list's layout manager to GridLayoutManager when the activity's unusedFlag is set and
 * to LinearLayoutManager otherwise.
 */
package app.video.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.ui.activity.materialview.VideoViewActivity;

// Classes
public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoViewActivity activity;

    public VideoScrollListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx,
                           int dy) {
        // Intentionally blank
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        // GridLayoutManager extends LinearLayoutManager, so either cast fits this type; a layout
        // manager of any other type throws ClassCastException.
        final LinearLayoutManager layoutManager;

        if (this.activity.unusedFlag) {
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        } else {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
    }
}
