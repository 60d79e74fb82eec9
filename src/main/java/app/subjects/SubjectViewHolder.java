/*
 * Looks up the views of one item_row: the subject title, the module subtitle, the card and the
 * layout whose background SubjectAdapter switches to show selection.
 */
package app.subjects;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmelix.ui.Utility.AppCardView;
import com.gemtoppers.learningapp.R;

public class SubjectViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subTitle;
    public AppCardView cardView;
    public View selectorLayout;

    public SubjectViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        subTitle = (TextView) view.findViewById(com.gemtoppers.learningapp.R.id.sub_title);

        cardView = (AppCardView) view.findViewById(com.gemtoppers.learningapp.R.id.card_view);
        // Set once when the holder is created, so recycled rows keep the 30 radius without
        // rebinding it.
        cardView.setCornerRadius(30);

        selectorLayout = view.findViewById(com.gemtoppers.learningapp.R.id.llslector);
    }
}
