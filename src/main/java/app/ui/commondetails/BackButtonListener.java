/*
 * Click listener that hands the click to the common detail activity's onBackPressed, so the
 * activity's back handling decides what happens.
 */
package app.ui.commondetails;

import android.view.View;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;

/**
 * Provides back button click event handling.
 */

public class BackButtonListener implements View.OnClickListener {
    public final CommonDetailPagerActivity activity;

    public BackButtonListener(CommonDetailPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
