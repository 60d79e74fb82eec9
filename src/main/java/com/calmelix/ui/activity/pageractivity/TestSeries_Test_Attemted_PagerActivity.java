/*
 * Builds a chapter's test screen with two tabs, SubjectInfoFragment for the test series and
 * GivenTestFragment for attempted tests. Both tabs receive equal argument bundles from
 * fragmentArguments. onCreate tints the back icon, tabs and title with startColor, fixes the title
 * to "Test Series", wires the back controls plus page and tab-scroll listeners, and loads the
 * header image. Ads come last: an interstitial is loaded only when revenue ads are on and the
 * request counter is a multiple of the threshold, and the banner is shown only after it loads.
 */
package com.calmelix.ui.activity.pageractivity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.course.ui.GivenTestFragment;
import app.course.ui.SubjectInfoFragment;
import app.pager.listener.TestSeriesBackClickListener;
import app.pager.listener.TestSeriesFinishClickListener;
import app.pager.listener.TestSeriesNavClickListener;
import app.pager.listener.TestSeriesNoOpCallback;
import app.pager.listener.TestSeriesPageListener;
import app.pager.listener.TestSeriesScrollListener;
import app.pager.listener.TestSessionCallback;
import app.ui.effects.AdPreferences;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A chapter's tests in two tabs: the test series (SubjectInfoFragment) then the tests already
 * attempted (GivenTestFragment). Colours come from the "startcolor" extra as six hex digits
 * without "#".
 */
public class TestSeries_Test_Attemted_PagerActivity extends AppCompatActivity {

    /**
     * Log tag for this class.
     */
    public static final String TAG = TestSeries_Test_Attemted_PagerActivity.class.getSimpleName();

    public SmartTabLayout smartTabLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView titleText;
    public Toolbar toolbar;
    public AppButton navButton;
    public ViewPager pager;
    public ImageView backButton;
    public ImageView backgroundImage;
    public FrameLayout bannerLayout;
    /**
     * Toggled together with bannerLayout by the banner listener in onCreate.
     */
    public AdView bannerAd;

    /**
     * Tab entries in display order, filled in onCreate before the pager adapter is created.
     */
    public FragmentPagerItems pagerItems = new FragmentPagerItems(this);

    /**
     * Copied from the intent extras in onCreate and passed to both tabs; all except startColor can
     * be null when the extra is missing.
     */
    public String chapterId = "";
    public String background = "";
    public String startColor = "";
    public String lastColor = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_strip_pager);
        Intent intent = getIntent();
        chapterId = intent.getStringExtra("chapterid");
        background = intent.getStringExtra("background");
        startColor = intent.getStringExtra("startcolor");
        lastColor = intent.getStringExtra("lastcolor");
        // Fall back to the default colour when the given one is not a 6-digit hex value
        if (startColor == null || startColor.length() != 6) {
            // For example "12AB34" is kept, while null or "12AB3" (five characters) become
            // "1AB6DE".
            startColor = "1AB6DE";
        }

        navButton = (AppButton) findViewById(R.id.roundedNavButton);
        // startColor has no "#", so one is prefixed; "#00000000" has alpha zero and makes the
        // button background transparent.
        navButton.setIcon(AppUtils.tintDrawable(this, R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#" + startColor)), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new TestSeriesFinishClickListener(this));
        pager = (ViewPager) findViewById(R.id.pager);
        titleText = (TextView) findViewById(R.id.txt_title);
        backgroundImage = (ImageView) findViewById(R.id.imgsubbg);
        // The header image path is relative to AppUtils.controllerUrl; the placeholder shows until
        // it loads.
        RequestBuilder<Drawable> load = Glide.with(this).load(AppUtils.controllerUrl + background);
        load.apply(new RequestOptions().placeholder(R.drawable.sidebar_topflipped));
        load.into(backgroundImage);
        backButton = (ImageView) findViewById(R.id.back_img_btn);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Both tabs get the same arguments.
        pagerItems.add(FragmentPagerItem.of("Test Series", 1.0f, SubjectInfoFragment.class, fragmentArguments()));
        // Test Series is page 0 and Tests Attempted page 1, each at full pager width.
        pagerItems.add(FragmentPagerItem.of("Tests Attempted", 1.0f, GivenTestFragment.class, fragmentArguments()));
        // Set before setViewPager, since the tab strip reads the pager's adapter to create its
        // tabs.
        pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems));
        // Selected and pressed tabs are white, the others use the chapter colour
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), Color.parseColor("#" + startColor)});
        smartTabLayout.setDefaultTabTextColor(colorStateList);
        smartTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        smartTabLayout.setViewPager(pager);
        // Scroll changes of the tab strip go to TestSeriesScrollListener, in addition to the page
        // listener on the pager.
        smartTabLayout.setOnScrollChangeListener(new TestSeriesScrollListener(this));
        smartTabLayout.setSelectedIndicatorColors(Color.parseColor("#" + startColor));
        pager.addOnPageChangeListener(new TestSeriesPageListener(this));
        backButton.setOnClickListener(new TestSeriesNavClickListener(this));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The title is fixed text here rather than an extra.
        titleText.setText("Test Series");
        titleText.setTextColor(Color.parseColor("#" + startColor));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Test Series");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // Installed after its title is cleared; the action bar's own title is then hidden, leaving
        // titleText as the only visible title.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new TestSeriesBackClickListener(this));

        MobileAds.initialize(this, new TestSeriesNoOpCallback());
        // Show an interstitial only on every n-th request
        AdPreferences preferences = AdPreferences.getInstance(this);
        // For example, pendingRequests 10 with a threshold of 5 gives 0 and an ad is loaded, while
        // 11 gives 1 and none is loaded; the modulo runs only when isRevenueAd is true.
        if (preferences.isRevenueAd() && AppUtils.pendingRequests % preferences.getAdsThreshold() == 0) {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_inter));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new TestSessionCallback(interstitialAd));
        }
        bannerLayout = (FrameLayout) findViewById(R.id.flbanner);
        bannerAd = (AdView) findViewById(R.id.adView);
        // Unlike the interstitial, the banner ignores the counter and is requested whenever
        // revenue ads are on.
        if (preferences.isRevenueAd()) {
            bannerAd.loadAd(new AdRequest.Builder().build());
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // Hiding the container along with the ad removes the empty space a failed
                    // banner would leave.
                    bannerAd.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    bannerAd.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // With revenue ads off both views are hidden and no request is made.
            bannerAd.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments SubjectInfoFragment and GivenTestFragment read.
     */
    public final Bundle fragmentArguments() {
        // A new Bundle per call, so each fragment owns its arguments; "isprac" is always the
        // string "false" here.
        Bundle bundle = new Bundle();
        bundle.putString("response", "");
        bundle.putString("chapterid", chapterId);
        bundle.putString("isprac", "false");
        bundle.putString("lastcolor", lastColor);
        bundle.putString("startcolor", startColor);
        bundle.putString("background", background);
        return bundle;
    }
}
