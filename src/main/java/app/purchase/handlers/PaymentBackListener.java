/*
 * Click listener that passes a tap on its view to the payment selection activity's back-press
 * handling, as the system back key would.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PaymentSelectActivity;

public class PaymentBackListener implements View.OnClickListener
{
    public final PaymentSelectActivity activity;

    public PaymentBackListener(PaymentSelectActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
