/*
 * Click listener that forwards a view click to onBackPressed of the common detail pager activity
 * it holds.
 */
package app.ui.commondetails;

import android.view.View;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;

/**
 * Provide back click event handling.
 */

public class BackClickListener implements View.OnClickListener {
    public final CommonDetailPagerActivity activity;

    public BackClickListener(CommonDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
