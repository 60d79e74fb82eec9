/*
 * Sends a view tap to the held PaidTestDetailsActivity's back handling, so the tap acts like the
 * system back button.
 */
package app.purchase.test.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.test.PaidTestDetailsActivity;

public class PaidTestBackListener implements View.OnClickListener {
    
    public final PaidTestDetailsActivity activity;

    public PaidTestBackListener(PaidTestDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
