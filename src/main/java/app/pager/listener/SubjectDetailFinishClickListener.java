/*
 * Click listener that ends the given SubjectDetailPagerActivity with finish on any click, without
 * running its onBackPressed handling.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.SubjectDetailPagerActivity;

// Classes
public class SubjectDetailFinishClickListener
    implements View.OnClickListener {

    // Fields
    final public SubjectDetailPagerActivity activity;


    public SubjectDetailFinishClickListener(final SubjectDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }

}
