/*
 * Presents one subject as a collapsing-toolbar screen with two swipeable tabs, Chapters and
 * Resources, each built from the same intent extras and differing only in the "ischapter"
 * argument. The subject colour from "startcolor" is normalised first and then tints the back icon,
 * the tab text, the indicator and the title. All view wiring is posted to a Handler, so it runs
 * after onCreate returns. Ad setup runs synchronously in onCreate, depending on AdPreferences.
 * onDestroy drops the pager-related references and clears the pager items.
 */
package com.calmelix.ui.activity.pageractivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.course.ui.SubjectChapterFragment;
import app.course.ui.SubjectResourceFragment;
import app.pager.listener.NoOpCallback;
import app.pager.listener.SessionCallback;
import app.pager.listener.SubjectDetailBackClickListener;
import app.pager.listener.SubjectDetailFinishClickListener;
import app.pager.listener.SubjectDetailNavClickListener;
import app.pager.listener.SubjectDetailPageListener;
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
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import androidx.appcompat.app.AppCompatActivity;

public class SubjectDetailPagerActivity extends AppCompatActivity {

    public static final String TAG = SubjectDetailPagerActivity.class.getSimpleName();

    public Context context;
    public SmartTabLayout tabLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView titleText;
    public int position = 0;
    public Toolbar toolbar;
    public AppButton navButton;
    public ViewPager pager;
    public ImageView backButton;
    public ImageView backgroundImage;

    public AdView bannerAd;
    public AdPreferences adConfig;

    /**
     * Filled inside the posted runnable and cleared in onDestroy.
     */
    public FragmentPagerItems pagerItems = new FragmentPagerItems(this);
    /**
     * These instances are given argument bundles, but the pager adapter is built from classes and
     * bundles, not from these two fields.
     */
    public SubjectResourceFragment resourcesFragment = new SubjectResourceFragment();
    public SubjectChapterFragment chaptersFragment = new SubjectChapterFragment();
    public FrameLayout bannerLayout;

    /**
     * Copied from the intent and forwarded to both tab bundles; startColor is rewritten by
     * onCreate before any use.
     */
    public String subId = "";
    public String subName = "";
    public String background = "";
    public String startColor = "";
    public String moduleId = "";

