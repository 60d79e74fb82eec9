/*
 * Click listener that closes the purchase activity by calling finish directly, which skips any
 * onBackPressed handling.
 */
package app.quiz.callbacks;

import android.view.View;

import com.calmelix.ui.activity.dashboard.BuythingsActivity;

/**
 * Handle finish button click event.
 */

public class BuythingsFinishClickListener implements View.OnClickListener {
    public final BuythingsActivity activity;

    public BuythingsFinishClickListener(BuythingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
