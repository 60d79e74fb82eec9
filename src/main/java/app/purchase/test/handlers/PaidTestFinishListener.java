/*
 * Closes the held PaidTestDetailsActivity with finish, without going through the activity's
 * back-press handling.
 */
package app.purchase.test.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.test.PaidTestDetailsActivity;

public class PaidTestFinishListener implements View.OnClickListener {

    public final PaidTestDetailsActivity activity;

    public PaidTestFinishListener(PaidTestDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
