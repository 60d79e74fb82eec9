/*
 * Shows the purchase details of one paid module. onCreate reads the module and group ids from the
 * launching intent, inflates the layout and starts a shimmer placeholder. It then wires the
 * toolbar and a round back button through initViews and, when the network is available, posts a
 * detail request whose handler is built with this activity. bindModule fills the name, prices,
 * discount, description and thumbnail from one ModuleDetail, attaches the purchase listener and
 * hides the placeholder. The view fields are set only in initViews, so bindModule must run after
 * it.
 */
package com.calmelix.ui.activity.purchase.module;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.util.AppUtils;
import app.util.RequestSender;
import app.model2.ModuleDetail;
import app.purchase.module.listener.ModuleBackClickListener;
import app.purchase.module.listener.ModuleCourseResponseHandler;
import app.purchase.module.listener.ModuleFinishClickListener;
import app.purchase.module.listener.ModulePurchaseClickListener;
import app.logging.LogUtil;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;

public class PaidModuelDetailsActivity
    extends AppCompatActivity
{
    public static final String TAG = PaidModuelDetailsActivity.class.getSimpleName();
    public TextView discountView;
    public ShimmerFrameLayout shimmerContainer;
    public String groupId;
    public ArrayList<ModuleDetail> modules = new ArrayList<ModuleDetail>();
    public String moduleId;
    public String moduleType;
    public String maxUsePoints;
    public AppButton backButton;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView thumbView;
    public Button orderButton;
    public TextView nameView;
    public TextView descriptionView;
    public TextView finalPriceView;
    public TextView originalPriceView;
    /**
     * onCreate replaces this with a fresh instance before any entry is put, so the initializer
     * only keeps the field non-null until then.
     */
    public RequestParams requestParams = new RequestParams();

    /**
     * Static entry point that forwards to hideShimmer on the given activity instance.
     */
    public static void stopShimmer(final PaidModuelDetailsActivity activity) {
        activity.hideShimmer();
    }


    /**
     * Every findViewById here searches the layout inflated by setContentView, so this must run
     * after it and before bindModule, which dereferences these fields.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow and the round back button each get their own listener, and both
        // listeners are constructed with this activity.
        toolbar.setNavigationOnClickListener(new ModuleBackClickListener(this));
        thumbView = (ImageView) findViewById(R.id.img_thumb);
        nameView = (TextView) findViewById(R.id.txtmname);
        descriptionView = (TextView) findViewById(R.id.txtmdescription);
        finalPriceView = (TextView) findViewById(R.id.txtfinalprice);
        originalPriceView = (TextView) findViewById(R.id.txtoriginalprice);
        discountView = (TextView) findViewById(R.id.txtdiscount);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottombutnow);
        orderButton = (Button) findViewById(R.id.imgordernow);
        Log.e(TAG, "bindids: aa" + R.id.img_thumb);
        backButton = findViewById(R.id.roundedNavButton1);
        // Color.parseColor("#FFFFFF") yields 0xFFFFFFFF, which as an int equals -1, the value
        // getTintedDrawable treats as no tint, so the drawable comes back untinted.
        Drawable backIcon = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        // This explicit white SRC_IN filter is what turns the icon white; without it the icon
        // keeps its resource colours.
        backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        backButton.setIcon(backIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        // Alpha 00 gives a fully transparent background, so only the icon shows.
        backButton.setBackgroundColor(Color.parseColor("#00000000"));
        backButton.setOnClickListener(new ModuleFinishClickListener(this));
    }

    /**
     * Acts only while the shimmer exists and is running; once stopped, isShimmerStarted is false
     * and later calls do nothing, so the offline branch and bindModule can both call it.
     */
    public final void hideShimmer() {
        if (shimmerContainer != null && shimmerContainer.isShimmerStarted()) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour; passing -1 skips tinting, which
     * also means opaque white (0xFFFFFFFF) can never be applied through this method.
     */
    public final Drawable getTintedDrawable(int resId, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, resId);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * setContentView must precede the shimmer lookup and initViews, and the shimmer starts before
     * the request so the placeholder covers the wait until data is bound.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.noop();
        final Intent intent = getIntent();
        intent.getStringExtra("subid");
        groupId = intent.getStringExtra("groupid");
        intent.getBooleanExtra("ismodule", false);
        moduleId = intent.getStringExtra("moduleid");
        intent.getStringExtra("moduletoken");
        moduleType = intent.getStringExtra("moduletype");
        maxUsePoints = intent.getStringExtra("maxusepoint");
        intent.getStringExtra("title");
        AppUtils.sendHistory("", "", groupId, "", "material");
        this.setContentView(R.layout.activity_paid_material_details);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        if (shimmerContainer != null && !shimmerContainer.isShimmerStarted()) {
            shimmerContainer.startShimmer();
            shimmerContainer.setVisibility(View.VISIBLE);
        }
        // Permits every operation under StrictMode's thread policy for this thread, so disk or
        // network work run on the main thread is not flagged.
        final StrictMode.ThreadPolicy mPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(mPolicy);
        initViews();
        // When offline, no request is sent, so the placeholder is hidden and a message is shown.
        if (AppUtils.isNetworkAvailable()) {
            final SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Swaps in a new, empty instance so no entries from an earlier request remain.
            if (requestParams != null) {
                requestParams = new RequestParams();
            }
            // Ids come from the intent and are null when the extra is missing; email, device id
            // and IMEI come from the "prefs" store and default to empty strings.
            requestParams.put("getmodulepurchasedetail", "");
            requestParams.put("moduleid", moduleId);
            requestParams.put("mgroup_id", groupId);
            requestParams.add("email", sharedPreferences.getString("str_email", ""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            StringBuilder builder = LogUtil.newBuilder("loadData: ");
            LogUtil.logParams(requestParams, builder, PaidModuelDetailsActivity.TAG);
            RequestSender.postWithData(AppUtils.apiUrl, requestParams, new ModuleCourseResponseHandler(this));
        } else {
            hideShimmer();
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so any caller holding the activity can bind one module. For example, discount "20"
     * shows "20%" and final price "499" shows "₹499"; the thumbnail URL is controllerUrl followed
     * by the module's thumb path.
     */
    public static void bindModule(final PaidModuelDetailsActivity act, final ModuleDetail detail) {
        final ModuleDetail module = detail;
        act.nameView.setText(module.getModuleTitle());
        act.discountView.setText(String.format("%s%%", module.getModuleDiscount()));
        act.finalPriceView.setText(String.format("₹%s", module.moduleFinalPrice));
        act.originalPriceView.setText(String.format("₹%s", module.modulePrice));
        act.descriptionView.setText(AppUtils.fromHtmlText(module.moduleDescription));
        AppUtils.loadImage(act, act.thumbView, AppUtils.controllerUrl + module.getModuleThumb());
        // The listener captures this module, so a later call replaces the click target with the
        // newer module.
        act.orderButton.setOnClickListener(new ModulePurchaseClickListener(act, module));
        // The placeholder is hidden last, after every view and the listener are set.
        act.hideShimmer();
    }


}
