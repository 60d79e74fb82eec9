/*
 * Click listener that closes the details activity directly with finish, so none of the activity's
 * back-press handling runs.
 */
package app.purchase.handlers;

import android.view.View;

import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;

public class PaidMaterialFinishListener implements View.OnClickListener {
    public final PaidMaterialDetailsActivity activity;

    public PaidMaterialFinishListener(PaidMaterialDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
