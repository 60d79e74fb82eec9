/*
 * A RecyclerView adapter that turns a list of ChapterColor items into rows, each row a
 * ChapterViewHolder (a FrameLayout) wrapped in a GenericViewHolder. The item's own viewType picks
 * the layout when the row is created, but only type 2 rows are filled in by bindData. bindData
 * shows the chapter name and the percentage from the first topic's correct answers against total
 * questions, and paints the row with the item's colors. Releasing a touch on the row's top area
 * opens the chapter pager screen with the chapter id, colors, background and whatFrom as extras.
 * The context must be an Activity, because the constructor and the touch handler both cast it.
 */
package b.i.d.f.k.chapter;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.model2.ChapterColor;
import app.model.testcount.ChapterTestCount;
import app.dashboard.adapters.GenericViewHolder;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.pageractivity.SubjectLearnThing_N_Prac_PagerActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class ChapterMultiAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, read by the count, the view type, bindData and the touch handler, so any
     * change to it needs a notify call before rows agree with it.
     */
    public ArrayList<ChapterColor> items;
    public Context context;
    /**
     * Both strings are only forwarded as Intent extras when a row is released.
     */
    public String background="",whatFrom="";

    /**
     * Casting context to Activity means any other kind of Context throws ClassCastException here,
     * before the adapter exists.
     */
    public ChapterMultiAdapter(ArrayList<ChapterColor> items, Context context, String type, String backgroundImage, String whatfrom) {
        this.items = items;
        this.context = context;
         int totalImages = this.items.size();
        Log.e("ChapterMultiAdapter", "ChapterMultiAdapter: ");
        background=backgroundImage;
        whatFrom=whatfrom;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        AppUtils.dipToPixels(context, 22);
    }


    @Override
    public int getItemCount() {
        Log.e("ChapterMultiAdapter", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row view itself is the ChapterViewHolder; onBindViewHolder gets it back by casting
        // holder.itemView.
        return new GenericViewHolder<ChapterViewHolder>(new ChapterViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
            // The item's viewType passes through unchanged, so a value other than 1 or 2 creates a
            // holder that inflates nothing.
            return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        ChapterViewHolder itemView = (ChapterViewHolder)
                holder.itemView;
        Log.e("ChapterMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.i("ChapterMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());
        // Type 1 rows are never bound and keep whatever their layout shows.
        if (holder.getItemViewType()==2){
            itemView.bindData(listPosition);

        }

    }

    /**
     * Its view fields are looked up only for viewType 2, and for viewType 1 only titleView is set,
     * so bindData works only on type 2 rows.
     */
    public class ChapterViewHolder extends FrameLayout {
        public TextView titleView,txttotalprogress;
        public CircularProgressIndicator progressIndicator;

        public CardView cardView;
        public RelativeLayout topLayout;
        public FrameLayout sublistLayout;
        public ImageView iconView,txtnext;

        public ChapterViewHolder(Context context, int viewType) {
            super(context);


            // A type 1 row inflates the plain item_row layout and finds only its title.
            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.item_row, (FrameLayout) this);
                titleView = (TextView) findViewById(R.id.title);

            } else if (viewType == 2) {
                // A type 2 row inflates the full chapter card, and each view that bindData later
                // touches is looked up below.
                FrameLayout.inflate(context, R.layout.subjectitemnew, (FrameLayout) this);


                titleView = (TextView) findViewById(R.id.title);
                txttotalprogress = (TextView) findViewById(R.id.txttotalprogress);

                cardView = (CardView) findViewById(R.id.ll);
                iconView = (ImageView) findViewById(R.id.ic_humbarger);
                sublistLayout = (FrameLayout) findViewById(R.id.flnewsublist);
                topLayout = (RelativeLayout) findViewById(R.id.rltopsubject);
                FrameLayout flic = (FrameLayout) findViewById(R.id.flic);
                txtnext = (ImageView) findViewById(R.id.txtnext);
                progressIndicator = (CircularProgressIndicator) findViewById(R.id.circular_progress);
                titleView.setSelected(true);

            }

        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int pos) {
            // Any failure here, such as an empty topics list, a bad color or a non-numeric
            // percentage, is logged. The row then shows only this item's title, with no
            // progress and no click target.
            try {
                final ChapterColor subject123 = items.get(pos);
                // Only the first topic drives the progress; an empty topics list throws here and
                // leads to the fallback in the catch block.
                ChapterTestCount pojoTest = subject123.topics.get(0);
                // The returned string must parse as a double further down, or the catch path runs.
                String persentage= AppUtils.getPercentage(pojoTest.trueAns, pojoTest.totalQuestions);


                titleView.setText(String.format("%s  ", subject123.chapterName));
                titleView.setSelected(true);
                txttotalprogress.setVisibility(View.VISIBLE);
                txttotalprogress.setText(" "+persentage+" %");
                // A non-numeric percentage makes parseDouble throw NumberFormatException, which
                // the catch block handles.
                progressIndicator.setCurrentProgress( Double.parseDouble( persentage));
                // With a maximum of 100, the parsed percentage is used as is, so "75" fills three
                // quarters of the ring.
                progressIndicator.setMaxProgress(100.0);
                progressIndicator.setTextColor(Color.parseColor("#ffffff"));


                progressIndicator.setAnimationEnabled(true); // true - enable, false - disable
                progressIndicator.setVisibility(View.VISIBLE);
                // Colors are stored without '#', so a lastColor of "FF5722" becomes "#FF5722"; a
                // malformed value makes parseColor throw IllegalArgumentException, which is caught
                // below.
                progressIndicator.setProgressColor(Color.parseColor("#" + subject123.lastColor));

                txtnext.setVisibility(View.GONE);
                cardView.setRadius(AppUtils.dpToPixels(20, context));
                sublistLayout.setBackgroundColor(Color.parseColor("#" + subject123.startColor));
                int white = Color.parseColor("#ffffff");
                // mutate() gives this drawable its own state, so the white tint does not spread to
                // other users of the same hamburger resource.
                Drawable humbrg = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                humbrg.setColorFilter(new PorterDuffColorFilter(white, PorterDuff.Mode.SRC_IN));
                iconView.setImageDrawable(humbrg);

                // A new listener replaces the old one on each bind, so a recycled row opens only
                // the item it was last bound to.
                topLayout.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {


                        // The counter is raised on every release, including the branch that opens
                        // nothing.
                        AppUtils.pendingRequests++;
                        // pos is the position captured when the row was bound, not the current
                        // adapter position, so it goes stale if items shift without a rebind.
                        if (pos != -1) {
                            Log.e("ChapterMultiAdapter", "onClick: inif");

                            // The item is read again at release time, so the extras reflect the
                            // list as it is now.
                            ChapterColor cd = items.get(pos);
                            Intent intent = new Intent(context, SubjectLearnThing_N_Prac_PagerActivity.class);
                            intent.putExtra("chapterid", cd.chapterId);
                            intent.putExtra("startcolor", cd.startColor);
                            intent.putExtra("lastcolor", cd.lastColor);
                            intent.putExtra("background", background);
                            intent.putExtra("chapterid", cd.chapterId);
                            intent.putExtra("subname", cd.subjectName);
                            intent.putExtra("whatfrom", whatFrom);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

                        } else {
                            Log.e("ChapterMultiAdapter", "onClick: in else");

                        }

                    }
                });
            } catch (Exception c) {
                Log.i("ChapterMultiAdapter", "c: erroe" + c);
                titleView.setText(String.format("%s  ", items.get(pos).chapterName));
                txttotalprogress.setVisibility(View.GONE);
                progressIndicator.setVisibility(View.GONE);
                // Removing the listener stops a recycled row from opening the chapter it showed
                // before.
                topLayout.setOnTouchListener(null);
            }
        }



    }
}
