/*
 * Click listener that closes the common detail pager activity by calling finish directly, skipping
 * the activity's onBackPressed handling.
 */
package app.ui.commondetails;

import android.view.View;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;

/**
 * Provide finish activity click event handling.
 */

public class FinishClickListener implements View.OnClickListener {
    public final CommonDetailPagerActivity activity;

    public FinishClickListener(CommonDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
