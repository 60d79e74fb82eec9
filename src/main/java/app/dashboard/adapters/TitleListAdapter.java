/*
 * Shows the names of MoreResource entries as rows. getItemViewType maps each entry's itemType, and
 * onCreateViewHolder builds a TitleItemView that inflates item_row for types 1 and 2.
 * onBindViewHolder sets the title only on type-1 rows, from items at the same position. The
 * constructor calls size() on items and casts the Context to Activity, so items must be non-null
 * and the Context must be an Activity.
 */
package app.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.MoreResource;

import app.util.AppUtils;

import app.logging.LogUtil;

import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class TitleListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Has no default; it is set only by the constructor and indexed by adapter position.
     */
    public ArrayList<MoreResource> items;

    public TitleListAdapter(ArrayList<MoreResource> items,  Context context,String titleType) {
        this.items = items;

        this.context = context;
        items.size();
        Log.e("ChapterMultiAdapter", "ChapterMultiAdapter: ");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int itemMargin = AppUtils.dipToPixels(context, 22);

    }

    public class TitleItemView extends FrameLayout {

        public TextView title;

        /**
         * Types 1 and 2 inflate the same layout and keep its title view; any other type gives an
         * empty frame with a null title.
         */
        public TitleItemView(Context context, int viewType) {
            super(context);

            if (viewType == 1) {
                inflate(context, R.layout.item_row, this);
                title = findViewById(R.id.title);

            } else if (viewType == 2) {
                inflate(context, R.layout.item_row, this);
                title = findViewById(R.id.title);

            }


        }

        /**
         * An out-of-range position or a null title throws inside the try and is swallowed, leaving
         * the row's previous text.
         */
        public void bind(int listPosition) {
            try {
                {
                    final MoreResource item = items.get(listPosition);
                    title.setText(item.moreResourceName);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Logs the raw itemType before it is mapped.
        LogUtil.appendAndLog(LogUtil.builder("getItemViewType: "), items.get(position).itemType, "ChapterMultiAdapter");
        // Passes 1, 2, 3, 4 and 6 through unchanged and maps anything else to -1; for example, 5
        // gives -1.
        if (items.get(position).itemType == 2)
            return 2;
        else if (items.get(position).itemType == 3)
            return 3;
        else if (items.get(position).itemType == 1)
            return 1;
        else if (items.get(position).itemType == 4)
            return 4;
        else if (items.get(position).itemType == 6)
            return 6;
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder(new TitleItemView(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        final TitleItemView itemView = (TitleItemView) holder.itemView;
        Log.e("ChapterMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        LogUtil.appendAndLog(new StringBuilder().append("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), "ChapterMultiAdapter");


        // Type-2 rows have a title view but are never bound here, so they show the layout's own
        // text.
        if (holder.getItemViewType() == 1) {
            itemView.bind(listPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        Log.e("ChapterMultiAdapter", LogUtil.builder("getItemCount: ").append(items.size()).toString());
        // The count comes straight from items, logged on each call.
        return items.size();
    }
}
