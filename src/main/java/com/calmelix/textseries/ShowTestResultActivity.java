package com.calmelix.textseries;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.ui.AdListenerAdapter;
import app.quiz.ui.CloseResultClickListener;
import app.quiz.ui.EmptyCallbackListener;
import app.quiz.ui.ExitResultClickListener;
import app.quiz.ui.ShowTestResultHandler;
import app.test.adapters.QuizAnswersAdapter;
import app.model.testresult.TestQuestion;
import app.model.testresult.TestResult;
import app.ui.effects.AdPreferences;
import app.util.AppUtils;
import app.util.RequestSender;

import app.common.text.util.LogUtil;
import b.j.b.a.c.e_2;
import b.j.b.a.d.g_2;
import b.j.b.a.d.h_2;
import b.j.b.a.g.b.f_2;
import b.j.b.a.h.c_2;
import b.k.b.b.a.d_2;
import b.k.e.j_2;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import e.b.k.n;
import e.v.z;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the score of a finished test. Counts come from string extras when launched from the
 * dashboard, or from a serialized TestResult otherwise. The activity is passed to the chart as its
 * value-selection listener.
 */
public class ShowTestResultActivity extends n implements c_2 {
    public static final String TAG = ShowTestResultActivity.class.getSimpleName();
    public CollapsingToolbarLayout collapsingToolbar;
    public CardView questionListCard, performanceCard, rightWrongCard;
    public Toolbar toolbar;
    public AppButton navButton;
    public PieChart pieChart;
    public RequestParams requestParams= new RequestParams();
    public RecyclerView recyclerView;
    public RecyclerView.o layoutManager;
    public QuizAnswersAdapter questionAdapter;
    public TextView reattemptButton,timerText,totalQuestionsText,correctAnswersText,wrongAnswersText,testNameText,titleText;
    public boolean fromDashboard = false;
    public ArrayList<TestQuestion> questions = new ArrayList<>();
    public TestResult testResult;
    public int correctCount;
    public int wrongCount;
    public int totalQuestions;
    public String subjectName = "";
    public String testId = "";
    public String testName = "";
    public String totalTimeTaken = "";
    public String testResultId = "";
    public String testTime = "";

