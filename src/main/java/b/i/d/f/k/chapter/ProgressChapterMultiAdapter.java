/*
 * A RecyclerView adapter that lists a subject's chapters with their test progress. Each item's
 * viewType passes through getItemViewType, and only types 1, 2, 3, 4 and 6 survive. A type 2 row
 * is filled by bindData with the chapter name, the subject thumbnail, a percentage, test counts
 * and a horizontal score bar. Releasing a touch on the row opens the test details screen for that
 * chapter. The context must be an Activity, because the constructor casts it.
 */
package b.i.d.f.k.chapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.ChapterColor;
import app.model.testcount.ChapterTestCount;
import app.dashboard.adapters.GenericViewHolder;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.calmelix.ui.Utility.Constants.CircleImageView;
import com.calmelix.ui.activity.progressreport.ProgressReportTestDetails;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class ProgressChapterMultiAdapter extends RecyclerView.Adapter {
    public ArrayList<ChapterColor> items;
    public Context context;
    /**
     * Relative thumbnail path, appended to AppUtils.controllerUrl for loading and forwarded as the
     * "subthumb" extra.
     */
    public String thumbUrl = "";

    /**
     * Of the string arguments, only subjectThumbnail is kept; casting context to Activity throws
     * for any other kind of Context.
     */
    public ProgressChapterMultiAdapter(ArrayList<ChapterColor> items, Context context, String type, String backgroundImage, String whatfrom, String subjectThumbnail) {
        this.items = items;
        this.context = context;
        int totalImages = this.items.size();
        Log.e("ChapterMultiAdapter", "ChapterMultiAdapter: ");
        thumbUrl = subjectThumbnail;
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

        // The holder's itemView is the ProgressChapterViewHolder itself, which onBindViewHolder
        // casts back.
        return new GenericViewHolder<ProgressChapterViewHolder>(new ProgressChapterViewHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        Log.i("ChapterMultiAdapter", "getItemViewType: " + items.get(position).viewType);
        // Known types map to themselves and anything else becomes -1; for example, a viewType of 5
        // yields -1, and the holder for it inflates nothing.
        if (items.get(position).viewType == 2) {
            return 2;
        } else if (items.get(position).viewType == 3) {
            return 3;
        } else if (items.get(position).viewType == 1) {
            return 1;
        } else if (items.get(position).viewType == 4) {
            return 4;
        } else if (items.get(position).viewType == 6) {
            return 6;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        ProgressChapterViewHolder itemView = (ProgressChapterViewHolder)
                holder.itemView;
        Log.e("ChapterMultiAdapter", "onBindViewHolder: listPosition" + listPosition);
        Log.i("ChapterMultiAdapter", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());
        // Only type 2 rows are bound, because only they have their view fields set.
        if (holder.getItemViewType() == 2) {
            itemView.bindData(listPosition);

        }

    }

    /**
     * Its view fields are set only for viewType 2; other types leave them null.
     */
    public class ProgressChapterViewHolder extends FrameLayout {
        public TextView subjectNameView, progressValueView, progressLabel;

        public CircleImageView subjectImage;
        public View rootView;
        public ProgressBar scoreBar;

        public ProgressChapterViewHolder(Context context, int viewType) {
            super(context);


            if (viewType == 1) {
                FrameLayout.inflate(context, R.layout.item_row, (FrameLayout) this);
                TextView titleView = (TextView) findViewById(R.id.title);

            } else if (viewType == 2) {
                FrameLayout.inflate(context, R.layout.learning_progress_chapters, (FrameLayout) this);


                findViewById(R.id.rel_progress);
                findViewById(R.id.rel_my_progress);
                // The root view is the one that receives the touch listener in bindData.
                rootView = findViewById(R.id.linmain);

                CardView cardView = findViewById(R.id.card_view);
                subjectImage = findViewById(R.id.imageView);
                subjectNameView = findViewById(R.id.txt_subject_name);
                progressLabel = findViewById(R.id.txt_my_progress);
                progressValueView = findViewById(R.id.txt_my_progress_val);

                // Horizontal bar that shows the integer part of the percentage, out of 100.
                scoreBar = findViewById(R.id.progress_your_score);


            }

        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int pos) {
            // Exceptions are logged and swallowed. The row is cleared first, so a recycled row does
            // not keep its previous content.
            subjectNameView.setText("");
            // Resetting every field before the try means a failure anywhere below leaves a blank,
            // non-clickable row rather than stale data from a recycled one.
            progressLabel.setText("");
            progressValueView.setText("");
            scoreBar.setProgress(0);
            rootView.setOnTouchListener(null);
            try {
                final ChapterColor chapterColor = items.get(pos);
                // An empty topics list throws here, which leaves the row blank after the reset.
                ChapterTestCount pojoTest = chapterColor.topics.get(0);
                String percentage = AppUtils.getPercentage(pojoTest.trueAns, pojoTest.totalQuestions);


                subjectNameView.setText(String.format("%s  ", chapterColor.chapterName));
                subjectNameView.setSelected(true);

                // The full URL is controllerUrl followed directly by thumbUrl, with no separator
                // added; Glide loads it in the background and ties the request to the context.
                Glide.with(context).load(AppUtils.controllerUrl + thumbUrl).into(subjectImage);
                progressLabel.setVisibility(View.VISIBLE);
                // %% prints a literal percent sign, so a percentage of "50" shows as " 50 %".
                progressLabel.setText(String.format(" %s %%", percentage));


                // totalTest comes from the chapter, while the given-test count comes from its
                // first topic.
                progressValueView.setText(String.format("Total Test: %s | Total Given Test:%s", chapterColor.totalTest, chapterColor.topics.get(0).totalGivenTest));

                scoreBar.setMax(100);
                // The cast truncates toward zero, so "66.67" puts the bar at 66.
                int peee = (int) Double.parseDouble(percentage);
                Log.e("ChapterMultiAdapter", "bind: peee" + peee);
                scoreBar.setProgress(peee);

                // The listener is attached only after every earlier step succeeds, so a row that
                // failed keeps the null listener from the reset.
                rootView.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {


                        // Unlike the chapter list, no transition override follows this launch.
                        context.startActivity(new Intent(context, ProgressReportTestDetails.class).putExtra("chapterid", chapterColor.chapterId).putExtra("subthumb", thumbUrl));

                    }
                });
            } catch (Exception c) {
                Log.i("ChapterMultiAdapter", "c: error" + c);
            }
        }


    }
}
