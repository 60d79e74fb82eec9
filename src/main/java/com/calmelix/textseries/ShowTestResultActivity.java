/*
 * Shows the outcome of a finished test: a right/wrong pie chart, score and time figures, and a
 * list of the questions with the answers given. onCreate reads the result from one of two sources.
 * When "isfromdash" is true, the values come as separate string extras. Otherwise a "testmodel"
 * JSON extra is parsed with Gson into a TestResult. From the dashboard path with network
 * available, it also posts a request keyed by "rid" to a ShowTestResultHandler. The reattempt
 * button and the interstitial ad check share the static counter AppUtils.pendingRequests.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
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

import app.logging.LogUtil;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registers itself as the pie chart's value-selection listener; both callbacks are empty, so
 * tapping a slice only highlights it.
 */
public class ShowTestResultActivity extends AppCompatActivity implements OnChartValueSelectedListener {
    public static final String TAG = ShowTestResultActivity.class.getSimpleName();
    public CollapsingToolbarLayout collapsingToolbar;
    public CardView questionListCard, performanceCard, rightWrongCard;
    public Toolbar toolbar;
    public AppButton navButton;
    public PieChart pieChart;
    /**
     * Replaced by a fresh instance just before the questions request, so parameters never pile up
     * across requests.
     */
    public RequestParams requestParams= new RequestParams();
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public QuizAnswersAdapter questionAdapter;
    public TextView reattemptButton,timerText,totalQuestionsText,correctAnswersText,wrongAnswersText,testNameText,titleText;
    /**
     * Chooses which extras onCreate parses, how the time text is formatted, and which time value
     * the reattempt button forwards.
     */
    public boolean fromDashboard = false;
    /**
     * Shared with the adapter created in onCreate. It is filled from the parsed TestResult, or
     * cleared before the dashboard questions request.
     */
    public ArrayList<TestQuestion> questions = new ArrayList<>();
    public TestResult testResult;
    public int correctCount;
    public int wrongCount;
    /**
     * Taken from the "totalquestion" extra on the dashboard path, or from the size of the parsed
     * question list otherwise.
     */
    public int totalQuestions;
    public String subjectName = "";
    public String testId = "";
    public String testName = "";
    /**
     * On the dashboard path this is shown as-is followed by " Min". Otherwise it is read as
     * milliseconds and converted to mm:ss.
     */
    public String totalTimeTaken = "";
    public String testResultId = "";
    /**
     * Set only on the dashboard path; the reattempt button forwards it as "timeinmilisec" in that
     * case.
     */
    public String testTime = "";

    /**
     * Null or empty input leaves the current adapter in place. Otherwise a new adapter is built
     * for the given list and the layoutManager assigned in onCreate is reattached, so this should
     * run after onCreate has set that field.
     */
    public final void showQuestions(ArrayList<TestQuestion> questions) {
        if (questions == null || questions.isEmpty()) {
            return;
        }

        questionAdapter = new QuizAnswersAdapter(questions,this, "");
        recyclerView.setAdapter(questionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * A color of -1 means no tint. SRC_IN keeps the drawable's alpha shape and fills it with the
     * given color.
     */
    public final Drawable getTintedDrawable(int drawableRes, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableRes);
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

        // Any failure here, for example a missing or non-numeric extra or an unparsable
        // "testmodel", is logged and the screen is closed, since no valid result can be shown.
        try {
            Intent intent = this.getIntent();
            testResultId = intent.getStringExtra("testresultid");

            // Every dashboard value arrives as a string extra. Integer.parseInt throws on a null
            // or non-numeric extra, which sends control to the catch below.
            fromDashboard = intent.getBooleanExtra("isfromdash", false);
            if (fromDashboard) {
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
                // Gson returns null for a null JSON string, so a missing "testmodel" fails at the
                // toString call and is handled by the catch.
                testResult = new Gson().fromJson(intent.getStringExtra("testmodel"),
                        TestResult.class);
                Log.e(TAG, "getScoreIntent: " + testResult.toString());
                // Empties the shared list first, so it holds exactly the questions of this result.
                if (!questions.isEmpty()) {
                    questions.clear();
                }
                // The count comes from the list itself, so it matches the rows the adapter will
                // show.
                totalQuestions = testResult.questions.size();
                testName = testResult.testName;
                testId = testResult.getTestId();
                wrongCount = Integer.parseInt(testResult.scoreFailCount);
                correctCount = Integer.parseInt(testResult.scoreSuccessCount);
                testResult.getModuleId();
                testResult.getSubjectId();
                subjectName = testResult.subjectName;
                String chapterId2 = testResult.chapterId;
                totalTimeTaken = testResult.getTestTime();
                Log.e(TAG, "getScoreIntent: totaltimetaken:" + totalTimeTaken);
                // Copies each question in order into the shared list the adapter displays.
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
            finish();
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home icon and the action-bar title are turned off; the title is driven by the
        // collapsing toolbar listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new CloseResultClickListener(this));

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // The same bold font is used for both states, so the title keeps its face while the bar
        // collapses.
        Typeface collapsedTypeface = ResourcesCompat.getFont(MyApplication.instance, com.gemtoppers.learningapp.R.font.titilliumwebbold);
        collapsingToolbar.setCollapsedTitleTypeface(collapsedTypeface);
        collapsingToolbar.setExpandedTitleTypeface(collapsedTypeface);

        // The back arrow is tinted black and sized to the toolbar_nav_height dimension in pixels.
        final int navHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height);
        Drawable navDrawable = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp,
                Color.parseColor("#000000"));
        navButton = (AppButton)findViewById(R.id.roundedNavButton);
        navButton.setIcon(navDrawable, navHeight);
        // Alpha 00 makes the button background fully transparent, leaving only the icon visible.
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new ExitResultClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rvshowqa);
        titleText = (TextView) findViewById(R.id.txt_title);
        pieChart = (PieChart) findViewById(R.id.chart1);
        // Slices show percentages of correct plus wrong. For example, 7 correct and 3 wrong
        // display as 70% and 30%.
        this.pieChart.setUsePercentValues(true);
        this.pieChart.getDescription().setEnabled(false);
        this.pieChart.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);

