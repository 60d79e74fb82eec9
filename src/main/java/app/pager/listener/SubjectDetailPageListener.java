/*
 * Sets the activity's tabLayout default tab text color when the ViewPager selects a page;
 * onPageScrolled only logs under the activity's TAG, and scroll-state changes do nothing.
 */
package app.pager.listener;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.calmelix.ui.activity.pageractivity.SubjectDetailPagerActivity;
import com.gemtoppers.learningapp.R;

// Classes
public class SubjectDetailPageListener implements ViewPager.OnPageChangeListener {
    public final SubjectDetailPagerActivity activity;

    public SubjectDetailPageListener(SubjectDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e(SubjectDetailPagerActivity.TAG, "onPageScrolled: ");
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 both choose white; any other position leaves the color unchanged, and
        // no selection is logged in this listener.
        switch (position) {
            case 0:
                activity.tabLayout.setDefaultTabTextColor(this.activity.getResources().getColor(R.color.white));
                break;
            case 1:
                activity.tabLayout.setDefaultTabTextColor(this.activity.getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Intentionally blank
    }
}
