/*
 * Click listener that closes the payment selection activity at once with finish, without going
 * through its back-press handling.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PaymentSelectActivity;

public class PaymentFinishListener implements View.OnClickListener
{
    public final PaymentSelectActivity activity;

    public PaymentFinishListener(PaymentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
