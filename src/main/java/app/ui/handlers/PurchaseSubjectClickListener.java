/*
 * Opens PaymentSelectforsubjectActivity for a subject on click, with the subject's price, id,
 * token and mtId, ismodule false and the module extras empty.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.model2.SubjectPrice;

import com.calmelix.ui.Notinuse.MaterialSubjectDetailsActivity;
import com.calmelix.ui.activity.purchase.PaymentSelectforsubjectActivity;

public class PurchaseSubjectClickListener implements View.OnClickListener {
    public final MaterialSubjectDetailsActivity activity;
    public final SubjectPrice subject;

    public PurchaseSubjectClickListener(MaterialSubjectDetailsActivity activity, SubjectPrice subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // Sends the same seven keys as the module listener; the two differ only in which id and
        // token keys are empty and in ismodule. Values are read when clicked.
        activity.startActivity(new Intent(activity, PaymentSelectforsubjectActivity.class)
                .putExtra("price", subject.finalPrice)
                .putExtra("subjectid", subject.subjectId)
                .putExtra("subjecttoken", subject.subjectToken)
                .putExtra("mmtid", subject.mtId)
                .putExtra("moduleid", "")
                .putExtra("moduletoken", "")
                .putExtra("ismodule", false));
    }
}
