/*
 * Click listener that turns a tap on its view into the details activity's back-press handling, the
 * same path the system back key takes.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;

public class PaidMaterialBackListener implements View.OnClickListener{

    public final PaidMaterialDetailsActivity activity;

    public PaidMaterialBackListener(PaidMaterialDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
