/*
 * Closes the profile screen on any click of the view it is attached to, whatever the argument.
 */
package app.profile.callbacks;

import android.view.View;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;

/**
 * Closes the profile screen when clicked.
 */
public class BackClickListener implements View.OnClickListener {

    private final ProfilePagerActivity activity;

    public BackClickListener(ProfilePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
