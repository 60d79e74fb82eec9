package app.quiz.callbacks;

import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;

/**
 * Scroll listener for the profile screen; it takes no action.
 */

public class ProfileScrollListener implements com.calmelix.ui.Utility.ObservableScrollView.OnScrollListener {
    /**
     * The activity is not kept and onScrolled has an empty body, so attaching this listener
     * changes nothing on scroll.
     */
    public ProfileScrollListener(ProfilePagerActivity activity) {
    }

    /**
     * Invoked when observable scroll view is scrolled.
     *
     * @param view      the scrolled view on which event occurs.
     * @param x         horizontal scroll axis coordinate.
     * @param y         vertical scroll axis coordinate.
     * @param oldX      previous horizontal scroll coordinate.
     * @param oldY      previous vertical scroll coordinate.
     */
    @Override
    public void onScrolled(ObservableScrollView view, int x, int y, int oldX, int oldY) {
    }
}
