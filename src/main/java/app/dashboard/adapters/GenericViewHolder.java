package app.dashboard.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Generic view holder wrapping the given item view
 *
 */
public class GenericViewHolder<V extends View> extends RecyclerView.ViewHolder {

    /**
     * Constructs the view holder with provided the item view
     *
     * @param item the item view
     */
    public GenericViewHolder(V item) {
        // This holder adds nothing of its own. Adapters reach their row view through itemView and
        // cast it back to the type they created.
        super(item);
    }
}
