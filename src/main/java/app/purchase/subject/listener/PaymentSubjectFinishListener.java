/*
 * Click handler that closes the subject payment activity directly with finish on each tap, without
 * going through its back-press handling.
 */
package app.purchase.subject.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.subject.PaymentSelectSubjectActivity;

public class PaymentSubjectFinishListener implements View.OnClickListener {

    public final PaymentSelectSubjectActivity activity;

    public PaymentSubjectFinishListener(PaymentSelectSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
