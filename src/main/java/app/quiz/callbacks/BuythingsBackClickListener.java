/*
 * Click listener that passes a view click to the purchase activity's onBackPressed, so the
 * activity's own back handling decides what happens.
 */
package app.quiz.callbacks;

import android.view.View;

import com.calmelix.ui.activity.dashboard.BuythingsActivity;

/**
 * Handle back button click event.
 */

public class BuythingsBackClickListener implements View.OnClickListener {
    public final BuythingsActivity activity;

    public BuythingsBackClickListener(BuythingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