        this.pieChart.setDragDecelerationFrictionCoef(0.95f);


        this.pieChart.setDrawHoleEnabled(true);
        // -1 as an ARGB int is opaque white, used for both the hole and the translucent ring
        // around it.
        this.pieChart.setHoleColor(-1);

        this.pieChart.setTransparentCircleColor(-1);
        // An alpha of 110 out of 255 keeps the ring partly see-through.
        this.pieChart.setTransparentCircleAlpha(110);

        // The hole spans 58% of the chart radius and the translucent circle 61%, leaving a 3% ring
        // between them.
        this.pieChart.setHoleRadius(58f);
        this.pieChart.setTransparentCircleRadius(61f);

        this.pieChart.setDrawCenterText(true);

        this.pieChart.setRotationAngle(0);
        // enable rotation of the pieChart by touch
        this.pieChart.setRotationEnabled(true);
        this.pieChart.setHighlightPerTapEnabled(true);
        this.pieChart.setOnChartValueSelectedListener(this);
        // The slices animate vertically over 1400 ms.
        this.pieChart.animateY(1400, Easing.EaseInOutQuad);
        // Places the legend in a vertical column at the top right, outside the chart area.
        Legend l = this.pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // -16777216 is opaque black. The next call but one replaces it with the transparent color,
        // so entry labels are not visible and only the percentages and legend remain.
        this.pieChart.setEntryLabelColor(-16777216);
        this.pieChart.setEntryLabelTextSize(10f);
        this.pieChart.setEntryLabelColor(getResources().getColor(R.color.transparent));
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        int wrong = wrongCount;
        int correct = correctCount;
        // Correct comes first and wrong second, so the first two colors of the palette map to
        // right and wrong. For example, with 7 correct the label reads "7 Right Ans".
        entries.add(new PieEntry(correct, correct + " Right Ans",getResources().getDrawable(com.gemtoppers.learningapp.R.drawable.correct)));
        entries.add(new PieEntry(wrong, wrong + " Wrong Ans",getResources().getDrawable(R.drawable.wrong)));


        PieDataSet dataSet = new PieDataSet(entries, "Test Results");
        // The correct/wrong icons are attached to the entries but not drawn.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3.0f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        // The slices take the VORDIPLOM palette colors in entry order.
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

