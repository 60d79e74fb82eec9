/*
 * Shows a list of test summaries as coloured cards and opens the matching test screen when a card
 * is touched. The adapter maps each item's viewType to a RecyclerView view type, builds a
 * SubjectViewHolder view for it and wraps that view in a GenericViewHolder. Binding happens only
 * for type 1: bind reads the item at that position, picks one of three looks (locked, already
 * given with a score, not yet given) and attaches a touch listener that starts a paid-details or
 * quiz-instruction activity. Every card is tinted with the one colorHex given to the constructor.
 */
package app.test.adapters;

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

import app.dashboard.adapters.GenericViewHolder;
import app.model.TestSummary;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.calmelix.ui.activity.purchase.test.PaidTestDetailsActivity;
import com.calmelix.ui.activity.quiz.QuizInstructionActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class TestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, resolving resources and starting activities, so it must stay valid for
     * the adapter's whole life.
     */
    public Context context;
    /**
     * Holds the caller's list by reference, so changes the caller makes to that list show up here;
     * RecyclerView still has to be notified of them.
     */
    public ArrayList<TestSummary> items;
    /**
     * Hex colour without the leading '#', read by every bind call; the constructor always
     * overwrites this default.
     */
    public String colorHex = "";


    /**
     * The context is cast to Activity to read display metrics, so passing any other Context type
     * throws ClassCastException while the adapter is being built.
     */
    public TestListAdapter(ArrayList<TestSummary> items, Context context, String planName, String colorHex, String subj, String chaptersrc) {
        this.items = items;
        this.context = context;
        this.items.size();
        Log.e("CommonDetailsMultiAd", "ChapterMultiAdapter: ");
        this.colorHex = colorHex;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenwidth = metrics.widthPixels;
        AppUtils.dipToPixels(context, 22.0F);
    }


    /**
     * Turns a correct-answer count and a question total, both given as numeric strings, into a
     * percentage string; for example "7" of "20" gives 7/20*100 = 35.0, so "35.0" is passed on to
     * be shortened.
     */
    public final String getPercentage(String value, String total) {
        Log.e("CommonDetailsMultiAd", "getprecentages: ansgiven:" + value);
        String percentages = "";
        // Only the exact text "0" takes this shortcut; "0.0" or " 0" go through parsing and
        // division instead.
        if (value.equals("0")) {
            percentages = "0";
        } else {
            Log.e("CommonDetailsMultiAd", "getprecentages: getmTotal_questions:" + total);
            // A non-numeric string throws NumberFormatException here; bind is the caller and
            // catches it, so the rest of that card's binding is skipped.
            float lastrawtot = Float.parseFloat(value);
            float totalq = Float.parseFloat(total);
            Log.e("CommonDetailsMultiAd", "getprecentages: lasttru:" + lastrawtot);
            Log.e("CommonDetailsMultiAd", "getprecentages: totalq:" + totalq);
            float tot = (lastrawtot / totalq) * 100;
            Log.e("CommonDetailsMultiAd", "getprecentages: percentage:" + tot);
            String percentText = String.valueOf(tot);
            // keep at most four characters of the value
            percentages = AppUtils.cutPercentage(percentText);
        }
        return percentages;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType decides what the SubjectViewHolder inflates; only type 1 gets a layout, so
        // other types produce an empty FrameLayout.
        return new GenericViewHolder<>(new SubjectViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("CommonDetailsMultiAd", "getItemViewType: " + items.get(position).viewType);

        // Passes through the supported item types 1, 2, 3, 4 and 6 unchanged; any other value,
        // such as 5 or 0, becomes -1.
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
        return -1;
    }

    @Override
    public int getItemCount() {
        Log.e("CommonDetailsMultiAd", "getItemCount: " + items.size());
        return items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast depends on itemView being the SubjectViewHolder built in onCreateViewHolder.
        SubjectViewHolder hold = (SubjectViewHolder) holder.itemView;
        Log.e("CommonDetailsMultiAd", "onBindViewHolder: listPosition" + position);
        Log.e("CommonDetailsMultiAd", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());

        // Only type 1 views have their child views looked up, so calling bind on any other type
        // would fail on null fields.
        if (holder.getItemViewType() == 1) {

            hold.bind(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.getAdapterPosition();
                }
            });

        }
    }

    /**
     * A FrameLayout that inflates the card layout into itself and keeps references to its
     * children; it is the view wrapped by the holder, not a RecyclerView.ViewHolder itself.
     */
    public class SubjectViewHolder extends FrameLayout {

        public CardView cardView;
        public TextView titleView, lastGivenText, questionCountText, percentageText;
        public ImageView menuIcon, lockIcon, nextIcon;
        public FrameLayout backgroundLayout;

        public RelativeLayout touchLayout;

        public SubjectViewHolder(Context context, int viewType) {
            super(context);

            // All child fields stay null unless viewType is 1.
            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.subjectitemnew, this);
                titleView = (TextView) findViewById(R.id.title);
                cardView = findViewById(R.id.ll);
                menuIcon=findViewById(R.id.ic_humbarger);
                backgroundLayout=findViewById(R.id.flnewsublist);
                touchLayout=findViewById(R.id.rltopsubject);
                questionCountText=findViewById(R.id.txttotalquotions);
                lastGivenText=findViewById(R.id.txtlastexamtimentotalgivenexam);
                // The last-given text and the percentage start hidden; bind shows them only for a
                // free test that has been taken.
                lastGivenText.setVisibility(View.GONE);
                lockIcon =findViewById(R.id.imglocked);
                nextIcon =findViewById(R.id.txtnext);

                percentageText=findViewById(R.id.txtpercentages);
                percentageText.setVisibility(View.GONE);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int position) {
            // Any exception thrown below, from a null model field, a bad number or a bad colour,
            // ends binding at that point and is only logged, so later steps such as the touch
            // listener or the colour may not be set.
            try {
                final TestSummary modelTestSeries = items.get(position);
                titleView.setText(modelTestSeries.testTitle);
                questionCountText.setVisibility(View.VISIBLE);
                questionCountText.setText(String.format("%s Questions ", items.get(position).totalQuestions));
                // Only the exact string "true" counts as free; "false", "TRUE" or any other text
                // shows the card as locked, and a null value throws and lands in the catch below.
                if (!modelTestSeries.isFree.equals("true")) {
                    lockIcon.setVisibility(View.VISIBLE);
                    nextIcon.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);
                    lastGivenText.setVisibility(View.GONE);
                } else {
                    // A free test with a given-count other than "0" shows its score, e.g. 7
                    // correct of 20 gives the text "35.0 %", plus the last date and the given
                    // count.
                    if (!modelTestSeries.totalGivenTests.equals("0")) { //test given
                        lockIcon.setVisibility(View.GONE);
                        nextIcon.setVisibility(View.GONE);
                        percentageText.setVisibility(View.VISIBLE);
                        percentageText.setText(String.format("%s %%", getPercentage(modelTestSeries.trueAnswers, modelTestSeries.totalQuestions)));
                        String info = "Last Given On:" + modelTestSeries.lastExamDate + " Total Given:" + modelTestSeries.totalGivenTests;

                        nextIcon.setVisibility(View.GONE);
                        lastGivenText.setText(info);
                        lastGivenText.setVisibility(View.VISIBLE);
                        lastGivenText.setSelected(true);
                    } else { //test not given
                        nextIcon.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                        percentageText.setVisibility(View.GONE);
                        lastGivenText.setVisibility(View.GONE);
                    }
                }

                // The model is captured when bind runs, so a recycled view launches the test it
                // was last bound to; the same isFree check chooses the target screen.
                touchLayout.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        if (!modelTestSeries.isFree.equals("true")) {
                            context.startActivity(new Intent(context, PaidTestDetailsActivity.class)
                                    .putExtra("testid",modelTestSeries.testId)
                                    .putExtra("testname",modelTestSeries.testTitle)
                                    .putExtra("timeinmilisec",modelTestSeries.testTime)
                                    .putExtra("pp",modelTestSeries.purchasePoints)
                            );
                        }
                        else
                        {
                            context.startActivity(new Intent(context, QuizInstructionActivity.class)
                                    .putExtra("testid",modelTestSeries.testId)
                                    .putExtra("testname",modelTestSeries.testTitle)
                                    .putExtra("timeinmilisec",modelTestSeries.testTime)
                                    .putExtra("subname",modelTestSeries.subjectNameValue)
                                    .putExtra("des",modelTestSeries.description)
                                    .putExtra("chaptername",modelTestSeries.chapterName)
                            );
                        }
                    }
                });
                cardView.setRadius(AppUtils.dpToPixels(20, context));
                // colorHex must be 6 or 8 hex digits; anything else makes parseColor throw, which
                // skips the background and the menu icon tint.
                int colorbg= Color.parseColor("#"+colorHex);
                backgroundLayout.setBackgroundColor(colorbg);
                // mutate gives this drawable its own state, so the white filter does not change
                // other users of the same resource.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                int whiteColor= Color.parseColor("#ffffff");
                drawable.setColorFilter(new PorterDuffColorFilter(whiteColor, PorterDuff.Mode.SRC_IN));
                menuIcon.setImageDrawable(drawable);

            } catch (Exception e) {
                // The exception is logged and the card keeps whatever was set before the failure.
                Log.e("CommonDetailsMultiAd", "c: erroe" + e);
            }
        }
    }
}
