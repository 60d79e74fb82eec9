/*
 * Closes the held PaymentSelectTestActivity with finish when the view is tapped, without going
 * through its back-press handling.
 */
package app.purchase.test.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.test.PaymentSelectTestActivity;

public class PaymentTestFinishListener implements View.OnClickListener {

    public final PaymentSelectTestActivity activity;

    public PaymentTestFinishListener(PaymentSelectTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
