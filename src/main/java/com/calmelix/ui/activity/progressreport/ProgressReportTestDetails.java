/*
 * Lists the tests of one chapter, chosen by the chapterid extra, reusing the chapter report layout
 * and its RecyclerView. onCreate sets up the toolbar and layout manager and, when the network is
 * available, posts a test-list request carrying the chapter id and stored identifiers, passing a
 * TestDetailsHandler this activity. No adapter is attached until showTests receives a list; a
 * DetailsAdapter built with the subject thumbnail then fills the view.
 */
package com.calmelix.ui.activity.progressreport;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.report.handlers.TestDetailsHandler;
import app.test.adapters.DetailsAdapter;
import app.model.TestSummary;
import app.util.AppUtils;
import app.util.RequestSender;
import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ProgressReportTestDetails extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public app.test.adapters.DetailsAdapter adapter;
    /**
     * Both come from the Intent and are null when the matching extra is missing.
     */
    public String chapterId, subjectThumb;
    public CollapsingToolbarLayout collapsingToolbar;
    public RequestParams requestParams = new RequestParams();
    public ArrayList<TestSummary> tests = new ArrayList<>();
    public static final String TAG = ProgressReportTestDetails.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        chapterId = intent.getStringExtra("chapterid");

        subjectThumb = intent.getStringExtra("subthumb");


        AppUtils.noop();

        // Shares the chapter report layout, so the list is the RecyclerView with id
        // rvchapterprogress.
        setContentView(R.layout.activity_chapter_wise_report);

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
        collapsingToolbar.setTitle("TestWise Reports");

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);

        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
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

        recyclerView = findViewById(R.id.rvchapterprogress);
        layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // With no network no request is made and the RecyclerView keeps no adapter.
        if (AppUtils.isNetworkAvailable()) {
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);

            // The field starts non-null, so on creation it is always swapped for a fresh instance
            // holding only the keys added below.
            if (requestParams != null) {
                requestParams = new RequestParams();
            }
            // add appends values rather than replacing them; on the fresh instance each key still
            // ends up with one value. The chapter key is sent spelled "chapteridd".
            requestParams.add("is_quiz", "");
            requestParams.add("testlist", "");
            requestParams.add("chapteridd", chapterId);
            requestParams.add("email", sharedPreferences.getString("str_email", ""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            LogUtil.logParams(requestParams, LogUtil.newBuilder("loadchapters: rpforconfig"), TAG);
            // Sent with postWithParams, whereas the chapter screen uses postWithData.
            RequestSender.postWithParams(AppUtils.apiUrl, requestParams, new TestDetailsHandler(this));

        }


    }

    /**
     * Any non-null list, including an empty one, replaces the adapter, while null is ignored; the
     * layout manager from onCreate is set again alongside.
     */
    public final void showTests(ArrayList<TestSummary> data) {

        if (data != null) {
            adapter = new DetailsAdapter(data, ProgressReportTestDetails.this, subjectThumb);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }

    }
}
