package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;

/**
 * Routes the click through onBackPressed, so the activity's back handling still applies.
 */
public class PaymentSubjectBackListener implements View.OnClickListener {
    public final PaymentSelectModuleActivity activity;

    public PaymentSubjectBackListener(PaymentSelectModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
