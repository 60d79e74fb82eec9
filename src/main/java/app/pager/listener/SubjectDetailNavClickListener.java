/*
 * Navigation click listener that passes every click to the held activity's onBackPressed; the
 * clicked view is not read, so one instance may serve many views.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectDetailPagerActivity;

// Classes
public class SubjectDetailNavClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectDetailPagerActivity activity;


    public SubjectDetailNavClickListener(final SubjectDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}
