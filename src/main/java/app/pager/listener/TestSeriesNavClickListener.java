/*
 * Navigation click listener that sends every click to the held activity's onBackPressed; the
 * clicked view is ignored, so one instance can serve several views.
 */
package app.pager.listener;

import android.view.View;

import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;

// Classes
public class TestSeriesNavClickListener implements View.OnClickListener {

    // Fields
    final public TestSeries_Test_Attemted_PagerActivity activity;

    public TestSeriesNavClickListener(final TestSeries_Test_Attemted_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }

}