    /**
     * A null or empty list leaves the current adapter in place. Relies on layoutManager already
     * being assigned in onCreate.
     */
    public final void showQuestions(ArrayList<TestQuestion> questions) {
        if (questions == null || questions.isEmpty()) {
            return;
        }

        questionAdapter = new QuizAnswersAdapter(questions,this, "");
        recyclerView.setAdapter(questionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter.a_4.b();
    }

    /**
     * A color of -1 leaves the drawable untinted. Because -1 is also opaque white, white itself
     * cannot be applied through this method.
     */
    public final Drawable getTintedDrawable(int drawableRes, int color) {
        Drawable drawable = e.b.l.a.a.c(this, drawableRes);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.noop();
        setContentView(R.layout.activity_show_quiz_score);

        // Any failure here is only logged, for example a missing or non-numeric extra or an
        // unparsable "testmodel". Fields set before the failure keep their values, and the rest
        // keep their initial values.
        try {
            Intent intent = this.getIntent();
            testResultId = intent.getStringExtra("testresultid");

            fromDashboard = intent.getBooleanExtra("isfromdash", false);
            if (fromDashboard) {
                // Counts arrive as strings. A missing or non-numeric extra makes parseInt throw,
                // which lands in the catch below.
                totalQuestions = Integer.parseInt(intent.getStringExtra("totalquestion"));
                this.testName = intent.getStringExtra("testname");
                testId = intent.getStringExtra("testid");
                intent.getStringExtra("moduleid");
                intent.getStringExtra("subid");
                intent.getStringExtra("chapterid");
                subjectName = intent.getStringExtra("subname");
                totalTimeTaken = intent.getStringExtra("totaltimetaken");
                testTime = intent.getStringExtra("test_time");
                wrongCount = Integer.parseInt(intent.getStringExtra("scorefailcount"));
                correctCount = Integer.parseInt(intent.getStringExtra("scorescesscount"));
            } else {
                // The "testmodel" extra carries the whole result as text and is deserialized into
                // a TestResult here.
                testResult = new j_2().a(intent.getStringExtra("testmodel"),
                        TestResult.class);
                Log.e(TAG, "getScoreIntent: " + testResult.toString());
                // Cleared so the list mirrors testResult.questions exactly, with no leftover
                // entries.
                if (!questions.isEmpty()) {
                    questions.clear();
                }
                // In this branch the total is the number of questions, whereas the dashboard
                // branch takes it from an extra.
                totalQuestions = testResult.questions.size();
                testName = testResult.testName;
                testId = testResult.getTestId();
                wrongCount = Integer.parseInt(testResult.scoreFailCount);
                correctCount = Integer.parseInt(testResult.scoreSuccessCount);
                testResult.getModuleId();
                testResult.getSubjectId();
                subjectName = testResult.subjectName;
                String chapterId2 = testResult.chapterId;
                // In this branch the value is in milliseconds, as the timer formatting below
                // expects. The dashboard branch holds a value that is shown as minutes without
                // conversion.
                totalTimeTaken = testResult.getTestTime();
                Log.e(TAG, "getScoreIntent: totaltimetaken:" + totalTimeTaken);
                for (int i = 0; i <= testResult.questions.size() - 1; i++) {
                    TestQuestion question = testResult.questions.get(i);
                    questions.add(question);
                    Log.e(TAG, "getScoreIntent:Q: " + question.getQuestion());
                    Log.e(TAG, "getScoreIntent:A1: " + question.option1);
                    Log.e(TAG, "getScoreIntent:A2: " + question.option2);
                    Log.e(TAG, "getScoreIntent:A3: " + question.option3);
                    Log.e(TAG, "getScoreIntent:A4: " + question.option4);
                    Log.e(TAG, "getScoreIntent:ANS: " + question.currentAnswer);
                    Log.e(TAG, "getScoreIntent:Given ANS: " + question.givenAnswer);
                }
            }
        } catch (Exception exception) {
            LogUtil.log(exception, LogUtil.newBuilder("getScoreIntent: catch"), TAG);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        z().d(false);
        z().e(false);
        z().c(false);

        toolbar.setNavigationOnClickListener(new CloseResultClickListener(this));

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        Typeface collapsedTypeface = d.a.a.a.a.a(MyApplication.instance, com.gemtoppers.learningapp.R.font.titilliumwebbold);
        collapsingToolbar.setCollapsedTitleTypeface(collapsedTypeface);
        collapsingToolbar.setExpandedTitleTypeface(collapsedTypeface);

        final int navHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height);
        Drawable navDrawable = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp,
                Color.parseColor("#000000"));
        // Black arrow on a fully transparent background, so only the icon is visible.
        navButton = (AppButton)findViewById(R.id.roundedNavButton);
        navButton.a(navDrawable, navHeight);
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new ExitResultClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rvshowqa);
        titleText = (TextView) findViewById(R.id.txt_title);
        pieChart = (PieChart) findViewById(R.id.chart1);
        // Slices are drawn as shares of the right and wrong counts rather than as raw numbers.
        this.pieChart.setUsePercentValues(true);
        this.pieChart.getDescription().a_4 = false;
        this.pieChart.a(5.0f, 10.0f, 5.0f, 5.0f);

        this.pieChart.setDragDecelerationFrictionCoef(0.95f);


        this.pieChart.setDrawHoleEnabled(true);
        // -1 is opaque white.
        this.pieChart.setHoleColor(-1);

        this.pieChart.setTransparentCircleColor(-1);
        this.pieChart.setTransparentCircleAlpha(110);

        // A hole at 58% with a translucent ring out to 61% leaves a thin halo around the hole.
        this.pieChart.setHoleRadius(58f);
        this.pieChart.setTransparentCircleRadius(61f);

        this.pieChart.setDrawCenterText(true);

