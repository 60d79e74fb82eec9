/*
 * Starts the module payment screen for one module and passes its prices, identifiers, names and
 * token as intent extras. It then closes the details screen.
 */
package app.purchase.module.listener;

import android.content.Intent;
import android.view.View;

import app.model2.ModuleDetail;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;
import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;

public class ModulePurchaseClickListener implements View.OnClickListener {

    public final PaidModuelDetailsActivity activity;
    public final ModuleDetail moduleInfo;

    public ModulePurchaseClickListener(PaidModuelDetailsActivity activity, ModuleDetail moduleInfo) {
        this.activity = activity;
        this.moduleInfo = moduleInfo;
    }

    @Override
    public void onClick(View view) {

        // Subject id and token are sent as empty strings and ismodule as true. moduletype and
        // maxusepoint are read from the activity at click time, not from the ModuleDetail captured
        // at construction.
        activity.startActivity(new Intent(activity, PaymentSelectModuleActivity.class)
                .putExtra("price", moduleInfo.moduleFinalPrice)
                .putExtra("oldmoduleprice", moduleInfo.modulePrice)
                .putExtra("subjectid", "")
                .putExtra("subjecttoken", "")
                .putExtra("mmtid", moduleInfo.mtId)
                .putExtra("moduleid", moduleInfo.moduleId)
                .putExtra("modulename", moduleInfo.moduleTitle)
                .putExtra("coursename", moduleInfo.courseName)
                .putExtra("courseid", moduleInfo.courseId)
                .putExtra("moduletoken", moduleInfo.moduleToken)
                .putExtra("ismodule", true)
                .putExtra("moduletype", activity.moduleType)
                .putExtra("maxusepoint", activity.maxUsePoints)
        );
        // Finishing after startActivity removes the details screen from the back stack, so backing
        // out of payment does not return here.
        activity.finish();
    }
}
