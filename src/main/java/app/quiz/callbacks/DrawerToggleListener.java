/*
 * Click listener that opens the dashboard's start drawer when it is hidden and closes it
 * otherwise.
 */
package app.quiz.callbacks;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Handle toggle event for side drawer.
 */

public class DrawerToggleListener implements View.OnClickListener {
    public final DashBoardActivity activity;

    public DrawerToggleListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer counts as visible anywhere from peeking to fully open, so a tap mid-animation
        // closes it.
        if (activity.drawer_layout.isDrawerVisible(GravityCompat.START)) {
            activity.drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            activity.drawer_layout.openDrawer(GravityCompat.START);
        }
    }
}
