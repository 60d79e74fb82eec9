/*
 * Click handler that passes each tap to the module payment activity's back handling, so any
 * back-press override in that activity applies.
 */
package app.purchase.module.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;

public class PaymentModuleBackListener implements View.OnClickListener {

    public final PaymentSelectModuleActivity activity;

    public PaymentModuleBackListener(PaymentSelectModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
