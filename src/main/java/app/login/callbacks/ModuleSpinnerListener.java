/*
 * Stores the module picked in the module spinner on the registration activity, without sending any
 * request. Position 0 is a placeholder, so position p reads entry p - 1 of the modules list.
 * Example: position 1 gives the first module. Choosing the placeholder keeps the earlier moduleId
 * and moduleName.
 */
package app.login.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.model2.ModuleBrief;

import com.calmelix.ui.activity.loginreg.RegNameSelectActivity;

import java.util.ArrayList;

public class ModuleSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final RegNameSelectActivity activity;
    public final ArrayList  modules;

    public ModuleSpinnerListener(RegNameSelectActivity activity, ArrayList  modules) {
        this.activity = activity;
        this.modules = modules;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        Log.d("RegNameSelectActivity", "onItemSelected: " + pos);
        // position 0 is the spinner's placeholder entry
        if (!(pos == -1 || pos == 0)) {
            if (activity.moduleId != null) {
                activity.moduleId = "";
            }
            activity.moduleId = ((ModuleBrief) this.modules.get(pos - 1)).moduleId;
            activity.moduleName = ((ModuleBrief) this.modules.get(pos - 1)).moduleName;
        }
    }

    /**
     * Losing the selection changes nothing, so the last picked module stays recorded.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
