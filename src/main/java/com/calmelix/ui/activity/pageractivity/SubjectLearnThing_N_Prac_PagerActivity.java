/*
 * Builds a chapter screen with two CourseChaptersFragment tabs, Learning and Practicals.
 * fragmentArguments gives both tabs the same intent extras, differing only in "isprac". onCreate
 * tints the back icon, tabs and title with startColor, wires the three back controls and the page
 * listener, and loads the header image. Ads come last: an interstitial is loaded only when
 * AdPreferences allows revenue ads and the request counter is a multiple of the threshold. The
 * banner appears only once it has loaded and is hidden otherwise.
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

import app.course.ui.CourseChaptersFragment;
import app.pager.listener.LearnPracBackClickListener;
import app.pager.listener.LearnPracFinishClickListener;
import app.pager.listener.LearnPracNavClickListener;
import app.pager.listener.LearnPracNoOpCallback;
import app.pager.listener.LearnPracPageListener;
import app.pager.listener.ResultSessionCallback;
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
 * Chapter screen with two tabs, Learning then Practicals, each a CourseChaptersFragment whose
 * "isprac" argument is "false" or "true". Colours come from the "startcolor" extra as six hex
 * digits without "#".
 */
public class SubjectLearnThing_N_Prac_PagerActivity extends AppCompatActivity {

    /**
     * Log tag for this class.
     */
    public static final String TAG = SubjectLearnThing_N_Prac_PagerActivity.class.getSimpleName();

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
     * The banner and its container are shown and hidden together by the listener in onCreate.
     */
    public AdView bannerAd;

    /**
     * Tab entries in display order, created with the activity as context when the instance is
     * built and filled in onCreate before the adapter is set.
     */
    public FragmentPagerItems pagerItems = new FragmentPagerItems(this);

    /**
     * Copied from the intent extras in onCreate and passed on to both tabs through
     * fragmentArguments; any of these except startColor can be null when its extra is absent.
     */
    public String chapterId = "";
    public String subName = "";
    public String background = "";
    public String startColor = "";
    public String lastColor = "";
    public String whatFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_strip_pager);
        Intent intent = getIntent();
        chapterId = intent.getStringExtra("chapterid");
        subName = intent.getStringExtra("subname");
        background = intent.getStringExtra("background");
        startColor = intent.getStringExtra("startcolor");
        lastColor = intent.getStringExtra("lastcolor");
        whatFrom = intent.getStringExtra("whatfrom");
        // Fall back to the default colour when the given one is not a 6-digit hex value
        if (startColor == null || startColor.length() != 6) {
            // For example "0A0A0A" is kept, while null or "#0A0A0A" (seven characters) become
            // "1AB6DE".
            startColor = "1AB6DE";
        }

        navButton = (AppButton) findViewById(R.id.roundedNavButton);
        // A "#" is prefixed because startColor is stored without one; "#00000000" is a fully
        // transparent background.
        navButton.setIcon(AppUtils.tintDrawable(this, R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#" + startColor)), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new LearnPracFinishClickListener(this));
        pager = (ViewPager) findViewById(R.id.pager);
        titleText = (TextView) findViewById(R.id.txt_title);
        backgroundImage = (ImageView) findViewById(R.id.imgsubbg);
        // background is a path relative to AppUtils.controllerUrl, with the placeholder shown
        // while it loads.
        RequestBuilder<Drawable> load = Glide.with(this).load(AppUtils.controllerUrl + background);
        load.apply(new RequestOptions().placeholder(R.drawable.sidebar_topflipped));
        load.into(backgroundImage);
        backButton = (ImageView) findViewById(R.id.back_img_btn);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Both tabs get the same arguments; only "isprac" differs, sent as the string "true" or
        // "false".
        pagerItems.add(FragmentPagerItem.of("Learning", 1.0f, CourseChaptersFragment.class, fragmentArguments("false")));
        // Added second, so Practicals is page 1 and Learning page 0; the 1.0f width makes each
        // page fill the pager.
        pagerItems.add(FragmentPagerItem.of("Practicals", 1.0f, CourseChaptersFragment.class, fragmentArguments("true")));
        // The adapter must be set before smartTabLayout.setViewPager, which builds its tabs from
        // the pager's adapter.
        pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems));
        // Selected and pressed tabs are white, the others use the chapter colour
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), Color.parseColor("#" + startColor)});
        smartTabLayout.setDefaultTabTextColor(colorStateList);
        smartTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        smartTabLayout.setViewPager(pager);
        smartTabLayout.setSelectedIndicatorColors(Color.parseColor("#" + startColor));
        pager.addOnPageChangeListener(new LearnPracPageListener(this));
        backButton.setOnClickListener(new LearnPracNavClickListener(this));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The same subName feeds the text title and the collapsing toolbar title.
        titleText.setText(subName);
        titleText.setTextColor(Color.parseColor("#" + startColor));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(subName);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // The toolbar becomes the action bar after its title is cleared, and the action bar's own
        // title is hidden, so only titleText shows the name.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new LearnPracBackClickListener(this));

        MobileAds.initialize(this, new LearnPracNoOpCallback());
        // Show an interstitial only on every n-th request
        AdPreferences preferences = AdPreferences.getInstance(this);
        // For example, with a threshold of 4 and pendingRequests 8, 8 % 4 is 0 and an ad is
        // loaded; with 9 the result is 1 and no ad is loaded. Because isRevenueAd is tested first,
        // the modulo is skipped when revenue ads are off.
        if (preferences.isRevenueAd() && AppUtils.pendingRequests % preferences.getAdsThreshold() == 0) {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_inter));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new ResultSessionCallback(interstitialAd));
        }
        // The banner uses the same isRevenueAd flag but no counter, so with revenue ads on it is
        // requested on every visit.
        bannerLayout = (FrameLayout) findViewById(R.id.flbanner);
        bannerAd = (AdView) findViewById(R.id.adView);
        if (preferences.isRevenueAd()) {
            bannerAd.loadAd(new AdRequest.Builder().build());
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load hides the ad and its FrameLayout, so no empty strip remains.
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
            // With revenue ads off no banner is requested and both views are hidden.
            bannerAd.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments CourseChaptersFragment reads.
     */
    public final Bundle fragmentArguments(String isPractice) {
        // A new Bundle per call, so the two tabs never share an argument object; isPractice is
        // stored as a string, not a boolean.
        Bundle bundle = new Bundle();
        bundle.putString("response", "");
        bundle.putString("chapterid", chapterId);
        bundle.putString("isprac", isPractice);
        bundle.putString("lastcolor", lastColor);
        bundle.putString("startcolor", startColor);
        // "whatfrom" is part of these arguments but not of the test series screen's arguments.
        bundle.putString("whatfrom", whatFrom);
        bundle.putString("background", background);
        return bundle;
    }
}
