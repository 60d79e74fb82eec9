/*
 * Sends a view tap to the held PaymentSelectTestActivity's back handling, so the tap acts like the
 * system back button.
 */
package app.purchase.test.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.test.PaymentSelectTestActivity;

public class PaymentTestBackListener implements View.OnClickListener {
    
    public final PaymentSelectTestActivity activity;

    public PaymentTestBackListener(PaymentSelectTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
