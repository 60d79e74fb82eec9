/*
 * Click listener that hands any click to the TestSeries_Test_Attemted_PagerActivity's
 * onBackPressed, so the tapped view acts like the system back key.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;

// Classes
public class TestSeriesBackClickListener implements View.OnClickListener {

    // Fields
    final public TestSeries_Test_Attemted_PagerActivity activity;

    public TestSeriesBackClickListener(final TestSeries_Test_Attemted_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}
