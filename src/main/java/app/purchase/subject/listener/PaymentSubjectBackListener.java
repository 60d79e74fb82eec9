/*
 * Click handler that passes each tap to the subject payment activity's back handling, so any
 * back-press override in that activity applies.
 */
package app.purchase.subject.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.subject.PaymentSelectSubjectActivity;

public class PaymentSubjectBackListener implements View.OnClickListener {

    public final PaymentSelectSubjectActivity activity;

    public PaymentSubjectBackListener(PaymentSelectSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
