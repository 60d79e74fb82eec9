/*
 * Click handler that closes the paid subject details activity directly with finish on each tap,
 * skipping its back-press handling.
 */
package app.purchase.subject.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;

public class SubjectFinishClickListener implements View.OnClickListener {

    public final PaidSubjectDetailsActivity activity;

    public SubjectFinishClickListener(PaidSubjectDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
