/*
 * Click listener that closes the TestSeries_Test_Attemted_PagerActivity with finish on any click,
 * so its onBackPressed handling is not run.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;

// Classes
public class TestSeriesFinishClickListener implements View.OnClickListener {

    // Fields
    final public TestSeries_Test_Attemted_PagerActivity activity;

    public TestSeriesFinishClickListener(final TestSeries_Test_Attemted_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }

}
