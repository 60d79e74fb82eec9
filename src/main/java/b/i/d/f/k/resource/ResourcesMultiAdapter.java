/*
 * A RecyclerView adapter for ResourceColor items. Unlike the chapter adapters, it fills type 1
 * rows with the full card layout and leaves type 2 rows on the plain item_row layout, unbound. A
 * bound row shows the resource name and its start color, and carries two touch listeners. The top
 * area opens the resource detail pager through ResourceClickListener, and the whole row opens
 * SyllabusActivity, but only for adapter position 0. The context must be an Activity, because the
 * constructor and ResourceClickListener both cast it.
 */
package b.i.d.f.k.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ResourceColor;
import app.dashboard.adapters.GenericViewHolder;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.SyllabusActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class ResourcesMultiAdapter extends RecyclerView.Adapter {
    public ArrayList<ResourceColor> items;
    public Context context;
    /**
     * Read by ResourceClickListener through the holder's adapter field and forwarded as extras.
     */
    public String background="",whatFrom="";

    /**
     * Casting context to Activity throws for any other kind of Context; the type argument is not
     * kept.
     */
    public ResourcesMultiAdapter(ArrayList<ResourceColor> items, Context context, String type, String backgroundImage, String whatfrom) {
        this.items = items;
        this.context = context;
         int totalImages = this.items.size();
        background=backgroundImage;
        whatFrom=whatfrom;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        AppUtils.dipToPixels(context, 22);
    }


    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GenericViewHolder<ResourceViewHolder>(new ResourceViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        // Known types map to themselves and anything else becomes -1; a holder created for -1
        // inflates nothing.
        if (items.get(position).viewType==2){
            return 2;
        }else if(items.get(position).viewType==3){
            return 3;
        }else if(items.get(position).viewType==1){
            return 1;
        }else if(items.get(position).viewType==4){
            return 4;
        }else if(items.get(position).viewType==6){
            return 6;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int listPosition) {
        final ResourceViewHolder itemView = (ResourceViewHolder)
                holder.itemView;
        Log.e("ResourcesMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.i("ResourcesMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());
        // Only type 1 rows are bound, because only they have their view fields set.
        if (holder.getItemViewType()==1){
            // itemView.adapter is this same adapter, so this reads the list backing the row.
            final ResourceColor resourceColor = itemView.adapter.items.get(listPosition);

            itemView.cardView.setRadius(AppUtils.dpToPixels(20, itemView.adapter.context));
            // The start color is stored without '#'; a malformed value makes parseColor throw, and
            // nothing here catches it.
            itemView.sublistLayout.setBackgroundColor(Color.parseColor("#" + resourceColor.getStartColor()));
            int white = Color.parseColor("#ffffff");
            // mutate() keeps the white tint from spreading to other users of the same drawable
            // resource.
            Drawable humbrg = ContextCompat.getDrawable(itemView.adapter.context, R.drawable.ic_hamburger).mutate();
            humbrg.setColorFilter(new PorterDuffColorFilter(white, PorterDuff.Mode.SRC_IN));
            itemView.iconView.setImageDrawable(humbrg);

            itemView.titleView.setText(resourceColor.resourceName);
            // The listener captures listPosition at bind time, so a recycled row is given a fresh
            // listener with its new position.
            itemView.topLayout.setOnTouchListener(new ResourceClickListener(itemView,listPosition));

            // A second listener on the whole row handles touches outside whatever topLayout's
            // listener takes.
            holder.itemView.setOnTouchListener(new BounceTouchListener() {
                @Override
                public void onRelease() {


                    // This reads the position at release time instead of the captured one; -1
                    // means the row no longer maps to an item, for example after a removal, and
                    // only the item at position 0 opens the syllabus.
                    if (holder.getAdapterPosition() != -1) {
                        if (holder.getAdapterPosition() == 0){
                        ResourceColor cd = items.get(holder.getAdapterPosition());
                        Intent intent = new Intent(context, SyllabusActivity.class);
                        intent.putExtra("resourceid", cd.resourceId);
                        context.startActivity(intent);
                    }}

                }
            });

        }

    }

    /**
     * A row view that holds its creating adapter, so listeners can reach the list and context from
     * the row alone.
     */
    public class ResourceViewHolder extends FrameLayout {
        // the adapter that created this view, also read by ResourceClickListener
        public final ResourcesMultiAdapter adapter = ResourcesMultiAdapter.this;
        public TextView titleView;

        public CardView cardView;
        public RelativeLayout topLayout;
        public FrameLayout sublistLayout;
        public ImageView iconView;

        public ResourceViewHolder(Context context, int viewType) {
            super(context);


            // A type 2 row inflates item_row without looking up any views, so every view field
            // stays null.
            if (viewType == 2) {
                FrameLayout.inflate(context, R.layout.item_row, (FrameLayout) this);

            } else if (viewType == 1) {
                // A type 1 row inflates the full card, and each view that onBindViewHolder touches
                // is looked up below.
                FrameLayout.inflate(context, R.layout.subjectitemnew, (FrameLayout) this);


                titleView = (TextView) findViewById(R.id.title);

                cardView = (CardView) findViewById(R.id.ll);
                iconView = (ImageView) findViewById(R.id.ic_humbarger);
                sublistLayout = (FrameLayout) findViewById(R.id.flnewsublist);
                topLayout = (RelativeLayout) findViewById(R.id.rltopsubject);

            }

        }



    }
}
