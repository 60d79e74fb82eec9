/*
 * Click handler that passes each tap to the paid subject details activity's back handling, so any
 * back-press override in that activity applies.
 */
package app.purchase.subject.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;

public class SubjectBackClickListener implements View.OnClickListener {

    public final PaidSubjectDetailsActivity activity;

    public SubjectBackClickListener(PaidSubjectDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
