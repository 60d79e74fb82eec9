/*
 * Lists purchase records. getItemViewType reads each record's viewType, onCreateViewHolder builds
 * a PurchaseHistoryItemView whose layout depends on that type, and onBindViewHolder fills only
 * type-1 rows from items at the same position. A type-1 row shows the product name, a SUCCESS or
 * FAIL status, the package name, transaction id, price and date, and loads the thumbnail from
 * AppUtils.controllerUrl plus the record's path. Tapping the transaction id calls the adapter's
 * copyToClipboard, which copies the id and shows a toast.
 */
package app.dashboard.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.PurchaseRecord;

import app.util.AppUtils;

import app.logging.LogUtil;

import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PurchaseRecord> items = new ArrayList<>();

    /**
     * items must be non-null because size() is called on it, and context must be an Activity
     * because of the cast below; otherwise construction throws.
     */
    public PurchaseHistoryAdapter(ArrayList<PurchaseRecord> items,  Context context) {
        this.items = items;

        this.context = context;
        items.size();
        Log.e("ChapterMultiAdapter", "ChapterMultiAdapter: ");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int itemMargin = AppUtils.dipToPixels(context, 22);

    }

    public class PurchaseHistoryItemView extends FrameLayout {

        public TextView name;
        public TextView status;
        public TextView itemType;
        public TextView tid;
        public TextView price;
        public TextView date;
        public ImageView thumb;

        /**
         * Only type 1 looks up the text fields and thumbnail that bind uses. Type 2 inflates
         * item_row but keeps no reference, and every other type leaves an empty frame with all
         * fields null.
         */
        public PurchaseHistoryItemView(Context context, int viewType) {
            super(context);

            if (viewType == 1) {
                inflate(context, R.layout.layout_purchasehistorynew, this);
                name = findViewById(R.id.txtmname);
                status = findViewById(R.id.txtstatus);
                tid = findViewById(R.id.txttid);
                price = findViewById(R.id.txtprice);
                date = findViewById(R.id.txtdate);
                thumb=findViewById(R.id.img_thumb);
                itemType = findViewById(R.id.txtitemtype);
            } else if (viewType == 2) {
                inflate(context, R.layout.item_row, this);
                TextView title = findViewById(R.id.title);
            }


        }

        /**
         * Anything that throws here is absorbed by the empty catch. A recycled row
         * can then keep text left over from its previous item.
         */
        public void bind(int listPosition) {
            try {
                // Looks the thumbnail up again in this view before loading into it.
                thumb=findViewById(R.id.img_thumb);
                {
                    final PurchaseRecord item = items.get(listPosition);
                    name.setText(item.productName);
                    // Only the exact string "TXN_SUCCESS" shows SUCCESS. Any other value,
                    // including different casing or a null status, shows FAIL.
                    String status1 = "TXN_SUCCESS".equals(item.status) ? "SUCCESS" : "FAIL";
                    status.setText(status1);
                    itemType.setText(item.packageName);

                    tid.setText(item.productTxnId);
                    tid.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The "" + prefix turns a null id into the text "null" instead of
                            // passing null.
                            copyToClipboard("" + item.productTxnId);
                        }
                    });

                    // For example, amount "499" shows as "₹499", and a null amount shows as
                    // "₹null".
                    price.setText(String.format("₹%s", item.amount));
                    date.setText(item.transitionDate);
                    // The URL is the controller base with the product's relative thumbnail path
                    // appended.
                    AppUtils.loadImage(context, thumb, AppUtils.controllerUrl + item.productThumb);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses the adapter's context, so any row can call it. The clip is plain text whose label
     * matches the toast message.
     */
    public void copyToClipboard(String copyText) {
        int sdkInt = Build.VERSION.SDK_INT;
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Code Copied Successfully", copyText);
        clipboard.setPrimaryClip(clip);
        AppUtils.showToast(context, "Code Copied Successfully");
    }

    @Override
    public int getItemViewType(int position) {
        // Logs the raw viewType before it is mapped.
        LogUtil.appendAndLog(LogUtil.builder("getItemViewType: "), items.get(position).viewType, "ChapterMultiAdapter");
        // Passes 1, 2, 3, 4 and 6 through unchanged and maps anything else to -1; for example, 5
        // gives -1.
        if (items.get(position).viewType == 2)
            return 2;
        else if (items.get(position).viewType == 3)
            return 3;
        else if (items.get(position).viewType == 1)
            return 1;
        else if (items.get(position).viewType == 4)
            return 4;
        else if (items.get(position).viewType == 6)
            return 6;
        else
            return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenericViewHolder(new PurchaseHistoryItemView(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        final PurchaseHistoryItemView itemView = (PurchaseHistoryItemView) holder.itemView;
        Log.e("ChapterMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        LogUtil.appendAndLog(new StringBuilder().append("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), "ChapterMultiAdapter");


        // Only type-1 rows get data; rows of other types show just their inflated layout, if any.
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
