/*
 * Click listener that forwards any click to the SubjectDetailPagerActivity's onBackPressed, so the
 * clicked view behaves like the system back key.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectDetailPagerActivity;

// Classes
public class SubjectDetailBackClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectDetailPagerActivity activity;


    public SubjectDetailBackClickListener(final SubjectDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}
