package app.profile.callbacks;

import com.calmelix.ui.Utility.ObservableScrollView;
import com.calmelix.ui.activity.profile.ProfilePagerActivity;

/**
 * Scroll listener for the profile screen; scroll changes are ignored.
 */
public class ProfileScrollListener implements ObservableScrollView.OnScrollListener {

    /**
     * Construct a new scroll listener
     *
     * @param activity the profile screen
     */
    public ProfileScrollListener(ProfilePagerActivity activity) {
    }

    /**
     * Empty body: scroll offsets have no effect on the profile screen, and the constructor does
     * not keep the activity.
     */
    @Override
    public void onScrolled(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
    }
}
