/*
 * On release of the Next button, collects the subjectId of each selected row and saves them in the
 * "prefs" preferences as str_subids together with issubadded set to true. It then opens
 * DashBoardActivity and finishes the current activity. It reads the selection through the static
 * SubjectListFragment.adapter, so a release before the list has loaded finds no adapter.
 */
package app.subjects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import app.logging.LogUtil;
import app.model2.SubjectColor;
import app.ui.effects.BounceTouchListener;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.gemtoppers.learningapp.R;

public class SubmitSelectionListener extends BounceTouchListener {
    public final SubjectListFragment fragment;

    public SubmitSelectionListener(SubjectListFragment subjectListFragment) {
        this.fragment = subjectListFragment;
    }

    @Override
    public void onRelease() {
        SparseBooleanArray selectedItems = SubjectListFragment.adapter.selectedItems;
        int size = selectedItems.size();

        if (!fragment.selectedIds.isEmpty()) {
            fragment.selectedIds.clear();
        }
        // Walks the keys from last to first; SparseBooleanArray keeps keys in ascending order, so
        // selected positions 0 and 3 add the id at 3 first and then the id at 0.
        for (int i = size - 1; i >= 0; i--) {
            // Only true values are stored by toggleSelection, so every present key passes this
            // check.
            if (selectedItems.valueAt(i)) {
                SubjectColor curr = fragment.subjects.get(selectedItems.keyAt(i));
                String title = curr.subjectName;
                String subTitle = curr.moduleName;
                fragment.selectedIds.add(curr.subjectId);
                LogUtil.appendLog(new StringBuilder().append("Title - ").append(title).append("\nSub Title - "), subTitle, "Selected Items");
            }
        }
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = prefs.edit();
        // String.valueOf on the list gives its bracketed form; for ids "7" and "2" the saved value
        // is "[7, 2]".
        spEditor.putString("str_subids", String.valueOf(fragment.selectedIds));
        spEditor.putBoolean("issubadded", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next activity reading "prefs" sees the new values.
        spEditor.apply();

        fragment.startActivity(new Intent(fragment.getActivity(), DashBoardActivity.class));
        // Called right after startActivity so that the slide animations apply to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        // Finishing the current activity keeps Back from returning to the subject picker.
        fragment.getActivity().finish();
    }
}
