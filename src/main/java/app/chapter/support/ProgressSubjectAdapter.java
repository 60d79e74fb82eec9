/*
 * Shows one card per subject in a RecyclerView, with the subject's thumbnail, its name and the
 * share of questions answered correctly, as both a percentage text and a progress bar. Each view
 * holder is a FrameLayout that onCreateViewHolder wraps in a GenericViewHolder. onBindViewHolder
 * unwraps it and calls bindSubject only for view type 1, and bindSubject reads the subject from
 * the shared items list. Touching a bound card opens ChapterWiseReportActivity for that subject,
 * while rows of other types get no inflated layout and are never bound.
 */
package app.chapter.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.effects.BounceTouchListener;

import com.bumptech.glide.Glide;
import com.calmelix.ui.Utility.Constants.CircleImageView;
import com.calmelix.ui.activity.progressreport.ChapterWiseReportActivity;
import com.calmelix.ui.activity.progressreport.ProgressReportSubjectDashboard;
import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.dashboard.adapters.GenericViewHolder;
import app.model.subject.SubjectSummary;
import app.util.AppUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ProgressSubjectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor replaces this with the caller's list by reference, without copying it, so
     * the caller's later changes appear after a notify call.
     */
    public ArrayList<SubjectSummary> items = new ArrayList<SubjectSummary>();

    /**
     * The dashboard activity serves as the context for Glide image loads and for starting
     * ChapterWiseReportActivity.
     */
    public ProgressSubjectAdapter(ArrayList<SubjectSummary> itemlist, ProgressReportSubjectDashboard progressresult) {
        this.items = itemlist;
        this.context = progressresult;
    }

    public class ProgressViewHolder extends FrameLayout implements OnChartValueSelectedListener {

        public TextView subjectName, myProgressText;
        public CircleImageView circleImage;
        public ProgressBar progressBar;

        public View itemView;

        /**
         * Only itemtype 1 inflates a layout and sets the fields; for any other type they stay
         * null, so bindSubject must not run on such a holder.
         */
        public ProgressViewHolder(Context context, int itemtype) {
            super(context);

            if (itemtype == 1) {
                FrameLayout.inflate(context, R.layout.learning_progress_indo_row, this);
                itemView = findViewById(R.id.linmain);

                findViewById(R.id.rel_progress);
                findViewById(R.id.rel_my_progress);
                CardView cardView = findViewById(R.id.card_view);
                circleImage = findViewById(R.id.imageView);
                subjectName = findViewById(R.id.txt_subject_name);
                myProgressText = findViewById(R.id.txt_my_progress);
                TextView myProgressValue = findViewById(R.id.txt_my_progress_val);
                progressBar = findViewById(R.id.progress_your_score);
            }

        }


        @SuppressLint("ClickableViewAccessibility")
        public void bindSubject(int listposition) {

            try {
                final SubjectSummary subject = items.get(listposition);
                subjectName.setText(subject.subjectName);
                // Both counts arrive as strings; a null or non-numeric value throws here and falls
                // into the catch, which blanks the row.
                double quest = Double.parseDouble(subject.totalQuestions);
                double true_ans = Double.parseDouble(subject.trueAns);


                // Zero correct answers short-circuit to 0 without dividing. Example: 7 correct of
                // 9 gives 700 / 9 = 77.777...
                double present = true_ans == 0 ? 0 : true_ans * 100 / quest;
                Glide.with(context).load(AppUtils.controllerUrl + subject.subjectThumb).into(circleImage);

                Log.e(logTag(), "bind: imgurl:" + AppUtils.controllerUrl + subject.subjectThumb);

                // US symbols keep '.' as the decimal separator, so the formatted text parses back
                // with Double.parseDouble in any device locale. FLOOR truncates, so 77.777...
                // becomes 77.77 and shows as "77.77%".
                DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                df.setRoundingMode(RoundingMode.FLOOR);
                double result = Double.parseDouble(df.format(present));
                myProgressText.setText(String.format("%s%%", result));

                progressBar.setMax(100);
                // The bar takes the integer part of the unrounded value, which is 77 in the
                // example above.
                progressBar.setProgress((int) present);


                // A new listener is set on every bind and replaces the one left by whatever row
                // this recycled view showed before.
                itemView.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        context.startActivity(new Intent(context, ChapterWiseReportActivity.class)
                                .putExtra("subjectid", subject.subjectId)
                                .putExtra("moduleid", subject.moduleId)
                                .putExtra("subthumb", subject.subjectThumb));
                    }
                });

            } catch (Exception e) {
                Log.e(logTag(), "c: erroe" + e.getMessage());
                myProgressText.setText("");
                progressBar.setProgress(0);
                // Clearing the listener stops a failed row from still opening the report of the
                // subject this view showed earlier.
                itemView.setOnTouchListener(null);
            }
        }

        @Override
        public void onValueSelected(Entry eventCode, Highlight data) {

        }

        @Override
        public void onNothingSelected() {
        }
    }

    public static String logTag() {
        return "k";
    }

    @Override
    public int getItemCount() {
        Log.e("b.i.d.f.m.k", "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type returned by getItemViewType becomes the itemtype that decides whether a
        // layout is inflated.
        return new GenericViewHolder<>(new ProgressViewHolder(context, i));
    }


    @Override
    public int getItemViewType(int position) {

        Log.e("b.i.d.f.m.k", "getItemViewType: " + items.get(position).itemType);

        // Types 1, 2, 3, 4 and 6 pass through unchanged, and any other value maps to -1.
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
        } else
            return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        // This relies on holder.itemView being the ProgressViewHolder built in onCreateViewHolder;
        // any other view would throw ClassCastException.
        ProgressViewHolder genericViewHolder = (ProgressViewHolder) holder.itemView;
        Log.e("b.i.d.f.m.k", "onBindViewHolder: listPosition" + listPosition);
        Log.e("b.i.d.f.m.k", "onBindViewHolder: holder.getItemViewType()" + holder.getItemViewType());
        // Only type 1 is bound, so rows of any other type stay empty.
        if (holder.getItemViewType() == 1) {
            genericViewHolder.bindSubject(listPosition);
        }


    }
}
