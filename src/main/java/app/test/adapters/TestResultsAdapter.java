/*
 * Lists a user's evaluated test results as coloured cards and opens a detailed result screen when
 * one is tapped. The adapter returns each item's viewType as its RecyclerView view type, builds a
 * TestResultViewHolder view for it and wraps that view in a GenericViewHolder. Only type 1 items
 * are bound: bind fills the date, score and title text, tints the card with the shared colorHex
 * and sets click listeners. A click serializes the whole result to JSON with Gson and passes it to
 * ShowTestResultActivity as the "testmodel" extra.
 */
package app.test.adapters;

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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.model.testresult.TestResult;
import app.util.AppUtils;

import com.calmelix.textseries.ShowTestResultActivity;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TestResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag used by the click handlers below.
     */
    public static String getLogTag() {
        return "a";
    }
    public Context context;
    /**
     * The constructor replaces this empty list with the caller's list, holding it by reference
     * rather than copying it.
     */
    public ArrayList<TestResult> items = new ArrayList<TestResult>();
    public String colorHex = "";

    /**
     * The context must be an Activity because of the cast below; it is also used later to start
     * the result activity.
     */
    public TestResultsAdapter(ArrayList<TestResult> myDataset, Context context, String totalgivenquetions, String colorHex, String testname, String timeonquiz) {
        items = myDataset;
        this.context = context;
        items.size();
        Log.e("a", "ChapterMultiAdapter: ");
        this.colorHex = colorHex;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenwidth = metrics.widthPixels;
        AppUtils.dipToPixels(context, 22.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only viewType 1 inflates a layout; other types produce an empty view.
        return new GenericViewHolder<>(new TestResultViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("b.i.c.m.a", "getItemViewType: " + items.get(position).viewType);

        // Supported types 1, 2, 3, 4 and 6 are returned as they are; every other value becomes -1.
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
        Log.e("b.i.c.m.a", "getItemCount: " + items.size());
        return items.size();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Relies on itemView being the TestResultViewHolder created in onCreateViewHolder.
        TestResultViewHolder hold = (TestResultViewHolder) holder.itemView;
        Log.e("b.i.c.m.a", "onBindViewHolder: listPosition" + position);
        Log.e("b.i.c.m.a", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());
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
     * A FrameLayout that inflates the result card into itself; only the views that bind uses are
     * kept in fields.
     */
    public class TestResultViewHolder extends FrameLayout {

        public FrameLayout backgroundLayout;
        public ImageView menuIcon;
        public View clickableLayout;
        public CardView cardView;
        public TextView titleView, scoreText, timeText;
        public View dateLayout;

        public TestResultViewHolder(Context context, int viewType) {
            super(context);
            // Fields stay null for any viewType other than 1, so bind works only on type 1 views.
            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.item_newfortestresults, this);
                titleView = (TextView) findViewById(R.id.title);
                clickableLayout = findViewById(R.id.rlfirst);
                ImageView txtnext = findViewById(R.id.txtnext);
                ImageView imgLocked = findViewById(R.id.imglocked);
                cardView = findViewById(R.id.ll);

                menuIcon=findViewById(R.id.ic_humbarger);
                backgroundLayout=findViewById(R.id.flbgs);
                findViewById(R.id.llvideo);
                TextView txtvideotitle = findViewById(R.id.txtVideoTitle);
                timeText = findViewById(R.id.txttestgiventime);
                ImageView imgvideothumb = (ImageView) findViewById(R.id.imgThumbVideo);
                scoreText = findViewById(R.id.txttestscore);
                dateLayout = findViewById(R.id.lltestresultdate);
            }
        }

        /**
         * The steps run in order inside one try block, so a failure partway through leaves the
         * remaining views and listeners unset without any log.
         */
        public void bind(int position) {

            try {
                final TestResult modelTestResult = items.get(position);
                // A null question list is logged as 0 instead of throwing.
                Log.e("b.i.c.m.a", "bind:ModelTestResults: "+(modelTestResult.questions == null ? 0 : modelTestResult.questions.size()) );
                dateLayout.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                int whiteColor= Color.parseColor("#ffffff");
                drawable.setColorFilter(new PorterDuffColorFilter(whiteColor, PorterDuff.Mode.SRC_IN));
                menuIcon.setImageDrawable(drawable);

                timeText.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.VISIBLE);
                timeText.setText(String.format("Evaluated on: %s", modelTestResult.dateTime));
                // Shows score over total, e.g. score "14" and totalQuestions "20" give "14 / 20".
                scoreText.setText(String.format("%s / %s", modelTestResult.score, modelTestResult.totalQuestions));

                cardView.setRadius(AppUtils.dpToPixels(20, context));
                // A colorHex that is not 6 or 8 hex digits throws here, so the title text and both
                // click listeners below are never set for that card.
                int colorbg= Color.parseColor("#"+colorHex);
                backgroundLayout.setBackgroundColor(colorbg);
                titleView.setText(modelTestResult.testName);
                titleView.setTextColor(Color.parseColor("#ffffff"));

                // The title and the clickable layout do the same thing: each click adds one to
                // AppUtils.pendingRequests and starts the result screen.
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.pendingRequests++;
                        Gson json = new Gson();
                        // The receiving activity gets the result as a JSON string and has to parse
                        // it back into a TestResult.
                        String g = json.toJson(modelTestResult);
                        Log.e(getLogTag(), "onClick: " + g);
                        System.out.print(g);
                        context.startActivity(new Intent(context, ShowTestResultActivity.class).putExtra("testmodel", g));
                    }
                });

                // Repeats the title's click handling for the larger clickable area of the card.
                clickableLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.pendingRequests++;
                        Gson json = new Gson();
                        String g = json.toJson(modelTestResult);
                        Log.e(getLogTag(), "onClick: " + g);
                        System.out.print(g);
                        context.startActivity(new Intent(context, ShowTestResultActivity.class).putExtra("testmodel", g));

                    }
                });
            }
            catch (Exception ignored)
            {

            }


        }
    }
}
