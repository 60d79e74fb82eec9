package com.calmelix.ui.activity.progressreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.chapter.support.ProgressSubjectAdapter;
import app.model.subject.SubjectSummary;
import app.report.handlers.SubjectReportHandler;
import app.util.AppUtils;
import app.util.RequestSender;
import b.j.b.a.c.e_2;
import b.j.b.a.d.g_2;
import b.j.b.a.d.h_2;
import b.j.b.a.g.b.f_2;
import b.j.b.a.h.c_2;
import common.logging.LogUtil;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import e.b.k.n;

import java.util.ArrayList;

public class ProgressReportSubjectDashboard extends n implements InternetConnectionReceiver.ConnectionListener, c_2 {


    public ShimmerFrameLayout shimmerContainer;
    public PieChart chart;
    public CollapsingToolbarLayout collapsingToolbar;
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
        a(toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.back_arrow));
        z().c(true);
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
        appBarLayout.a(new AppBarLayout.d_2() {
            boolean collapsed = false;
            int scrollRange = -1;
            @Override
            public void a(AppBarLayout appBarLayout, int verticalOffset) {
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

            if (shimmerContainer != null && !shimmerContainer.a())
            {

                shimmerContainer.b();
                shimmerContainer.setVisibility(View.VISIBLE);
            }


            if (requestParams!=null) {
                requestParams.put("email",sharedPreferences.getString("str_email", ""));
                requestParams.put("_imei", sharedPreferences.getString("str_imei", ""));
                requestParams.put("_android_id", sharedPreferences.getString("str_androidid", ""));
                requestParams.put("get_progress", "");
                requestParams.put("moduleid", sharedPreferences.getString("str_modulesid", ""));
                LogUtil.logParams(requestParams, LogUtil.newBuilder("LoadData: requestParams"), TAG);
                RequestSender.postWithData(AppUtils.apiUrl, requestParams, new SubjectReportHandler(this));
            }

        }


    }

    public final void showSubjects(ArrayList<SubjectSummary> data) {
        if (data != null)
        {
            hideShimmer();
            adapter=new ProgressSubjectAdapter(data,this);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    public final void showProgress(String completed, String total) {

        totalGivenTestText.setText("Total Given Test:"+total);
        totalTestText.setText("Total Test:"+completed);

        Typeface tf = d.a.a.a.a.a(MyApplication.instance, R.font.titilliumweblight);

        chart.setUsePercentValues(true);
        chart.getDescription().a_4 = false;
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        float f = 58;
        chart.setHoleRadius(f);
        f = 61;
        chart.setTransparentCircleRadius(f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(this);
        chart.a(1400, b.j.b.a.a.b_2.a);

        e_2 l = chart.getLegend();
        l.k = e_2.e_3.TOP;
        l.j = e_2.c_2.RIGHT;
        l.l = e_2.d_2.VERTICAL;
        l.m = false;
        l.s = 2f;
        l.t = 0f;
        l.a(0f);

        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTypeface(tf);
        chart.setEntryLabelTextSize(20f);
        chart.setEntryLabelColor(getResources().getColor(R.color.transparent));

        ArrayList<h_2> entries = new ArrayList<>();

        final int comTest = Integer.parseInt(total);
        int totTest = Integer.parseInt(completed);

        entries.add(new h_2(comTest, "Completed"));
        entries.add(new h_2(totTest, "Remaining"));

        g_2 dataSet = new g_2(entries, "Progress Report");
        dataSet.m = false;
        dataSet.c(1);
        // Copy the icon offset into the data set's existing point
        b.j.b.a.j.c_2 iconsOffset = new b.j.b.a.j.c_2(0, 40);
        b.j.b.a.j.c_2 currentOffset = dataSet.n;
        currentOffset.b_4 = iconsOffset.b_4;
        currentOffset.c = iconsOffset.c;
        dataSet.b(5f);
        dataSet.a(b.j.b.a.j.a.b);
        b.j.b.a.d.c_2<f_2> data = new b.j.b.a.d.f_2(dataSet);
        data.a(new b.j.b.a.e.c_2(chart));
        data.a(10f);
        data.b(Color.BLACK);
        data.a(tf);

        chart.setData(data);
        chart.setDrawRoundedSlices(true);
        // undo all highlights
        chart.a((b.j.b.a.f.b_2[]) null);
        chart.invalidate();
        chart.setVisibility(View.VISIBLE);

    }

    @Override
    public void a(b.j.b.a.d.e_2 entry, b.j.b.a.f.b_2 highlight) {

    }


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
    public void l() {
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
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    public final void hideShimmer() {
        if (shimmerContainer!=null)
        {
            if (shimmerContainer.a())
            {
                shimmerContainer.c();
                shimmerContainer.setVisibility(View.GONE);
            }
        }
    }
}
