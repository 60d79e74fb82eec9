/*
 * Click handler that sends every tap on its view through the paid module details activity's back
 * handling, rather than closing it directly.
 */
package app.purchase.module.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;

public class ModuleBackClickListener implements View.OnClickListener {

    public final PaidModuelDetailsActivity activity;

    public ModuleBackClickListener(PaidModuelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