    /**
     * A colour of -1 skips tinting; because Color.WHITE is also -1 as an int, asking for white
     * returns the drawable untinted.
     */
    public final Drawable tintedDrawable(int resourceId, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, resourceId);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: called");
        // Back always ends the activity through finish(), without calling super.onBackPressed().
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_strip_pager);
        Intent intent = getIntent();
        subId = intent.getStringExtra("subid");
        moduleId = intent.getStringExtra("moduleid");
        // The "response" value is read but not passed on; both tab bundles get an empty "response"
        // instead.
        String stringExtra = intent.getStringExtra("response");
        this.subName = intent.getStringExtra("subname");
        this.background = intent.getStringExtra("background");
        this.startColor = intent.getStringExtra("startcolor");
        Log.e(TAG, "getintentdata:startcolor: " + this.startColor);
        // Fall back to the default colour when the given one is not a 6-digit hex value
        if (this.startColor.contains("#")) {
            this.startColor = this.startColor.replace("#", "");
        }
        if (this.startColor.equals("") || this.startColor.length() != 6) {
            this.startColor = "";
            this.startColor = "1AB6DE";
        }
        intent.getStringExtra("lastcolor");
        // Kept in a field because the banner branch further down reads it.
        this.adConfig = AdPreferences.getInstance(this);
        // Runs on the main thread after onCreate has returned, so the ad code below executes
        // first, and fields such as pager, tabLayout and toolbar stay null until this runnable
        // runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SubjectDetailPagerActivity activity = SubjectDetailPagerActivity.this;
                context = activity;
                // Defaults to 0, which selects the first tab, Chapters.
                position = getIntent().getIntExtra("pos", 0);
                navButton = (AppButton) findViewById(R.id.roundedNavButton);
                navButton.setIcon(tintedDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#" + startColor)), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
                // "#00000000" has zero alpha, so the button background is fully transparent and
                // only the tinted icon shows.
                navButton.setBackgroundColor(Color.parseColor("#00000000"));
                navButton.setOnClickListener(new SubjectDetailFinishClickListener(activity));
                pager = (ViewPager) findViewById(R.id.pager);
                titleText = (TextView) findViewById(R.id.txt_title);
                backgroundImage = (ImageView) findViewById(R.id.imgsubbg);
                RequestBuilder<Drawable> load = Glide.with(context).load(AppUtils.controllerUrl + background);
                load.apply(new RequestOptions().placeholder(R.drawable.sidebar_topflipped));
                load.into(backgroundImage);
                backButton = (ImageView) findViewById(R.id.back_img_btn);
                TabLayout tabs = (TabLayout) findViewById(R.id.tabs_layout);
                SubjectDetailPagerActivity.this.tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
                // The two bundles are identical except for "ischapter": "false" for Resources and
                // "true" for Chapters.
                Bundle bundle = new Bundle();
                bundle.putString("response", "");
                bundle.putString("subid", subId);
                bundle.putString("moduleid", moduleId);
                bundle.putString("ischapter", "false");
                bundle.putString("background", background);
                bundle.putString("startcolor", startColor);
                resourcesFragment.setArguments(bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putString("response", "");
                bundle2.putString("subid", subId);
                bundle2.putString("moduleid", moduleId);
                bundle2.putString("ischapter", "true");
                bundle2.putString("background", background);
                bundle2.putString("startcolor", startColor);
                chaptersFragment.setArguments(bundle2);
                // The order of adding sets the tab indexes: 0 is Chapters and 1 is Resources,
                // which is what "pos" refers to.
                pagerItems.add(FragmentPagerItem.of("Chapters", 1.0f, SubjectChapterFragment.class, bundle2));
                pagerItems.add(FragmentPagerItem.of("Resources", 1.0f, SubjectResourceFragment.class, bundle));
                FragmentPagerItemAdapter pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
                pager.setAdapter(pagerAdapter);
                // Selected and pressed tabs are white, the others use the subject colour
                ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), Color.parseColor("#" + startColor)});
                tabLayout.setDefaultTabTextColor(colorStateList);
                tabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                // The tab strip is bound after the adapter is set, and the current item is chosen
                // afterwards, so the strip reflects the starting tab.
                tabLayout.setViewPager(pager);
                tabLayout.setForegroundGravity(0);
                tabLayout.setSelectedIndicatorColors(Color.parseColor("#" + startColor));
                pager.setCurrentItem(position);
                pager.addOnPageChangeListener(new SubjectDetailPageListener(activity));
                backButton.setOnClickListener(new SubjectDetailNavClickListener(activity));
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                toolbar.setTitle("");
                titleText.setText(subName);
                titleText.setTextColor(Color.parseColor("#" + startColor));
                AppUtils.setTypeface(titleText, "fonts/GothamSSm-Bold.otf");
                collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
                collapsingToolbar.setTitle(subName);
                collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
                collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
                // setSupportActionBar must come first; before it, getSupportActionBar() would not
                // return this toolbar's action bar.
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
                toolbar.setNavigationOnClickListener(new SubjectDetailBackClickListener(activity));
            }
        });
        // Mobile Ads is initialised before any ad request in this method.
        MobileAds.initialize(this, new NoOpCallback());
        AdPreferences preferences = AdPreferences.getInstance(this);
        // Show an interstitial only on every n-th request
        if (preferences.isRevenueAd() && AppUtils.pendingRequests % preferences.getAdsThreshold() == 0) {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_inter));
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
            AdRequest request = builder.build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new SessionCallback(interstitialAd));
        }
        // Unlike the pager views, these are looked up directly in onCreate because the ad code
        // needs them right away.
        bannerLayout = (FrameLayout) findViewById(R.id.flbanner);
        bannerAd = (AdView) findViewById(R.id.adView);
        if (adConfig.isRevenueAd()) {
            AdRequest.Builder bannerBuilder = new AdRequest.Builder();
            bannerAd.loadAd(bannerBuilder.build());
            // onAdFailedToLoad hides both the banner and its frame, and onAdLoaded shows both again. Neither is
            // hidden beforehand, so the frame keeps its layout state until one of them runs.
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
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
            // With revenue ads off, the banner and its frame are both removed from the layout and
            // no banner request is made.
            bannerAd.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
        }
        AppUtils.runGc();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: called");
        // Dropping these references and clearing the pager items happens before super.onDestroy().
        resourcesFragment = null;
        chaptersFragment = null;
        pager = null;
        tabLayout = null;
        pagerItems.clear();
        super.onDestroy();
        AppUtils.runGc();
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume: called");
        super.onResume();
    }
}
