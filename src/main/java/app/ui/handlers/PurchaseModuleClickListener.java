/*
 * Opens PaymentSelectforsubjectActivity for a module when its view is clicked, sending the
 * module's price, mtId, id and token, with ismodule set to true and the subject extras as empty
 * strings.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.model2.ModuleDetail;

import com.calmelix.ui.Notinuse.MaterialSubjectDetailsActivity;
import com.calmelix.ui.activity.purchase.PaymentSelectforsubjectActivity;

public class PurchaseModuleClickListener implements View.OnClickListener {
    public final MaterialSubjectDetailsActivity activity;
    public final ModuleDetail module;

    public PurchaseModuleClickListener(MaterialSubjectDetailsActivity activity, ModuleDetail module) {
        this.activity = activity;
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        // Module values are read at click time from the stored ModuleDetail, so changes made to it
        // after construction are sent; the keys match those of the subject listener.
        activity.startActivity(new Intent(activity, PaymentSelectforsubjectActivity.class)
                .putExtra("price", module.moduleFinalPrice)
                .putExtra("subjectid", "")
                .putExtra("subjecttoken", "")
                .putExtra("mmtid", module.mtId)
                .putExtra("moduleid", module.moduleId)
                .putExtra("moduletoken", module.moduleToken)
                .putExtra("ismodule", true));
    }
}
