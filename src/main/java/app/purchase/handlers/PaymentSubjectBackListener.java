/*
 * Click listener that sends a tap on its view to the subject payment selection activity's
 * back-press handling, the path the system back key takes.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PaymentSelectforsubjectActivity;

public class PaymentSubjectBackListener implements View.OnClickListener {
    public final PaymentSelectforsubjectActivity activity;

    public PaymentSubjectBackListener(PaymentSelectforsubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
