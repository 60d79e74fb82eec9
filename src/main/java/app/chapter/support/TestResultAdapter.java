/*
 * Lists past test results in a RecyclerView, each drawn as a card with a pie chart of correct
 * against incorrect answers. onCreateViewHolder wraps a TestResultHolder (a FrameLayout) in a
 * GenericViewHolder, and onBindViewHolder binds only view type 1. bind fills the texts, formats
 * the test date as day and short month name with getMonthName, and sets a bounce-touch handler.
 * That handler opens the full result screen with the result as JSON. The chart is drawn last, so
 * if it fails, the texts and the handler are already set.
 */
package app.chapter.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.GenericViewHolder;
import app.model.testresult.TestResult;
import app.ui.effects.BounceTouchListener;
import app.util.AppUtils;
import app.logging.LogUtil;

import com.calmelix.textseries.ShowTestResultActivity;
import com.calmelix.ui.MyApplication;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TestResultAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Rows are read from this list by adapter position. The constructor replaces this empty list
     * with the caller's own list.
     */
    public ArrayList<TestResult> items = new ArrayList<>();


    /**
     * context must be an Activity, because it is cast for the window manager; any other Context
     * throws ClassCastException.
     */
    public TestResultAdapter(ArrayList<TestResult> items, Context context, String str1, String str2, String str3, String str4) {
        this.items = items;
        this.context = context;
        this.items.size();
        Log.e(getLogTag(), "ChapterMultiAdapter: ");
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
    }


    @Override
    public int getItemCount() {
        Log.e("b.i.d.f.m.h", LogUtil.newBuilder("getItemCount: ").append(items.size()).toString());
        return items.size();
    }


    //getItemViewType(int position)
    @Override
    public int getItemViewType(int position) {
        LogUtil.logWithInt(LogUtil.newBuilder("getItemViewType: "), items.get(position).viewType, "b.i.d.f.m.h");

        // Keeps viewType 1, 2, 3, 4 or 6 and maps anything else to -1, for example 5 to -1. Only
        // type 1 is inflated and bound.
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
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //create a new view

        return new GenericViewHolder<>(new TestResultHolder(context, viewType));
    }


    /**
     * The row view and also the chart's selection listener. Its view fields are set only for type
     * 1, so bind and bindChart must not run for other types.
     */
    public class TestResultHolder extends FrameLayout implements OnChartValueSelectedListener {

        public FrameLayout subListContainer;
        public PieChart chart;
        public TextView subjectName, attemptedCount, examTitle, givenDate, scoreBoard;
        public CardView cardView;


        public TestResultHolder(Context context, int param) {
            super(context);

            String[] parties = new String[]{
                    "Party A", "Party B", "Party C", "Party D", "Party E", "Party F", "Party G", "Party H",
                    "Party I", "Party J", "Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
                    "Party Q", "Party R", "Party S", "Party T", "Party U", "Party V", "Party W", "Party X",
                    "Party Y", "Party Z"
            };

            // Only type 1 inflates the result card; other types leave an empty frame with null
            // fields.
            if (param == 1) {
                inflate(context, R.layout.listitemdashboardfreetestresult, this);
                cardView = findViewById(R.id.ll);
                subListContainer = findViewById(R.id.flnewsublist);
                chart = findViewById(R.id.chart1);
                subjectName = findViewById(R.id.txtsubnamenchaptername);
                attemptedCount = findViewById(R.id.txttotalquotionsattempted);
                examTitle = findViewById(R.id.txtexamtitle);
                givenDate = findViewById(R.id.txtgivendate);
                scoreBoard = findViewById(R.id.txtscoreboard);

                // The three headline texts are horizontally scrolling and selected, so long names
                // stay on one line.
                subjectName.setHorizontallyScrolling(true);
                subjectName.setSelected(true);
                attemptedCount.setHorizontallyScrolling(true);
                attemptedCount.setSelected(true);
                examTitle.setHorizontallyScrolling(true);
                examTitle.setSelected(true);
            }
        }

        /**
         * Needed by OnChartValueSelectedListener, because bindChart registers this holder as the
         * chart's listener; nothing happens on deselect.
         */
        @Override
        public void onNothingSelected() {

        }

        /**
         * Styles the pie as a donut and fills it with two slices from the result's counts. It then
         * redraws the chart, all from scratch on each bind of a recycled row.
         */
        public final void bindChart(TestResult model) {
            Typeface tfRegular = ResourcesCompat.getFont(MyApplication.instance, R.font.titilliumwebbold);

            // With percent values and the PercentFormatter below, slices show shares, not counts.
            // For example, 7 correct and 3 incorrect show as 70% and 30%.
            chart.setUsePercentValues(true);
            chart.getDescription().setEnabled(false);

            chart.setDragDecelerationFrictionCoef(0.95f);

            chart.setDrawHoleEnabled(true);
            chart.setHoleColor(Color.WHITE);

            chart.setTransparentCircleColor(Color.WHITE);
            chart.setTransparentCircleAlpha(110);

            // MPAndroidChart takes these radii as percent of the pie radius, so the translucent
            // ring shows as a 3% band just outside the white hole.
            chart.setHoleRadius(58f);
            chart.setTransparentCircleRadius(61f);

            chart.setDrawCenterText(true);

            chart.setRotationAngle(0);
            // enable rotation of the chart by touch
            chart.setRotationEnabled(true);
            chart.setHighlightPerTapEnabled(true);

            // add a selection listener
            chart.setOnChartValueSelectedListener(this);

            // The slices sweep in over 1400 ms on each bind.
            chart.animateY(1400, Easing.EaseInOutQuad);

            Legend legend = chart.getLegend();
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setDrawInside(false);
            legend.setXEntrySpace(2f);
            legend.setYEntrySpace(0f);
            legend.setYOffset(0f);

            // entry label styling
            chart.setEntryLabelColor(Color.BLACK);
            chart.setEntryLabelTypeface(tfRegular);
            chart.setEntryLabelTextSize(20f);

            // This call replaces the black label colour set above. Slice labels such as "7 Correct
            // Ans" are therefore drawn in the transparent colour, and the legend carries the text.
            chart.setEntryLabelColor(context.getResources().getColor(R.color.transparent));

            ArrayList<PieEntry> yValues;
            yValues = new ArrayList<>();
            // Both counts arrive as strings. A non-numeric or empty one throws
            // NumberFormatException, which bind's catch logs, and the chart of that row is then
            // cleared.
            int y1 = Integer.parseInt(model.scoreFailCount);
            int x2 = Integer.parseInt(model.scoreSuccessCount);
            // Correct comes first, so it takes the first palette colour and the first legend row;
            // the label text includes the count.
            yValues.add(new PieEntry(x2, x2 + " Correct Ans", getResources().getDrawable(R.drawable.correct)));
            yValues.add(new PieEntry(y1, y1 + " Incorrect Ans", getResources().getDrawable(R.drawable.wrong)));


            // Create the data set
            PieDataSet pieDataSet = new PieDataSet(yValues, "Test Results");
            // The correct and wrong icons are attached to the entries but not drawn.
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(1f);

            // copy the offset point into the data set's own point
            pieDataSet.setIconsOffset(new MPPointF(0f, 40f));

            pieDataSet.setSelectionShift(5f);

            // The slices take their colours from a library palette, cycling in entry order.
            pieDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

            // Create a data object with the datasets
            PieData data = new PieData(pieDataSet);
            data.setValueFormatter(new PercentFormatter(chart));


            data.setValueTextSize(8f);

            // -1 is the ARGB int 0xFFFFFFFF, so the percent values are drawn in white.
            data.setValueTextColor(-1);
            data.setValueTypeface(tfRegular);

            // Apply the data
            chart.setData(data);
            chart.setDrawRoundedSlices(true);

            // Clear highlights
            chart.highlightValues((Highlight[]) null);

            // Refresh the drawing
            chart.invalidate();

        }

        /**
         * Fills the row for items[adapterPosition]. Any exception is logged by the outer catch and
         * clears the chart.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void bind(int adapterPosition) {

            try {
                int position = adapterPosition;
                // The model is captured final for the touch handler, so a tap sends the result
                // that was bound here.
                final TestResult testResult = items.get(position);

                examTitle.setText(String.format("#%s  ", testResult.testName));
                examTitle.setSelected(true);
                attemptedCount.setText(String.format("Total %s Questions ", testResult.totalQuestions));
                attemptedCount.setVisibility(View.VISIBLE);
                subjectName.setVisibility(View.VISIBLE);
                subjectName.setText(String.format("CH: %s ( %s )", testResult.chapterName, testResult.subjectName));

                // The card's corner radius is 10dp, converted to pixels for the current screen.
                cardView.setRadius(AppUtils.dpToPixels(10, context));
                try {
                    // A parse failure or a missing date is caught below and clears givenDate,
                    // while the score and the touch handler are still set.
                    DateFormat fromUserFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

                    Log.e("b.i.d.f.m.h", "bind: 1:" + testResult.dateTime);
                    Date date = fromUserFormat.parse(testResult.dateTime);
                    Log.e("b.i.d.f.m.h", "bind: 2");

                    // The day is printed with two digits. The month number goes through
                    // getMonthName, and its first three letters are used: month 3 gives "March"
                    // and so "-Mar" after the day, in the default locale's names.
                    SimpleDateFormat monthDateFormatD = new SimpleDateFormat("dd");
                    Log.e("b.i.d.f.m.h", "bind: 3.1:" + monthDateFormatD.format(date));
                    SimpleDateFormat monthDateFormatM = new SimpleDateFormat("MM");
                    Log.e("b.i.d.f.m.h", "bind: 4");

                    Log.e("b.i.d.f.m.h", "bind: 4.2:" + monthDateFormatM.format(date));
                    int Month = Integer.parseInt(monthDateFormatM.format(date));
                    Log.e("b.i.d.f.m.h", "bind: 5");

                    Log.e("b.i.d.f.m.h", "bind: 5.1:" + Month);
                    Log.e("b.i.d.f.m.h", "bind: 5.2:" + monthDateFormatD.format(date));
                    givenDate.setText(String.format("%s-%s", monthDateFormatD.format(date), getMonthName(Month).substring(0, 3)));
                } catch (ParseException | NullPointerException e) {
                    givenDate.setText("");
                    e.printStackTrace();
                    Log.e("b.i.d.f.m.h", "bind: dateerror" + e.getMessage());
                }
                // Printed as "score / total" straight from the model's strings, with no
                // arithmetic.
                scoreBoard.setText(String.format("%s / %s", testResult.score, testResult.totalQuestions));

                // The whole sub-list container is the touch target, and the result screen opens on
                // release.
                subListContainer.setOnTouchListener(new BounceTouchListener() {
                    @Override
                    public void onRelease() {
                        String json = new Gson().toJson(testResult);
                        LogUtil.logConcat("onClick: ", json, getLogTag());
                        System.out.print(json);
                        // The result screen gets the full result as JSON plus its ids, names,
                        // counts and times as separate extras. isfromdash is always true from this
                        // list.
                        context.startActivity(new Intent(context, ShowTestResultActivity.class)
                                .putExtra("testmodel", json)
                                .putExtra("isfromdash", true)
                                .putExtra("testresultid", testResult.resultId)
                                .putExtra("totalquestion", testResult.totalQuestions)
                                .putExtra("testname", testResult.testName)
                                .putExtra("testid", testResult.testId)
                                .putExtra("moduleid", testResult.moduleId)
                                .putExtra("subid", testResult.subjectId)
                                .putExtra("subname", testResult.subjectName)
                                .putExtra("totaltimetaken", testResult.timeTaken)
                                .putExtra("scorefailcount", testResult.scoreFailCount)
                                .putExtra("scorescesscount", testResult.scoreSuccessCount)
                                .putExtra("test_time", testResult.testTime)
                        );
                    }
                });

                // The chart is drawn last; a failure there still leaves the texts, the date and
                // the touch handler from above.
                bindChart(testResult);

            } catch (Exception e) {
                // Clears any chart left from the recycled row's earlier result, so a row that
                // fails to bind shows no stale slices.
                chart.clear();
                LogUtil.logException(e, LogUtil.newBuilder("c: erroe"), getLogTag());
            }
        }

        /**
         * Needed by the listener interface; a tapped slice is only highlighted by the chart.
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {

        }

    }

    /**
     * Returns the full month name for 1 to 12, or " " for any other number. The check also skips
     * DateFormatSymbols' thirteenth month entry, which is at index 12.
     */
    public String getMonthName(int montNum) {
        String monthName = " ";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        // montNum is 1-based
        int index = montNum - 1;
        if (index >= 0 && index <= 11) {
            monthName = months[index];
        }
        return monthName;
    }


    /**
     * Tag used for the tap and bind exception logs of this adapter.
     */
    public static String getLogTag() {
        return "h";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        // The cast holds because onCreateViewHolder always passes a TestResultHolder into
        // GenericViewHolder.
        TestResultHolder testResultHolder = (TestResultHolder) holder.itemView;
        Log.e("b.i.d.f.m.h", "onBindViewHolder: listPosition" + listPosition);
        LogUtil.logWithInt(new StringBuilder().append("onBindViewHolder: holder.getItemViewType()"), holder.getItemViewType(), "b.i.d.f.m.h");
        // Only type-1 rows are bound; rows of other types stay as empty frames.
        if (holder.getItemViewType() == 1) {
            testResultHolder.bind(listPosition);
        }
    }

}
