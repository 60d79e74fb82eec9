/*
 * Shows the study materials of one item. onCreate reads the intent extras and tints the header
 * with the chosen colour. When online, it posts a request to AppUtils.apiUrl whose action key
 * depends on isFrom and isLearn. CommonDetailResponseHandler passes the reply body to loadData,
 * which fills three parallel lists and sets a new ChapterMultiAdapter on the RecyclerView.
 * loadData needs progressDialog and recyclerView to exist, and that holds because onCreate sends
 * the request only after creating both. An interstitial ad may also be loaded, depending on
 * AdPreferences and a request counter.
 */
package com.calmelix.ui.activity.commondetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.chapter.adapter.ChapterMultiAdapter;
import app.model2.MaterialDetail;
import app.model2.MaterialSource;
import app.model2.VideoInfo;
import app.ui.commondetails.BackButtonListener;
import app.ui.commondetails.BackClickListener;
import app.ui.commondetails.CallbackAdapter;
import app.ui.commondetails.CommonDetailResponseHandler;
import app.ui.commondetails.FinishClickListener;
import app.ui.commondetails.NoOpCallback;
import app.ui.effects.AdPreferences;
import app.util.AppUtils;
import app.util.RequestSender;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Study materials of one learn item ("islearn" true), practice item, or resource ("isfrom" equal
 * to "resources"). Free materials open their viewer and locked ones the purchase screen, both
 * through ChapterMultiAdapter.
 */
public class CommonDetailPagerActivity extends AppCompatActivity {

    /**
     * Log tag for the diagnostics written in onCreate.
     */
    public static final String TAG = CommonDetailPagerActivity.class.getSimpleName();

    /**
     * Created non-cancelable in onCreate, shown just before the request and dismissed only in
     * loadData; when offline no request is sent and it is never shown.
     */
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public ChapterMultiAdapter adapter;
    public AppButton navButton;
    public ImageView backButton;
    public ImageView backgroundImage;
    public TextView titleText;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;

    /**
     * Filled by AppUtils.parseDashboardVideos together with materials and videos; all three are
     * cleared on each successful reply, so a second reply replaces the list instead of adding to
     * it.
     */
    public ArrayList<MaterialDetail> items = new ArrayList<>();
    public ArrayList<MaterialSource> materials = new ArrayList<>();
    public ArrayList<VideoInfo> videos = new ArrayList<>();
    /**
     * Replaced by a new instance in onCreate before any parameter is put, and only when the
     * network is available.
     */
    public RequestParams requestParams = new RequestParams();

    /**
     * These start as empty strings but onCreate overwrites them with the intent extras;
     * getStringExtra yields null for an absent extra, so any of them can become null, except
     * startColor, which falls back to a default.
     */
    public String previousId = "";
    public String previousName = "";
    public boolean isLearn = false;
    public String resourceId = "";
    public String isFrom = "";
    public String startColor = "";
    public String background = "";
    public String whichClass = "";