        this.pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        this.pieChart.setRotationEnabled(true);
        this.pieChart.setHighlightPerTapEnabled(true);
        this.pieChart.setOnChartValueSelectedListener(this);
        this.pieChart.a(1400, b.j.b.a.a.b_2.a);
        e_2 l = this.pieChart.getLegend();
        l.k = e_2.e_3.TOP;
        l.j = e_2.c_2.RIGHT;
        l.l = e_2.d_2.VERTICAL;
        l.m = false;
        l.s = 2f;
        l.t = 0f;
        l.a(0f);
        // The black label color (-16777216 is 0xFF000000) is replaced two lines down by the
        // transparent color, so the last call decides.
        this.pieChart.setEntryLabelColor(-16777216);
        this.pieChart.setEntryLabelTextSize(10f);
        this.pieChart.setEntryLabelColor(getResources().getColor(R.color.transparent));
        ArrayList<h_2> entries = new ArrayList<h_2>();

        // Slice values are raw counts. With percent values on, 6 right and 4 wrong show as 60% and
        // 40%.
        int wrong = wrongCount;
        int correct = correctCount;
        entries.add(new h_2(correct, correct + " Right Ans",getResources().getDrawable(com.gemtoppers.learningapp.R.drawable.correct)));
        entries.add(new h_2(wrong, wrong + " Wrong Ans",getResources().getDrawable(R.drawable.wrong)));


        g_2 dataSet = new g_2(entries, "Test Results");
        dataSet.m = false;
        dataSet.c(3.0f);
        b.j.b.a.j.c_2 value = new b.j.b.a.j.c_2(0f, 40f);
        b.j.b.a.j.c_2 c = dataSet.n;
        c.b_4 = value.b_4;
        c.c = value.c;
        dataSet.b(5f);
        dataSet.a(b.j.b.a.j.a.a);

        b.j.b.a.d.c_2<f_2> data = new b.j.b.a.d.f_2(dataSet);
        data.a(new b.j.b.a.e.c_2(this.pieChart));
        data.a(11f);
        data.b(Color.BLACK);
        data.a(d.a.a.a.a.a(MyApplication.instance, com.gemtoppers.learningapp.R.font.titilliumwebregular));

        this.pieChart.setData(data);
        this.pieChart.setDrawRoundedSlices(true);
        this.pieChart.a((b.j.b.a.f.b_2[]) null);

        this.pieChart.invalidate();


