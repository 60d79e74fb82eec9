/*
 * SmartTabLayout scroll listener that only logs each scroll change under the activity's TAG; the
 * constructor takes the activity but keeps no reference, and the position values are discarded.
 */
package app.pager.listener;

import android.util.Log;

import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TestSeriesScrollListener implements SmartTabLayout.OnScrollChangeListener {
    public TestSeriesScrollListener(TestSeries_Test_Attemted_PagerActivity activity) {
    }

    @Override
    public void onScrollChanged(int position, int positionOffset) {
        Log.e(TestSeries_Test_Attemted_PagerActivity.TAG, "onScrollChanged: ");
    }
}
