/*
 * Click listener that toggles the dashboard's start-side drawer open or closed.
 */
package app.quiz.callbacks;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

public class DrawerButtonListener implements View.OnClickListener {
    public final DashBoardActivity activity;

    public DrawerButtonListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isDrawerVisible is true even while the drawer is only partly open, so a click during a
        // slide closes it rather than opening it.
        if (activity.drawer_layout.isDrawerVisible(GravityCompat.START)) {
            activity.drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            activity.drawer_layout.openDrawer(GravityCompat.START);
        }
    }
}
