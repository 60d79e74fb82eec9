/*
 * Click handler that closes the paid module details activity outright with finish, skipping any
 * back-press handling that activity overrides.
 */
package app.purchase.module.listener;

import android.view.View;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;

public class ModuleFinishClickListener implements View.OnClickListener {

    public final PaidModuelDetailsActivity activity;

    public ModuleFinishClickListener(PaidModuelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
