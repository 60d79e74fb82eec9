package app.quiz.callbacks;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

/**
 * Same START-drawer toggle as DrawerToggleListener; keep the two in step.
 */
public class DrawerButtonListener implements View.OnClickListener {
    public final DashBoardActivity activity;

    public DrawerButtonListener(DashBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawerLayout.f(GravityCompat.START)) {
            activity.drawerLayout.a(GravityCompat.START);
        } else {
            activity.drawerLayout.g(GravityCompat.START);
        }
    }
}