        TextView totalTimenew = (TextView)findViewById(R.id.txttotaltimetaken);
        wrongAnswersText = (TextView)findViewById(R.id.txtwrongans);
        correctAnswersText = (TextView)findViewById(R.id.txtcorectans);
        timerText = (TextView)findViewById(R.id.txttimer);
        totalQuestionsText = (TextView)findViewById(R.id.txttotalquestions);
        testNameText = (TextView)findViewById(R.id.txttestname);
        reattemptButton = (TextView)findViewById(R.id.txtReattemptest);
        // Bumps AppUtils.pendingRequests, which also sets how often the interstitial below is
        // loaded. It then restarts the same test and closes this screen.
        reattemptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.pendingRequests++;
                Intent i = getIntent();
                String totaltimetkane = i.getStringExtra("test_time");
                LogUtil.appendAndLog(LogUtil.newBuilder("onClick: totaltimetaken"),totalTimeTaken,TAG);
                LogUtil.logValue("onClick: totaltimetaken1",totaltimetkane,TAG);
                // The time limit is read from "test_time" for dashboard launches and from
                // totalTimeTaken otherwise. A non-numeric value makes Long.parseLong throw inside
                // the click handler.
                startActivity(new Intent(ShowTestResultActivity.this, QuiznewActivity.class).putExtra("testid", testId).putExtra("testname", testName)
                        .putExtra("timeinmilisec",Long.parseLong(fromDashboard?testTime:totalTimeTaken)).putExtra("subname", subjectName)
                );
                finish();
            }
        });
        performanceCard = (CardView) findViewById(R.id.llperformance);
        rightWrongCard = (CardView) findViewById(R.id.llrightwrong);
        questionListCard = (CardView) findViewById(R.id.llqalist);

        performanceCard.setRadius(AppUtils.dpToPixels(10, this));
        rightWrongCard.setRadius(AppUtils.dpToPixels(10, this));
        questionListCard.setRadius(AppUtils.dpToPixels(10, this));

        totalQuestionsText.setText(String.format("Total Questions: %d", totalQuestions));
        if (fromDashboard) {
            timerText.setText(String.format("%s Min", totalTimeTaken));
        } else {
            // Milliseconds become mm:ss. For example, "125000" gives 125 s, shown as "02:05 Min".
            // The second setText replaces the first.
            int totalTimeInSec = Integer.parseInt(totalTimeTaken) / 1000;
            int minuteTaken = totalTimeInSec / 60;
            int secondTaken = totalTimeInSec % 60;
            String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                    minuteTaken, secondTaken);
            System.out.println(LogUtil.newBuilder("timeFormatted1").append(totalTimeTaken).append(" ms").toString());
            timerText.setText(timeFormatted);
            timerText.setText(String.format("%s Min", timeFormatted));
        }

        // Shown as count over total, for example "7/10".
        correctAnswersText.setText(String.format("%d/%d", correctCount, totalQuestions));
        wrongAnswersText.setText(String.format("%d/%d", wrongCount, totalQuestions));
        testNameText.setText(String.format("%s", testName));


        titleText.setText("");
        collapsingToolbar.setTitle("shsdhsd");
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.black));
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        // The scroll range is cached on the first callback. The bar is fully collapsed when offset
        // equals minus the range, and the title is then set to the test name. Because
        // titleCollapsed starts true, the first callback while the bar is not fully collapsed sets
        // the space-prefixed title. After that it changes again only on a collapse and re-expand.
        appBarLayout.a(new AppBarLayout.d_2() {
            public int scrollRange = -1;
            public boolean titleCollapsed = true;

            @Override
            public void a(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(LogUtil.newBuilder("").append(testName).toString());
                    titleCollapsed = true;
                } else if (titleCollapsed) {
                    collapsingToolbar.setTitle(LogUtil.newBuilder(" ").append(testName).toString());
                    titleCollapsed = false;
                }
            }
        });

        // Assigned here, so showQuestions can only run correctly after this point.
        layoutManager = new MyLinearLayoutManager(this);
        questionAdapter = new QuizAnswersAdapter(questions,this, "");
        recyclerView.setAdapter(questionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter.a_4.b();
        // Dashboard launches carry no question list, so questions are fetched by testResultId. The
        // local list is emptied first, and the response goes to ShowTestResultHandler.
        if (AppUtils.isNetworkAvailable() && fromDashboard) {
            if (!questions.isEmpty()) {
                questions.clear();
            }
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs",0);
            if (requestParams != null) {
                requestParams = new RequestParams();
                requestParams.add("email",sharedPreferences.getString("str_email",""));
                requestParams.add("_android_id",sharedPreferences.getString("str_androidid",""));
                requestParams.add("_imei", sharedPreferences.getString("str_imei",""));
                requestParams.add("getquestions", "");
                requestParams.add("rid", testResultId);
                LogUtil.logAppended(requestParams,LogUtil.newBuilder("LOADDATA: requestParams "),TAG);
                RequestSender.postWithData(AppUtils.apiUrl,requestParams,new ShowTestResultHandler(ShowTestResultActivity.this));
            }
        }

        z.a(this, new EmptyCallbackListener());

        // Loads an interstitial only when pendingRequests is a multiple of the threshold. With a
        // threshold of 3, counts 0, 3 and 6 load one. A threshold of 0 makes the modulo throw
        // ArithmeticException.
        AdPreferences adPreferences = AdPreferences.getInstance(this);
        if (adPreferences.isRevenueAd()) {
            int adsAtEveryXQuizzes = adPreferences.getAdsThreshold();
            if (AppUtils.pendingRequests % adsAtEveryXQuizzes == 0) {
                b.k.b.b.a.h_2 adMobInterstitialAd = new b.k.b.b.a.h_2(this);
                adMobInterstitialAd.a(getString(R.string.admob_inter));
                d_2.a adRequestBuilder = new d_2.a();
                adRequestBuilder.a.a("F236D2C7CF1B531F3DB5588C7C80DF01");
                d_2 adRequest = adRequestBuilder.a();
                adMobInterstitialAd.a.a(adRequest.a);
                adMobInterstitialAd.a(new AdListenerAdapter(adMobInterstitialAd));
            }
        }
    }

    /**
     * Chart selection events are ignored.
     */
    @Override
    public void a(b.j.b.a.d.e_2 entry, b.j.b.a.f.b_2 highlight) {

    }

    /**
     * Clearing a chart selection is ignored.
     */
    @Override
    public void l() {

    }
}
