/*
 * Click listener that routes a tap on the pager screen's back button to the activity's back-press
 * handling.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PurchasePagerActivity;

public class PurchasePagerBackButtonListener implements View.OnClickListener {
    public final PurchasePagerActivity activity;

    public PurchasePagerBackButtonListener(PurchasePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
