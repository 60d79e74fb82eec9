/*
 * Shows a collapsing-toolbar screen whose RecyclerView lists SubjectColor products, SubjectModule
 * modules and ModuleInfo subjects through one DashboardMultiAdapter. onCreate first binds an
 * adapter over the empty field lists and starts a shimmer placeholder. When a network is
 * available, it also posts a subject-list request, built from values in the "prefs" file, to
 * AppUtils.apiUrl, with a BuythingsResponseHandler for the reply. setupAdapter swaps in an adapter
 * over the lists it is given and hides the shimmer through hideShimmer. When offline, no request
 * is sent, so the shimmer keeps running until setupAdapter or onDestroy stops it.
 */
package com.calmelix.ui.activity.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.adapters.DashboardMultiAdapter;
import app.util.AppUtils;
import app.util.RequestSender;
import app.model2.ModuleInfo;
import app.model2.SubjectColor;
import app.model2.SubjectModule;
import app.quiz.callbacks.BuythingsBackClickListener;
import app.quiz.callbacks.BuythingsFinishClickListener;
import app.quiz.callbacks.BuythingsResponseHandler;
import app.quiz.callbacks.ConnectivityAwareActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.broadcastReceiver.InternetConnectionReceiver;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.Constants.MyLinearLayoutManager;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class BuythingsActivity extends ConnectivityAwareActivity implements InternetConnectionReceiver.ConnectionListener {
    public static final String CLASS_TAG = BuythingsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppButton navButton;
    public DashboardMultiAdapter adapter;
    public RequestParams requestParams;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ShimmerFrameLayout shimmerContainer;

    /**
     * These start empty and back the adapter built in onCreate. setupAdapter does not write to
     * them; it builds a new adapter over its own arguments.
     */
    public ArrayList<ModuleInfo> subjects = new ArrayList<>();
    public ArrayList<SubjectModule> modules = new ArrayList<>();
    public ArrayList<SubjectColor> products = new ArrayList<>();

    /**
     * Builds a fresh adapter rather than updating the old one, so rows come from the arguments and
     * not from the subjects, modules or products fields. The shimmer is hidden last, after the
     * adapter and layout manager are attached.
     */
    public final void setupAdapter(ArrayList<SubjectColor> prod, ArrayList<SubjectModule> modules, ArrayList<ModuleInfo> subjects) {
        adapter = new DashboardMultiAdapter(prod, modules, subjects, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setLayoutManager(layoutManager);
        hideShimmer(this);
    }

    /**
     * Takes the activity explicitly so it can be called without an instance. The view is hidden
     * first, and the animation is stopped only if it is still running.
     */
    public static void hideShimmer(BuythingsActivity activity) {
        activity.shimmerContainer.setVisibility(View.GONE);
        if (activity.shimmerContainer.isShimmerStarted()) {
            activity.shimmerContainer.stopShimmer();
        }
    }

    /**
     * A tint of -1 means no tint, and the drawable is returned as loaded. Any other value is
     * applied with SRC_IN, which keeps the icon's shape and paints it entirely in the tint.
     */
    public final Drawable getTintedDrawable(int id, int tint) {
        Drawable drawable = AppCompatResources.getDrawable(this, id);
        if (tint != -1) {
            drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_buythings);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // getSupportActionBar returns this toolbar only after this call, so it must come before
        // the action bar calls below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Hides the action bar's own title, in line with the empty toolbar title set above.
        supportActionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new BuythingsBackClickListener(this));

        navButton = findViewById(R.id.roundedNavButton1);
        Drawable backIcon = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // The icon is sized to the toolbar_nav_height dimension, converted to pixels.
        navButton.setIcon(backIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        // A fully transparent background, so only the white icon shows.
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new BuythingsFinishClickListener(this));

        shimmerContainer = findViewById(R.id.shimmer_view_container);
        // The placeholder runs from here until hideShimmer or onDestroy stops it.
        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();

        recyclerView = (RecyclerView) findViewById(R.id.rvbuy);
        layoutManager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Attaches an adapter over the still-empty lists right away, so the RecyclerView has an
        // adapter before any data arrives.
        adapter = new DashboardMultiAdapter(products, modules, subjects, this);
        recyclerView.setAdapter(adapter);

        if (AppUtils.isNetworkAvailable()) {
            // Identifiers come from the shared "prefs" file, and any missing key is sent as an
            // empty string.
            SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            requestParams = new RequestParams();
            requestParams.add("email", prefs.getString("str_email", ""));
            requestParams.add("_android_id", prefs.getString("str_androidid", ""));
            requestParams.add("_imei", prefs.getString("str_imei", ""));
            requestParams.add("get_subjectlist", "");
            requestParams.put("moduleid", prefs.getString("str_modulesid", ""));
            // The reply goes to a BuythingsResponseHandler holding this activity.
            RequestSender.postWithData(AppUtils.apiUrl, requestParams, new BuythingsResponseHandler(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shimmer whether or not it is running, so the animation does not outlive the
        // activity.
        shimmerContainer.stopShimmer();
    }
}
