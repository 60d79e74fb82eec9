/*
 * Shows TestSummary rows as progress cards. getItemViewType passes the item's viewType through for
 * 1, 2, 3, 4 and 6 and gives -1 otherwise. onCreateViewHolder wraps a new ItemHolder frame in a
 * GenericViewHolder, and onBindViewHolder binds only type 1 rows through ItemHolder.bind. bind
 * reads items by position and fills the label and bar from calculatePercentage, while rows of any
 * other type keep an empty frame.
 */
package app.test.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.logging.LogUtil;
import app.model.TestSummary;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.calmelix.ui.Utility.Constants.CircleImageView;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Appended to AppUtils.controllerUrl to load the avatar, so every row shows the same image.
     */
    public String imageSuffix = "";

    /**
     * Held by reference, not copied; changes to the caller's list show only after a notify call.
     */
    public ArrayList<TestSummary> items;

    public DetailsAdapter(ArrayList<TestSummary> modelChapList, Context context, String imageSuffix) {
        this.items = modelChapList;
        this.context = context;
        this.imageSuffix = imageSuffix;
    }

    /**
     * Parses both counts as floats and returns the ratio as a percentage cut to four characters.
     * It truncates rather than rounds: 7 of 9 gives 77.77778, returned as "77.7", and 9 of 9 gives
     * 100.0, returned as "100". Non-numeric input throws NumberFormatException, which bind
     * catches.
     */
    public final String calculatePercentage(String lasttrueans, String getmTotal_questions) {
        Log.e("CommonDetailsMultiAd", "getprecentages: ansgiven:" + lasttrueans);

        // Only the exact string "0" takes the shortcut; "0.0" goes through the division.
        if (lasttrueans.equals("0")) {
            return "0";
        } else {
            Log.e("CommonDetailsMultiAd", "getprecentages: getmTotal_questions:" + getmTotal_questions);
            float truee = Float.parseFloat(lasttrueans);
            float totalq = Float.parseFloat(getmTotal_questions);

            Log.e("CommonDetailsMultiAd", "getprecentages: lasttru:" + truee);
            Log.e("CommonDetailsMultiAd", "getprecentages: totalq:" + totalq);
            // Example: 3 of 12 gives 0.25 * 100 = 25.0 before cutting.
            float per = (truee / totalq) * 100;
            Log.e("CommonDetailsMultiAd", "getprecentages: percentage:" + per);
            // Keep at most four characters of the formatted value
            String percentage = String.valueOf(per);
            return AppUtils.cutPercentage(percentage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // The ItemHolder frame is itself the row view; GenericViewHolder only carries it, and
        // onBindViewHolder gets it back by casting holder.itemView.
        return new GenericViewHolder<ItemHolder>(new ItemHolder(context, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        LogUtil.appendAndLog(LogUtil.newBuilder("getItemViewType: "), items.get(position).viewType, "CommonDetailsMultiAd");
        if (items.get(position).viewType == 2) {
            return 2;
        } else if (items.get(position).viewType == 3) {
            return 3;
        } else if (items.get(position).viewType == 1) {

            return 1;
        } else if (items.get(position).viewType == 4) {

            return 4;
        }
        else if (items.get(position).viewType == 6) {

            return 6;
        }

        // Any other value returns -1, which onCreateViewHolder turns into an ItemHolder that
        // inflates nothing.
        return -1;
    }

    @Override
    public int getItemCount() {
        Log.e("CommonDetailsMultiAd", "getItemCount: " + items.size());

        return items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolder only ever wraps ItemHolder frames.
        final ItemHolder itemHolder = (ItemHolder) holder.itemView;
        Log.e("CommonDetailsMultiAd", "onBindViewHolder: listPosition" + position);

        LogUtil.appendAndLog(new StringBuilder().append("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), "CommonDetailsMultiAd");
        // Only type 1 holders have their child views looked up, so binding is limited to them.
        if (holder.getItemViewType() == 1) {
            itemHolder.bind(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }

    }


    /**
     * An inner class, so bind reads the adapter's items, context and imageSuffix directly. For
     * view type 1 it inflates learning_progress_chapters into itself and keeps references to the
     * views it fills.
     */
    public class ItemHolder extends FrameLayout {
        public CircleImageView avatar;
        public TextView subjectName;
        public TextView progressLabel;
        public TextView progressValue;
        public ProgressBar scoreProgress;

        public ItemHolder(Context context, int viewType) {
            super(context);

            if (viewType == 1) {
                inflate(context, R.layout.learning_progress_chapters, this);
                findViewById(R.id.linmain);
                findViewById(R.id.rel_progress);
                findViewById(R.id.rel_my_progress);

                CardView cardView = (CardView) findViewById(R.id.card_view);

                avatar = (CircleImageView) findViewById(R.id.imageView);
                subjectName = (TextView) findViewById(R.id.txt_subject_name);
                progressLabel = (TextView) findViewById(R.id.txt_my_progress);
                progressValue = (TextView) findViewById(R.id.txt_my_progress_val);
                scoreProgress = (ProgressBar) findViewById(R.id.progress_your_score);
            }

        }


        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int lastPosition) {
            try {

                final TestSummary item = items.get(lastPosition);
                subjectName.setText(item.testTitle);

                progressValue.setVisibility(View.VISIBLE);
                String temp;
                // Example: an empty lastExamDate with totalGivenTests "3" gives "Last Given On:
                // NEVER | Total Given:3".
                if (item.lastExamDate.equals("")) {
                    temp = "Last Given On: NEVER | Total Given:" + item.totalGivenTests;
                } else {
                    temp = "Last Given On:" + item.lastExamDate + " | Total Given:" + item.totalGivenTests;
                }
                Glide.with(context).load(
                        AppUtils.controllerUrl + imageSuffix).into(avatar);
                // temp becomes the format string; with totalQuestions "20" the line ends "| Total
                // 20 Questions ".
                progressValue.setText(String.format(temp + " | Total %s Questions ", item.totalQuestions));

                progressValue.setSelected(true);

                // The score label and bar are set only for free tests with at least one attempt.
                // Otherwise they go back to the layout's label and an empty bar.
                progressLabel.setText("My progress");
                // Holders are recycled, so this reset stops a paid or unattempted test from
                // keeping the score of the row bound before it.
                scoreProgress.setProgress(0);
                if (item.isFree.equals("true")) {

                    if (!(item.totalGivenTests.equals("0"))) {
                        progressLabel.setVisibility(View.VISIBLE);
                        // With 3 of 12 correct the label reads "25.0 %".
                        progressLabel.setText(String.format("%s %%", calculatePercentage(item.trueAnswers, item.totalQuestions)));
                        // The percentage string is parsed back and truncated by the int cast, so
                        // "77.7" sets progress 77.
                        double score = Double.parseDouble(calculatePercentage(item.trueAnswers, item.totalQuestions));
                        scoreProgress.setProgress((int) score);
                    }
                }

            } catch (Exception c) {
                LogUtil.appendErrorAndLog(c, LogUtil.newBuilder("c: erroe"), "CommonDetailsMultiAd");
            }


        }

    }

}
