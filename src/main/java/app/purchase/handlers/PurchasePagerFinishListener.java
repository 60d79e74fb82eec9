/*
 * Click listener that closes the pager activity directly with finish instead of using its
 * back-press handling.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PurchasePagerActivity;

public class PurchasePagerFinishListener implements View.OnClickListener {
    public final PurchasePagerActivity activity;

    public PurchasePagerFinishListener(PurchasePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
