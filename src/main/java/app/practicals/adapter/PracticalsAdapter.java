/*
 * Shows a list of ChapterPractice entries in a RecyclerView, each row a PracticalsViewHolder frame
 * wrapped in a GenericViewHolder. getItemViewType maps each entry's itemType to a view type, and
 * the frame's constructor inflates a layout only for type 2. onBindViewHolder fills type-2 rows
 * with a title, card radius, colours and a touch listener that opens CommonDetailPagerActivity for
 * the entry, and sends type-4 rows to an empty placeholder bind. The context must be an Activity,
 * because both the constructor and the release handler cast it.
 */
package app.practicals.adapter;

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
import app.model2.ChapterPractice;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class PracticalsAdapter extends RecyclerView.Adapter {

    public ArrayList<ChapterPractice> items;
    public Context context;
    public String lastColor = "", startColor = "", background = "";

    /**
     * items must be non-null, since size() is called at once. The context must be an Activity, or
     * the cast below throws ClassCastException.
     */
    public PracticalsAdapter(ArrayList<ChapterPractice> items, Context applicationContext, String pname, String startColor, String lastColor, String background, String from) {
        this.items = items;
        this.context = applicationContext;
        int size = this.items.size();

        this.lastColor = lastColor;
        this.startColor = startColor;
        this.background = background;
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
        // The frame built here becomes the holder's itemView, which onBindViewHolder casts back to
        // PracticalsViewHolder.
        return new GenericViewHolder(new PracticalsViewHolder(this.context, viewType));
    }

    @Override
    public int getItemViewType(int position) {

        // Only itemType values 1, 2, 3, 4 and 6 pass through unchanged. Any other value becomes
        // -1, which like every type except 2 gets an empty frame.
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
        PracticalsViewHolder holder1 = (PracticalsViewHolder) holder.itemView;
        Log.e("PracticlesMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.e("PracticlesMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());

        // Type 2 is the only type whose view fields are assigned, so it is the only one fully
        // bound. Type 4 goes to an empty method, and other types are left as created.
        if (holder.getItemViewType() == 2)
            holder1.bind(listPosition);
        else if (holder.getItemViewType() == 4)
            holder1.bindPlaceholder();
    }

    public class PracticalsViewHolder extends FrameLayout {
        public TextView titleView;
        public FrameLayout sublistFrame;
        public RelativeLayout topRow;
        public CardView cardView;
        public ImageView iconView;

        public PracticalsViewHolder(Context context, int viewType) {
            super(context);
            // Every type other than 2, including 4, leaves the frame empty with all five view
            // fields null.
            if (viewType == 2) {
                FrameLayout.inflate(context, R.layout.subjectitemnew, this);
                titleView = findViewById(com.gemtoppers.learningapp.R.id.title);
                cardView = (CardView) findViewById(R.id.ll);
                iconView = (ImageView) findViewById(R.id.ic_humbarger);
                sublistFrame = (FrameLayout) findViewById(R.id.flnewsublist);
                topRow = (RelativeLayout) findViewById(R.id.rltopsubject);
            }
        }


        @SuppressLint("ClickableViewAccessibility")
        public void bind(int listPosition) {
            // Any exception, such as a bad colour string, is logged and the rest of this row's
            // setup is skipped.
            try {
                Log.e("PracticlesMultiAdapter", "bind: asd" + listPosition);
                ChapterPractice ChapterLearn = items.get(listPosition);
                titleView.setText(ChapterLearn.chapterPracticeName);

                // The listener is replaced on every bind, so a recycled frame opens the entry for
                // the position it was most recently bound to.
                topRow.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        // The shared counter is incremented on every release, before the position
                        // is checked.
                        AppUtils.pendingRequests += 1;
                        if (listPosition != RecyclerView.NO_POSITION) {
                            Log.e("PracticlesMultiAdapter", "onClick: inif");
                            // The entry is fetched again at release time using the position
                            // captured at bind, so it reflects the list as it is when the row is
                            // released.
                            ChapterPractice ChapterPractice = items.get(listPosition);
                            Intent intent = new Intent(context, CommonDetailPagerActivity.class);
                            intent.putExtra("prename", ChapterPractice.chapterPracticeName);
                            intent.putExtra("previd", ChapterPractice.practiceId);
                            // Unlike the learn rows, islearn is false and isfrom is "practicals".
                            // The whatfrom extra carries the fixed string "whatfrom".
                            intent.putExtra("islearn", false);
                            intent.putExtra("startcolor", startColor);
                            intent.putExtra("lastcolor", lastColor);
                            intent.putExtra("background", background);
                            intent.putExtra("isfrom", "practicals");
                            intent.putExtra("whatfrom","whatfrom");
                            intent.putExtra("whichclass", "PRACTICLES");
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        } else {
                            Log.e("PracticlesMultiAdapter", "onClick: in else");
                        }
                    }
                });

                cardView.setRadius(AppUtils.dpToPixels(20, context));
                // startColor is hex without the '#', so "3F51B5" becomes "#3F51B5". An empty or
                // malformed value makes parseColor throw, which the catch logs.
                sublistFrame.setBackgroundColor(Color.parseColor("#" + startColor));
                // tint a mutable copy of the hamburger icon white
                int parseColor = Color.parseColor("#ffffff");
                // Without mutate(), the colour filter would be applied to the drawable state
                // shared with other uses of ic_hamburger.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_IN));
                iconView.setImageDrawable(drawable);
            } catch (Exception e) {
                Log.e("PracticlesMultiAdapter", "bind: failed at position " + listPosition, e);
            }
        }

        /**
         * Type-4 rows are bound here and get no content, keeping the empty frame built for them.
         */
        public void bindPlaceholder() {
        }
    }

}
