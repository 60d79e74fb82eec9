/*
 * Click handler that closes the module payment activity directly with finish on each tap, without
 * going through its back-press handling.
 */
package app.purchase.module.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;

public class PaymentModuleFinishListener implements View.OnClickListener {

    public final PaymentSelectModuleActivity activity;

    public PaymentModuleFinishListener(PaymentSelectModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