    /**
     * Called by CommonDetailResponseHandler with the reply body. Learn and practice replies list
     * the materials in COMMONDETAILS, resource replies in MORERESOURCE.
     */
    public void loadData(String responseString) {
        // The check skips the dismiss when the dialog is not on screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            JSONObject responseObject = new JSONObject(responseString);
            // A reply without a "success" key shows error 2, the same toast as a reply that fails
            // to parse; a "success" other than the string "true", such as "false", shows "Coming
            // Soon" and leaves the current list in place.
            if (!responseObject.has("success")) {
                Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
            } else if (responseObject.getString("success").equals("true")) {
                // Cleared before parsing so the lists hold only this reply; the array is chosen by
                // the same isFrom test that picked the request action in onCreate, so a resources
                // request reads MORERESOURCE.
                items.clear();
                materials.clear();
                videos.clear();
                // The three lists line up index for index, as the adapter requires.
                AppUtils.parseDashboardVideos(responseObject.getJSONArray(isFrom.equals("resources") ? "MORERESOURCE" : "COMMONDETAILS"), items, materials, videos);
                // A fresh adapter is built from the newly filled lists on every successful reply
                // and replaces any earlier one on the RecyclerView.
                adapter = new ChapterMultiAdapter(items, this, previousName, startColor, whichClass, videos, materials, isFrom, whichClass);
                recyclerView.setAdapter(adapter);
            } else {
                Toast.makeText(MyApplication.instance, "Coming Soon", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Also reached when the chosen array key is absent, because getJSONArray throws
            // JSONException in that case.
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "Oops Something Went Wrong Error No: 2", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail_pager);
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra; a missing "islearn" defaults to false,
        // which selects the practice request below.
        previousId = intent.getStringExtra("previd");
        previousName = intent.getStringExtra("prename");
        isLearn = intent.getBooleanExtra("islearn", false);
        resourceId = intent.getStringExtra("resourceid");
        isFrom = intent.getStringExtra("isfrom");
        startColor = intent.getStringExtra("startcolor");
        background = intent.getStringExtra("background");
        whichClass = intent.getStringExtra("whichclass");
        // Fall back to the default colour when the given one is not a 6-digit hex value
        if (startColor == null || startColor.length() != 6) {
            // For example "FF8800" is kept and later used as "#FF8800", while null, "" or
            // "#FF8800" (seven characters) become "1AB6DE".
            startColor = "1AB6DE";
        }
        Log.e(TAG, "onCreate: isfrom:" + isFrom + " previd:" + previousId + " resourceid:" + resourceId);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Three controls leave the screen: the toolbar navigation icon, the rounded nav button and
        // the back image, each with its own listener.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        navButton = (AppButton) findViewById(R.id.roundedNavButton);
        // startColor carries no "#", so one is prefixed before Color.parseColor; the button
        // background "#00000000" has alpha zero and is fully transparent.
        navButton.setIcon(AppUtils.tintDrawable(this, R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#" + startColor)), getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new FinishClickListener(this));
        backButton = (ImageView) findViewById(R.id.back_img_btn);
        backButton.setOnClickListener(new BackButtonListener(this));
        backgroundImage = (ImageView) findViewById(R.id.imgsubbg);
        // background is a path relative to AppUtils.controllerUrl; the placeholder shows while the
        // image loads.
        RequestBuilder<Drawable> load = Glide.with(this).load(AppUtils.controllerUrl + background);
        load.apply(new RequestOptions().placeholder(R.drawable.sidebar_topflipped));
        load.into(backgroundImage);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(previousName);
        titleText.setTextColor(Color.parseColor("#" + startColor));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_moresyllabus);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the dialog stays until loadData dismisses it.
        progressDialog.setCancelable(false);
        // When offline, no request is sent.
        if (AppUtils.isNetworkAvailable()) {
            // The identity values come from the "prefs" file and default to empty strings when
            // unset.
            SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            requestParams = new RequestParams();
            // The action key is sent with an empty value, the id under the action's own name.
            if (isFrom.equals("resources")) {
                requestParams.put("get_more_resources", "");
                requestParams.put("resource_id", resourceId);
            } else if (isLearn) {
                requestParams.put("get_more_learn_material", "");
                requestParams.put("learn_id", previousId);
            } else {
                requestParams.put("get_more_practice_material", "");
                requestParams.put("practice_id", previousId);
            }
            // The action key and the id use put, which sets a single value for the key; the
            // identity fields use add.
            requestParams.add("email", sharedPreferences.getString("str_email", ""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            Log.e(TAG, "loadData: " + requestParams);
            // Shown before the post so that the dialog is already up when loadData later dismisses
            // it.
            progressDialog.show();
            RequestSender.postWithData(AppUtils.apiUrl, requestParams, new CommonDetailResponseHandler(this));
        }

        // Runs whether or not the request was sent, so the ad logic below also applies offline.
        MobileAds.initialize(this, new NoOpCallback());
        // Show an interstitial only on every n-th request
        AdPreferences preferences = AdPreferences.getInstance(this);
        // For example, with pendingRequests 6 and a threshold of 3, 6 % 3 is 0 and an ad is
        // loaded; with 7 the result is 1 and no ad is loaded. isRevenueAd is tested first, so the
        // modulo is not evaluated when revenue ads are off.
        if (preferences.isRevenueAd() && AppUtils.pendingRequests % preferences.getAdsThreshold() == 0) {
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_inter));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new CallbackAdapter(interstitialAd));
        }
    }
}
