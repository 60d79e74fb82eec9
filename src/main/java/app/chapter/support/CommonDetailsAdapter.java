/*
 * Shows a list of test summaries as tappable cards, and only rows whose view type is 1 get a
 * layout and data. getItemViewType turns each TestSummary's view type into a row type.
 * onCreateViewHolder builds a TestItemHolder frame for that type and wraps it in a
 * GenericViewHolder. onBindViewHolder takes the frame back out through itemView and calls bind for
 * type-1 rows. Tapping a card opens the paid-test screen or the quiz-instruction screen, or shows
 * a toast when the test has no questions. The context must be an Activity, because the constructor
 * casts it.
 */
package app.chapter.support;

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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TestSummary;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.dashboard.adapters.GenericViewHolder;

import com.calmelix.ui.activity.purchase.test.PaidTestDetailsActivity;
import com.calmelix.ui.activity.quiz.QuizInstructionActivity;
import com.gemtoppers.learningapp.R;

import java.util.ArrayList;

public class CommonDetailsAdapter extends RecyclerView.Adapter {

    //Context
    public Context context;
    public ArrayList<TestSummary> testModels = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list reach the
     * adapter once it is notified. Casting the context to Activity throws ClassCastException for
     * any other Context.
     */
    public CommonDetailsAdapter(ArrayList chapterModels, Context context, String HEader, String Headersubtitle, String s, String s1) {
        this.testModels = chapterModels;
        this.context = context;
        int count = testModels.size();
        Log.e("CommonDetailsMultiAd", "ChapterMultiAdapter: ");

        DisplayMetrics metrics = new DisplayMetrics();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    @Override
    public int getItemCount() {
        Log.e("CommonDetailsMultiAd", "getItemCount: " + testModels.size());
        // A null list passed to the constructor would make this throw.
        return testModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        TestItemHolder itemHolder = new TestItemHolder(context, i);
        return new GenericViewHolder<TestItemHolder>(itemHolder);
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("CommonDetailsMultiAd", "getItemViewType: " + testModels.get(position).getViewType());
        // Types 1, 2, 3, 4 and 6 pass through unchanged; any other value, for example 5 or 0,
        // becomes -1, and onCreateViewHolder then gives an empty frame.
        if (testModels.get(position).getViewType() == 2) {
            return 2;
        } else if (testModels.get(position).getViewType() == 3) {
            return 3;
        } else if (testModels.get(position).getViewType() == 1) {
            return 1; //free test
        } else if (testModels.get(position).getViewType() == 4) {
            return 4;
        } else if (testModels.get(position).getViewType() == 6) {
            return 6;
        } else {
            return -1;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast relies on onCreateViewHolder having given a TestItemHolder to GenericViewHolder
        // as its item view.
        TestItemHolder holder = (TestItemHolder) viewHolder.itemView;
        Log.e("CommonDetailsMultiAd", "onBindViewHolder: listPosition" + i);
        Log.e("CommonDetailsMultiAd", "onBindViewHolder: holder.getItemViewType()" + viewHolder.getItemViewType());
        switch (viewHolder.getItemViewType()) {
            // Only type-1 rows are bound; other types keep the empty frame their holder built.
            case 1:
                holder.bind(i);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.getAdapterPosition();
                    }
                });
                break;
        }
    }

    /**
     * FrameLayout that inflates the free-test card into itself; its view fields stay null for any
     * type other than 1, so bind must only run on type-1 rows.
     */
    public class TestItemHolder extends FrameLayout {
        public TextView titleText;
        public RelativeLayout topSubjectLayout;
        public TextView subjectNameText;
        public TextView questionCountText;
        public CardView cardView;
        public ImageView menuIcon;

        public TestItemHolder(Context context, int i) {
            super(context);

            if (i == 1) {
                inflate(context, R.layout.listitemdashboardfreetestlist, this);
                titleText = (TextView) this.findViewById(R.id.title);
                ImageView imgLocked = (ImageView) this.findViewById(R.id.imglocked);
                cardView = (CardView) this.findViewById(R.id.ll);
                menuIcon = (ImageView) this.findViewById(R.id.ic_humbarger);

                FrameLayout flnewsublist = (FrameLayout) this.findViewById(R.id.flnewsublist);
                topSubjectLayout = (RelativeLayout) this.findViewById(R.id.rltopsubject);
                this.findViewById(R.id.cardvideos);
                this.findViewById(R.id.llvideo);
                TextView videotitle = (TextView) this.findViewById(R.id.txtVideoTitle);
                ImageView imgnext = (ImageView) this.findViewById(R.id.txtnext);
                ImageView thumb = (ImageView) this.findViewById(R.id.imgThumbVideo);
                questionCountText = (TextView) this.findViewById(R.id.txttotalquotions);
                subjectNameText = (TextView) this.findViewById(R.id.txtsubname);
                // A selected, horizontally scrolling TextView is what lets marquee ellipsizing run
                // if the layout sets it.
                subjectNameText.setHorizontallyScrolling(true);
                subjectNameText.setSelected(true);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bind(final int i) {
            // An exception in any step below stops the remaining steps and is dropped, so the row
            // keeps only what was already set.
            try {
                final TestSummary test = testModels.get(i);

                titleText.setText(String.format("%s  ", test.testTitle));
                titleText.setSelected(true);

                questionCountText.setVisibility(View.VISIBLE);
                subjectNameText.setVisibility(View.VISIBLE);
                // For totalQuestions "25" this shows "Total 25 Questions ".
                questionCountText.setText(String.format("Total %s Questions ", test.totalQuestions));
                // For chapter "Optics" and subject "Physics" this shows "Optics ( Physics )".
                subjectNameText.setText(String.format("%s ( %s )", test.chapterName, test.subjectNameValue));
                subjectNameText.setSelected(true);
                cardView.setRadius(AppUtils.dpToPixels(10, context));
                // tint the menu icon white
                int parseColor = Color.parseColor("#ffffff");
                // mutate() gives this drawable its own state, so the white filter does not tint
                // other places that load ic_hamburger.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_hamburger).mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(parseColor, PorterDuff.Mode.SRC_IN));
                menuIcon.setImageDrawable(drawable);

                // The tap action runs from onRelease, after the bind call has returned, so it is
                // outside the try above.
                topSubjectLayout.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        // The string must be exactly "0" for the toast; for any other count, an
                        // isFree of exactly "true" opens the quiz screen, and any other value,
                        // such as "True", opens the paid screen.
                        if (!test.totalQuestions.equals("0")) {
                            if (!test.isFree.equals("true")) {
                                context.startActivity(new Intent(context, PaidTestDetailsActivity.class)
                                        .putExtra("testid", test.testId).putExtra("testname", test.testTitle).putExtra("timeinmilisec", test.testTime)
                                        .putExtra("pp", test.purchasePoints));

                            } else {
                                // Free tests also pass subject, description and chapter name. The
                                // paid screen gets id, name, time and purchase points.
                                context.startActivity(new Intent(context, QuizInstructionActivity.class)
                                        .putExtra("testid", test.testId).putExtra("testname", test.testTitle).putExtra("timeinmilisec", test.testTime).putExtra("subname", test.subjectNameValue).putExtra("des", test.description).putExtra("chaptername", test.chapterName));

                            }
                        } else {
                            // A test with zero questions opens no screen.
                            Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }


}
