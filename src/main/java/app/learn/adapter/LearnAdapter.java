/*
 * Shows a list of ChapterLearn entries in a RecyclerView, each row a LearnViewHolder frame wrapped
 * in a GenericViewHolder. getItemViewType maps each entry's itemType to a view type, and the
 * frame's constructor picks a layout by that type. onBindViewHolder fills only type-1 rows: it
 * sets the title, card radius and colours, and wires a touch listener that opens
 * CommonDetailPagerActivity with the entry's name and id and the adapter's colours. The context
 * must be an Activity, because both the constructor and the release handler cast it.
 */
package app.learn.adapter;

import android.annotation.SuppressLint;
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

import app.dashboard.adapters.GenericViewHolder;
import app.model2.ChapterLearn;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class LearnAdapter extends RecyclerView.Adapter {
    public ArrayList<ChapterLearn> items;
    public Context context;
    public String startColor = "", lastColor = "", background = "",whatFrom="";

    /**
     * items must be non-null, since size() is called at once. The context must be an Activity, or
     * the cast below throws ClassCastException.
     */
    public LearnAdapter(ArrayList<ChapterLearn> items, Context applicationContext,String pname, String startColor, String lastColor, String background, String from) {
        this.items = items;
        this.context = applicationContext;
        int size = this.items.size();

        this.startColor = startColor;
        this.lastColor = lastColor;
        this.background = background;
        this.whatFrom=from;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        AppUtils.dpToPx(context, 22.0F);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed to the frame so it can choose its layout. The frame becomes the
        // generic holder's itemView, which onBindViewHolder casts back.
        return new GenericViewHolder(new LearnViewHolder(this.context, viewType));
    }

    @Override
    public int getItemViewType(int position) {

        // Only itemType values 1, 2, 3, 4 and 6 pass through unchanged. Any other value, for
        // example 5, becomes -1, and the frame inflates no layout for it.
        if (items.get(position).itemType == 2) {
            return 2;
        } else if (items.get(position).itemType == 3) {
            return 3;
        } else if (items.get(position).itemType == 1) {
            return 1;
        } else if (items.get(position).itemType == 4) {
            return 4;
        } else if (items.get(position).itemType == 6) {
            return 6;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // itemView is always the LearnViewHolder frame created in onCreateViewHolder, so this cast
        // holds for every holder this adapter makes.
        LearnViewHolder holder1 = (LearnViewHolder) holder.itemView;
        Log.e("LearnMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.e("LearnMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());

        // Only type-1 frames have their view fields assigned, so only they are bound. A type-2 row
        // shows item_row as inflated, and other types stay empty.
        if (holder.getItemViewType()==1)
            holder1.bind(listPosition);

    }

    public class LearnViewHolder extends FrameLayout {
        public TextView titleView;
        public FrameLayout sublistFrame;
        public RelativeLayout topRow;
        public CardView cardView;
        public ImageView iconView;

        public LearnViewHolder(Context context, int viewType) {
            super(context);
            // Type 1 inflates subjectitemnew and fills the five view fields. Type 2 only inflates
            // item_row. Every other type leaves the frame empty with all fields null.
            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.subjectitemnew, this);
                titleView = findViewById(com.gemtoppers.learningapp.R.id.title);
                cardView = (CardView) findViewById(R.id.ll);
                iconView = (ImageView) findViewById(R.id.ic_humbarger);
                sublistFrame = (FrameLayout) findViewById(R.id.flnewsublist);
                topRow = (RelativeLayout) findViewById(R.id.rltopsubject);
            } else if (viewType == 2) {
                FrameLayout.inflate(context, R.layout.item_row, this);
            }

        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(int listPosition) {
            // Any exception, such as a bad colour string, is logged and the rest of this row's
            // setup is skipped.
            try {
                Log.e("LearnMultiAdapter", "bind: asd" + listPosition);
                ChapterLearn ChapterLearn = items.get(listPosition);
                titleView.setText(ChapterLearn.chapterLearnName);

                // The listener is replaced on every bind, so a recycled frame opens the entry for
                // the position it was most recently bound to.
                topRow.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        // The shared counter is incremented on every release, before the position
                        // is checked.
                        AppUtils.pendingRequests += 1;
                        if (listPosition != RecyclerView.NO_POSITION) {
                            Log.e("LearnMultiAdapter", "onClick: inif");
                            // The entry is looked up again at release time using the position
                            // captured at bind, so it reflects the list as it is when the row is
                            // released.
                            ChapterLearn ChapterLearn = items.get(listPosition);
                            Intent intent = new Intent(context, CommonDetailPagerActivity.class);
                            intent.putExtra("prename", ChapterLearn.chapterLearnName);
                            intent.putExtra("previd", ChapterLearn.learnId);
                            intent.putExtra("islearn", true);
                            intent.putExtra("background", background);
                            intent.putExtra("isfrom", "learn");
                            intent.putExtra("startcolor", startColor);
                            intent.putExtra("lastcolor", lastColor);
                            intent.putExtra("whatfrom",whatFrom);
                            intent.putExtra("whichclass", "LEARNING");
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        } else {
                            Log.e("LearnMultiAdapter", "onClick: in else");
                        }
                    }
                });

                cardView.setRadius(AppUtils.dpToPixels(20, context));
                // startColor is a hex string without the leading '#', so "3F51B5" becomes
                // "#3F51B5". An empty or malformed value makes parseColor throw, which the catch
                // logs.
                sublistFrame.setBackgroundColor(Color.parseColor("#" + startColor));
                // tint a mutable copy of the hamburger icon white
                int parseColor = Color.parseColor("#ffffff");
                // Without mutate(), the colour filter would be applied to the drawable state
                // shared with other uses of ic_hamburger.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_IN));
                iconView.setImageDrawable(drawable);
            } catch (Exception e) {
                Log.e("LearnMultiAdapter", "bind: failed at position " + listPosition, e);
            }
        }
    }
}
