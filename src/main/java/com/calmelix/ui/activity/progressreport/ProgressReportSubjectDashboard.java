/*
 * Shows the user's overall test progress as a pie chart above a per-subject list. onCreate builds
 * the toolbar and an adapter over the empty subjects list. When the network is available it also
 * starts the shimmer placeholder and posts a progress request keyed by the stored email, device
 * identifiers and module id, giving a SubjectReportHandler this activity. showSubjects replaces
 * the list and stops the shimmer, and showProgress fills the two count labels and draws the chart.
 * hideShimmer is shared by showSubjects and the onPause, onStop and onDestroy callbacks, so the
 * placeholder stops at whichever comes first.
 */
package com.calmelix.ui.activity.progressreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chapter.support.ProgressSubjectAdapter;
import app.model.subject.SubjectSummary;
import app.report.handlers.SubjectReportHandler;
import app.util.AppUtils;
import app.util.RequestSender;
import com.github.mikephil.charting.animation.Easing;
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
import app.logging.LogUtil;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ProgressReportSubjectDashboard extends AppCompatActivity implements InternetConnectionReceiver.ConnectionListener, OnChartValueSelectedListener {


    /**
     * Loading placeholder; it is started only in onCreate, just before a request is sent.
     */
    public ShimmerFrameLayout shimmerContainer;
    public PieChart chart;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Used as created rather than replaced, with put so each key holds one value.
     */
    public RequestParams requestParams=new RequestParams();
    public ArrayList<SubjectSummary> subjects = new ArrayList<>();
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ProgressSubjectAdapter adapter;
    public static final String TAG = LogUtil.newBuilder("").append(ProgressReportSubjectDashboard.class.getSimpleName()).toString();
    public TextView totalTestText;
    public TextView totalGivenTestText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.noop();
        setContentView(R.layout.activity_progress_report_subject_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.back_arrow));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Progress Reports");

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);

        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        AppBarLayout appBarLayout =  findViewById(R.id.app_bar_layout);
        // Same collapse tracking as the chapter screen: the bar counts as collapsed when the
        // cached scroll range plus the offset is 0, and the flag is not read anywhere else.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean collapsed = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsed = true;

                } else if (collapsed) {


                    collapsed = false;
                }
            }
        });

        SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);


        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        totalTestText = (TextView) findViewById(R.id.txttotaltest);
        totalGivenTestText = (TextView) findViewById(R.id.txttotalgiventest);
        chart = (PieChart) findViewById(R.id.chartreport);
        recyclerView=findViewById(R.id.rvprogress);
        layoutManager=new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter=new ProgressSubjectAdapter(subjects,this);
        recyclerView.setAdapter(adapter);

        if (AppUtils.isNetworkAvailable()) {

            // The isShimmerStarted check keeps an animation that is already running from being
            // started again.
            if (shimmerContainer != null && !shimmerContainer.isShimmerStarted())
            {

                shimmerContainer.startShimmer();
                shimmerContainer.setVisibility(View.VISIBLE);
            }


            if (requestParams!=null) {
                requestParams.put("email",sharedPreferences.getString("str_email", ""));
                requestParams.put("_imei", sharedPreferences.getString("str_imei", ""));
                requestParams.put("_android_id", sharedPreferences.getString("str_androidid", ""));
                requestParams.put("get_progress", "");
                // The module id comes from preferences here, not from the Intent; an absent key
                // sends an empty string.
                requestParams.put("moduleid", sharedPreferences.getString("str_modulesid", ""));
                LogUtil.logParams(requestParams, LogUtil.newBuilder("LoadData: requestParams"), TAG);
                RequestSender.postWithData(AppUtils.apiUrl, requestParams, new SubjectReportHandler(this));
            }

        }


    }

    /**
     * Any non-null list, even an empty one, ends loading: the shimmer is hidden and a new adapter
     * replaces the one from onCreate. A null list leaves the shimmer running until a lifecycle
     * callback hides it.
     */
    public final void showSubjects(ArrayList<SubjectSummary> data) {
        if (data != null)
        {
            hideShimmer();
            adapter=new ProgressSubjectAdapter(data,this);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects two numeric strings, the first being the overall test count and the second the
     * number given; Integer.parseInt throws NumberFormatException otherwise. showProgress("20",
     * "5") shows "Total Test:20" and "Total Given Test:5" and draws slices Completed 5 and
     * Remaining 15, displayed as 25% and 75% since percent values are on. Remaining stays
     * non-negative only while the first argument is at least the second.
     */
    public final void showProgress(String completed, String total) {

        totalGivenTestText.setText("Total Given Test:"+total);
        totalTestText.setText("Total Test:"+completed);

        Typeface tf = ResourcesCompat.getFont(MyApplication.instance, R.font.titilliumweblight);

        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // Both radii are percentages of the chart radius, so the semi-transparent ring between 58
        // and 61 forms a 3% band around the white hole.
        float f = 58;
        chart.setHoleRadius(f);
        f = 61;
        chart.setTransparentCircleRadius(f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);
        // The slices sweep in vertically over 1400 ms with an ease-in-out curve.
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTypeface(tf);
        chart.setEntryLabelTextSize(20f);
        // This call overrides the black set above, so slice names take the transparent color while
        // the typeface and size set above still apply.
        chart.setEntryLabelColor(getResources().getColor(R.color.transparent));

        ArrayList<PieEntry> entries = new ArrayList<>();

        final int comTest = Integer.parseInt(total);
        int totTest = Integer.parseInt(completed);

        entries.add(new PieEntry(comTest, "Completed"));
        entries.add(new PieEntry(totTest - comTest, "Remaining"));

        PieDataSet dataSet = new PieDataSet(entries, "Progress Report");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(1);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Colors are assigned in entry order, so Completed takes the first material color and
        // Remaining the second.
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        PieData data = new PieData(dataSet);
        // The formatter adds a percent sign to the values that setUsePercentValues has already
        // turned into shares of the whole.
        data.setValueFormatter(new PercentFormatter(chart));
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);

        chart.setData(data);
        chart.setDrawRoundedSlices(true);
        // undo all highlights
        chart.highlightValues((Highlight[]) null);
        chart.invalidate();
        chart.setVisibility(View.VISIBLE);

    }

    /**
     * Tapping a slice shows only the chart's own highlight; nothing else happens.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

    }


    /**
     * Pausing, stopping and destroying each stop the shimmer so it does not keep animating off
     * screen.
     */
    @Override
    public void onPause() {
        hideShimmer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        hideShimmer();
        super.onDestroy();
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onStop() {
        hideShimmer();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

    /**
     * Acts only while the shimmer is running, so after the first call the later ones from onPause,
     * onStop or onDestroy do nothing.
     */
    public final void hideShimmer() {
        if (shimmerContainer!=null)
        {
            if (shimmerContainer.isShimmerStarted())
            {
                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
            }
        }
    }
}
