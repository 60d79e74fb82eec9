/*
 * Lists reward-point entries as credits or debits. getItemViewType reads each entry's itemType,
 * onCreateViewHolder builds a RewardHistoryItemView for that type, and onBindViewHolder fills only
 * type-1 rows with the remark, a signed amount and the date from items at the same position. The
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.reward.RewardEntry;

import app.util.AppUtils;

import app.logging.LogUtil;

import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class RewardHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<RewardEntry> items = new ArrayList<>();
    /**
     * Evaluates to "RewardHistoryAdapter": an empty builder with the simple class name appended.
     * It is used as the log tag throughout.
     */
    public static final String TAG = LogUtil.builder("").append(RewardHistoryAdapter.class.getSimpleName()).toString();

    public RewardHistoryAdapter(ArrayList<RewardEntry> items,  Context context) {
        this.items = items;

        this.context = context;
        items.size();
        Log.e(TAG, "ChapterMultiAdapter: ");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int itemMargin = AppUtils.dipToPixels(context, 22);

    }

    @Override
    public int getItemCount() {
        Log.e(TAG, LogUtil.builder("getItemCount: ").append(items.size()).toString());
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder(new RewardHistoryItemView(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        // Logs the raw itemType before it is mapped.
        LogUtil.appendAndLog(LogUtil.builder("getItemViewType: "), items.get(position).itemType, TAG);
        // Passes 1, 2, 3, 4 and 6 through unchanged and maps anything else to -1.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        final RewardHistoryItemView itemView = (RewardHistoryItemView) holder.itemView;
        LogUtil.concatAndLog("onBindViewHolder: listPosition", listPosition, TAG);
        LogUtil.appendAndLog(LogUtil.builder("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), TAG);


        // Only type-1 rows are bound, since only they keep the name, date and amount views.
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
    public class RewardHistoryItemView extends FrameLayout {

        public TextView name;
        public TextView date;
        public TextView amount;

        /**
         * Type 1 keeps name, date and amount; the amount is shown in the layout's txtitemtype
         * view. Other lookups here are discarded. Type 2 inflates item_row, and any other type
         * leaves an empty frame.
         */
        public RewardHistoryItemView(Context context, int viewType) {
            super(context);

            if (viewType == 1) {
                inflate(context, R.layout.layout_rewardhistorynew, this);
                name = findViewById(R.id.txtmname);
                TextView status = findViewById(R.id.txtstatus);
                TextView tid = findViewById(R.id.txttid);
                TextView price = findViewById(R.id.txtprice);
                date = findViewById(R.id.txtdate);
                ImageView thumb=findViewById(R.id.img_thumb);
                amount = findViewById(R.id.txtitemtype);
            } else if (viewType == 2) {
                inflate(context, R.layout.item_row, this);
                TextView title = findViewById(R.id.title);
            }


        }

        /**
         * A missing position or a null view throws inside the try and is swallowed. The row then
         * keeps whatever text it showed before.
         */
        public void bind(int listPosition) {
            try {
                ImageView thumb=findViewById(R.id.img_thumb);
                {
                    final RewardEntry item = items.get(listPosition);
                    Log.e(TAG, "bind: "+item.remark);
                    name.setText(item.remark);


                    // Only the exact string "debited" counts as a debit. Every other value,
                    // including a null rewardType, is shown as a credit.
                    if ("debited".equals(item.rewardType)){
                        // For example, userNextPoint 50 with rewardType "debited" shows "-50 DR"
                        // in red; any other rewardType shows "+50 CR" in green.
                        amount.setText(String.format("-%s DR", item.userNextPoint));
                        amount.setTextColor(getResources().getColor(R.color.md_red_600));}
                    else {
                        amount.setText(String.format("+%s CR", item.userNextPoint));
                        amount.setTextColor(getResources().getColor(R.color.md_green_600));

                    }

                    // The date is shown exactly as stored in the entry.
                    date.setText(item.timeDate);
                }
            } catch (Exception e) {

            }
        }
    }
}
