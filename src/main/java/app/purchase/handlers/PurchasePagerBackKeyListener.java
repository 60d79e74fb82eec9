/*
 * Click listener that, like the back button listener, forwards a tap on its view to the pager
 * activity's back-press handling.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PurchasePagerActivity;

public class PurchasePagerBackKeyListener implements View.OnClickListener {
    public final PurchasePagerActivity activity;

    public PurchasePagerBackKeyListener(PurchasePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
