/*
 * Keeps the activity's smartTabLayout default tab text color set as the ViewPager changes page,
 * and logs every pager callback at error level under the activity's TAG. Because onPageScrolled
 * fires repeatedly while a page moves, its log line appears many times per swipe.
 */
package app.pager.listener;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;
import com.gemtoppers.learningapp.R;

public class TestSeriesPageListener implements ViewPager.OnPageChangeListener {
    public final TestSeries_Test_Attemted_PagerActivity activity;

    public TestSeriesPageListener(TestSeries_Test_Attemted_PagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e(TestSeries_Test_Attemted_PagerActivity.TAG, "onPageScrolled: ");
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 both set white; any other position keeps the existing color but is
        // still logged below.
        switch (position) {
            case 0:
                activity.smartTabLayout.setDefaultTabTextColor(this.activity.getResources().getColor(R.color.white));
                break;
            case 1:
                activity.smartTabLayout.setDefaultTabTextColor(this.activity.getResources().getColor(R.color.white));
                break;
        }
        Log.e(TestSeries_Test_Attemted_PagerActivity.TAG, "onPageSelected: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e(TestSeries_Test_Attemted_PagerActivity.TAG, "onPageScrollStateChanged: ");
    }
}