        PieData data = new PieData(dataSet);
        // Giving the chart to PercentFormatter appends a percent sign to the percentage values.
        data.setValueFormatter(new PercentFormatter(this.pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(ResourcesCompat.getFont(MyApplication.instance, com.gemtoppers.learningapp.R.font.titilliumwebregular));

        this.pieChart.setData(data);
        this.pieChart.setDrawRoundedSlices(true);
        // A null highlight array clears any selected slice before the first draw.
        this.pieChart.highlightValues((Highlight[]) null);

        this.pieChart.invalidate();


        TextView totalTimenew = (TextView)findViewById(R.id.txttotaltimetaken);
        wrongAnswersText = (TextView)findViewById(R.id.txtwrongans);
        correctAnswersText = (TextView)findViewById(R.id.txtcorectans);
        timerText = (TextView)findViewById(R.id.txttimer);
        totalQuestionsText = (TextView)findViewById(R.id.txttotalquestions);
        testNameText = (TextView)findViewById(R.id.txttestname);
        reattemptButton = (TextView)findViewById(R.id.txtReattemptest);
        // Starts a new attempt and closes this screen so Back does not return to the old result.
        // "timeinmilisec" comes from testTime on the dashboard path and from totalTimeTaken
        // otherwise. Long.parseLong needs that string to be numeric.
        reattemptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same counter is tested against the ad threshold when a result screen is next
                // created.
                AppUtils.pendingRequests++;
                Intent i = getIntent();
                String totaltimetkane = i.getStringExtra("test_time");
                LogUtil.appendAndLog(LogUtil.newBuilder("onClick: totaltimetaken"),totalTimeTaken,TAG);
                LogUtil.logValue("onClick: totaltimetaken1",totaltimetkane,TAG);
                startActivity(new Intent(ShowTestResultActivity.this, QuiznewActivity.class).putExtra("testid", testId).putExtra("testname", testName)
                        .putExtra("timeinmilisec",Long.parseLong(fromDashboard?testTime:totalTimeTaken)).putExtra("subname", subjectName)
                );
                finish();
            }
        });
        performanceCard = (CardView) findViewById(R.id.llperformance);
        rightWrongCard = (CardView) findViewById(R.id.llrightwrong);
        questionListCard = (CardView) findViewById(R.id.llqalist);

        // Gives all three cards a 10 dp corner radius, converted to pixels.
        performanceCard.setRadius(AppUtils.dpToPixels(10, this));
        rightWrongCard.setRadius(AppUtils.dpToPixels(10, this));
        questionListCard.setRadius(AppUtils.dpToPixels(10, this));

        totalQuestionsText.setText(String.format("Total Questions: %d", totalQuestions));
        if (fromDashboard) {
            // The dashboard extra is shown as received, for example "12" becomes "12 Min".
            timerText.setText(String.format("%s Min", totalTimeTaken));
        } else {
            // Example: "125000" ms becomes 125 s, then 2 min 5 s, then "02:05 Min". A value that
            // is not numeric or exceeds the int range stays 0 and shows "00:00 Min".
            int totalTimeInSec = 0;
            try {
                totalTimeInSec = Integer.parseInt(totalTimeTaken) / 1000;
            } catch (NumberFormatException exception) {
                LogUtil.log(exception, LogUtil.newBuilder("timeFormatted: catch"), TAG);
            }
            int minuteTaken = totalTimeInSec / 60;
            int secondTaken = totalTimeInSec % 60;
            String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d",
                    minuteTaken, secondTaken);
            System.out.println(LogUtil.newBuilder("timeFormatted1").append(totalTimeTaken).append(" ms").toString());
            timerText.setText(timeFormatted);
            timerText.setText(String.format("%s Min", timeFormatted));
        }

        // Both counts are shown against the total, for example 7/10 and 3/10.
        correctAnswersText.setText(String.format("%d/%d", correctCount, totalQuestions));
        wrongAnswersText.setText(String.format("%d/%d", wrongCount, totalQuestions));
        testNameText.setText(String.format("%s", testName));


        titleText.setText("");
        collapsingToolbar.setTitle("shsdhsd");
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.black));
        AppBarLayout appBarLayout = (AppBarLayout)findViewById(R.id.appbar_layout);
        // scrollRange is read once, on the first callback. The sum is zero only when the bar is
        // fully collapsed, for example a range of 300 with an offset of -300. At that point the
        // title is set to the test name. The first callback that is not fully collapsed sets a
        // space-prefixed name and clears the flag. After that, the title changes again only once
        // the bar collapses fully.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public int scrollRange = -1;
            public boolean titleCollapsed = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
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

        // On the JSON path the list is already filled here. On the dashboard path it is empty and
        // the adapter starts blank.
        layoutManager = new MyLinearLayoutManager(this);
        questionAdapter = new QuizAnswersAdapter(questions,this, "");
        recyclerView.setAdapter(questionAdapter);
        recyclerView.setLayoutManager(layoutManager);
        questionAdapter.notifyDataSetChanged();
        // Only the dashboard path fetches questions. The request sends the stored email, android
        // id and imei from "prefs", an empty "getquestions" flag and the result id as "rid".
        if (AppUtils.isNetworkAvailable() && fromDashboard) {
            if (!questions.isEmpty()) {
                questions.clear();
            }
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs",0);
            // The field is initialised at declaration, so this branch runs whenever it is reached
            // and replaces any earlier parameters.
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

        // Initialises the mobile ads SDK before any interstitial is created below.
        MobileAds.initialize(this, new EmptyCallbackListener());

        AdPreferences adPreferences = AdPreferences.getInstance(this);
        // An interstitial is loaded only for revenue ads and only when the counter is a multiple
        // of the threshold. For example, with a threshold of 3 it loads at counts 3, 6 and 9. A
        // threshold of zero would throw ArithmeticException from the modulo.
        if (adPreferences.isRevenueAd()) {
            int adsAtEveryXQuizzes = adPreferences.getAdsThreshold();
            if (AppUtils.pendingRequests % adsAtEveryXQuizzes == 0) {
                InterstitialAd adMobInterstitialAd = new InterstitialAd(this);
                adMobInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("F23F879BDB70EE492EB9707193961384");
                AdRequest adRequest = adRequestBuilder.build();
                adMobInterstitialAd.loadAd(adRequest);
                adMobInterstitialAd.setAdListener(new AdListenerAdapter(adMobInterstitialAd));
            }
        }
    }

    /**
     * Selection needs no handling; these exist only to satisfy the listener interface.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {

    }

    @Override
    public void onNothingSelected() {

    }
}
