/*
 * Stores the module picked in the module spinner on the activity, so it can later be saved.
 * Position 0 is taken as a leading entry with no module, so list indexes are one lower than
 * spinner positions. Nothing is loaded here.
 */
package app.profile.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.logging.LogUtil;
import app.model2.ModuleBrief;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;

import java.util.ArrayList;

/**
 * Listens to module spinner selection events.
 */
public class ModuleSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final ProfilePagerActivity activity;
    private final ArrayList<ModuleBrief> modules;

    public ModuleSpinnerListener(ProfilePagerActivity activity, ArrayList<ModuleBrief> modules) {
        this.activity = activity;
        this.modules = modules;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int itemPosition, long arg3) {

        LogUtil.log(" spinnermodules onItemSelected: ", itemPosition, ProfilePagerActivity.TAG);

        if (itemPosition != -1) {

            // Position 0 changes nothing, so the last real choice stays stored.
            if (itemPosition == 0) {

            } else {

                if (activity.selectedModuleId != null) {
                    activity.selectedModuleId = "";
                }

                // For example, position 1 reads modules.get(0). The id and name always come from
                // the same element.
                activity.selectedModuleId = modules.get(itemPosition-1).moduleId;

                activity.selectedModuleName = modules.get(itemPosition-1).moduleName;

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
