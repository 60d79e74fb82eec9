/*
 * Binds SubjectColor entries to item_row views, showing each subject and module name on a
 * background that marks whether the row is selected. selectedItems is keyed by adapter position
 * and is changed by SubjectListFragment and read by SubmitSelectionListener; changes show only
 * after notifyDataSetChanged.
 */
package app.subjects;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.SubjectColor;

import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter {
    public ArrayList<SubjectColor> subjects;
    public Context context;
    /**
     * Holds only positions set to true, because toggleSelection deletes a key instead of storing
     * false.
     */
    public SparseBooleanArray selectedItems;

    public SubjectAdapter(Context context, ArrayList<SubjectColor> subjects) {
        this.context = context;
        this.subjects = subjects;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubjectViewHolder holder = (SubjectViewHolder) viewHolder;
        holder.title.setText(subjects.get(i).subjectName);
        holder.subTitle.setText(subjects.get(i).moduleName);
        // SparseBooleanArray.get returns false for an absent key, so any position never toggled
        // gets the unselected background.
        if (selectedItems.get(i)) {
            holder.selectorLayout.setBackground(context.getResources().getDrawable(R.drawable.bgselector));
        } else {
            holder.selectorLayout.setBackground(context.getResources().getDrawable(R.drawable.bgbtnsubmit1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself while still
        // using the parent's layout params.
        ViewGroup viewGroup1 = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
        return new SubjectViewHolder(viewGroup1);
    }
}
