/*
 * Shows the purchase details of a single paid subject. onCreate reads ids, title, module name and
 * maximum points from the launching intent, inflates the layout and starts a shimmer placeholder.
 * It then wires navigation through initViews and, when the network is available, posts a detail
 * request whose handler is built with this activity. bindSubject takes the first SubjectPrice of a
 * list and fills name, prices, discount, description and thumbnail. It then makes the order button
 * open PaymentSelectSubjectActivity with the subject's data and several intent values, closing
 * this screen. The view fields are set only in initViews, so bindSubject must run after it.
 */
package com.calmelix.ui.activity.purchase.subject;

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
import app.model2.SubjectPrice;
import app.purchase.subject.listener.SubjectBackClickListener;
import app.purchase.subject.listener.SubjectCourseResponseHandler;
import app.purchase.subject.listener.SubjectFinishClickListener;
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

public class PaidSubjectDetailsActivity
    extends AppCompatActivity
{
    public static final String TAG = PaidSubjectDetailsActivity.class.getSimpleName();
    public TextView descriptionView;
    public TextView finalPriceView;
    public TextView originalPriceView;
    public TextView discountView;
    public ShimmerFrameLayout shimmerContainer;
    /**
     * These intent values stay on the activity because subId and groupId go into the request,
     * while moduleId, moduleName, maxPoints and title are forwarded to the payment screen on
     * click.
     */
    public String subId;
    public String groupId;
    public String moduleName;
    public String moduleId;
    public String maxPoints;
    public String title;
    public AppButton backButton;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public ArrayList<SubjectPrice> items = new ArrayList<SubjectPrice>();
    public String currentId;
    public String currentName;
    public String mainId;
    public ImageView thumbView;
    public Button orderButton;
    public TextView nameView;
    /**
     * onCreate replaces this with a fresh instance before any entry is put, so the initializer
     * only keeps the field non-null until then.
     */
    public RequestParams requestParams = new RequestParams();

    /**
     * Static entry point that forwards to hideShimmer on the given activity instance.
     */
    public static void stopShimmer(final PaidSubjectDetailsActivity activity) {
        activity.hideShimmer();
    }


    /**
     * Must run after setContentView, since each lookup searches the inflated layout, and before
     * bindSubject, which dereferences these fields.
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
        toolbar.setNavigationOnClickListener(new SubjectBackClickListener(this));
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
        // Color.parseColor("#FFFFFF") yields 0xFFFFFFFF, equal to -1 as an int, which
        // getTintedDrawable treats as no tint; the next line's filter is what makes the icon
        // white.
        Drawable backIcon = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        backIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        backButton.setIcon(backIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        // Alpha 00 gives a fully transparent background, so only the icon shows.
        backButton.setBackgroundColor(Color.parseColor("#00000000"));
        backButton.setOnClickListener(new SubjectFinishClickListener(this));
    }

    /**
     * Acts only while the shimmer exists and is running; after it stops, further calls do nothing,
     * so both the offline branch and bindSubject can call it.
     */
    public final void hideShimmer() {
        if (shimmerContainer != null && shimmerContainer.isShimmerStarted()) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its colour; the sentinel -1 skips tinting, so
     * opaque white (0xFFFFFFFF) cannot be applied through this method.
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
     * the request so the placeholder covers the wait for data.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.noop();
        final Intent intent = getIntent();
        moduleId = intent.getStringExtra("moduleid");
        // Read under the key "max_points" and forwarded to the payment screen under that same key.
        maxPoints = intent.getStringExtra("max_points");
        title = intent.getStringExtra("title");
        subId = intent.getStringExtra("subid");
        groupId = intent.getStringExtra("groupid");
        moduleName = intent.getStringExtra("modulename");
        intent.getStringExtra("subject_token");
        intent.getBooleanExtra("isres", false);
        AppUtils.sendHistory("", "", "", groupId, "material");
        this.setContentView(R.layout.activity_paid_material_details);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        if (shimmerContainer != null && !shimmerContainer.isShimmerStarted()) {
            shimmerContainer.startShimmer();
            shimmerContainer.setVisibility(View.VISIBLE);
        }
        // Permits every operation under StrictMode's thread policy for this thread, so disk or
        // network work on the main thread is not flagged.
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        LogUtil.logMessage(LogUtil.newBuilder("onCreate: current_id"), currentId, TAG);
        LogUtil.logMessage(LogUtil.newBuilder("onCreate: current_name"), currentName, TAG);
        Log.e(PaidSubjectDetailsActivity.TAG, LogUtil.newBuilder("onCreate: main_id").append(mainId).toString());
        initViews();
        // When offline, no request is sent; the placeholder is hidden and a message is shown.
        if (AppUtils.isNetworkAvailable()) {
            final SharedPreferences sharedPreferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Swaps in a new, empty instance so no entries from an earlier request remain.
            if (requestParams != null) {
                requestParams = new RequestParams();
            }
            // subId and groupId come from the intent and are null if the extras are missing;
            // email, device id and IMEI come from the "prefs" store and default to empty strings.
            requestParams.put("getsubsinglepurchasedetail", "");
            requestParams.put("subid", subId);
            requestParams.put("groupid", groupId);
            requestParams.add("email", sharedPreferences.getString("str_email", ""));
            requestParams.add("_android_id", sharedPreferences.getString("str_androidid", ""));
            requestParams.add("_imei", sharedPreferences.getString("str_imei", ""));
            StringBuilder builder = LogUtil.newBuilder("loadData: ");
            LogUtil.logParams(requestParams, builder, PaidSubjectDetailsActivity.TAG);
            RequestSender.postWithData(AppUtils.apiUrl, requestParams, new SubjectCourseResponseHandler(this));
        } else {
            hideShimmer();
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds only the first element, so an empty list throws IndexOutOfBoundsException and any
     * further elements are ignored. For example, discount "15" shows "15%" and finalPrice "299"
     * shows "₹299".
     */
    public final void bindSubject(final ArrayList<SubjectPrice> list) {
        SubjectPrice subject = list.get(0);
        nameView.setText(subject.subjectName);
        discountView.setText(String.format("%s%%", subject.discount));
        finalPriceView.setText(String.format("₹%s", subject.finalPrice));
        originalPriceView.setText(String.format("₹%s", subject.subPrice));
        descriptionView.setText(AppUtils.fromHtmlText(subject.description));
        AppUtils.loadImage(this, thumbView, AppUtils.controllerUrl + subject.subjectThumb);
        // The listener captures the local subject, while moduleId, moduleName, maxPoints and title
        // are read from the activity fields at click time.
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
               // The final price goes under "price" and the subject price under
               // "testoriginalprice"; course, chapter, test and time extras are sent as empty
               // strings.
               startActivity(new Intent(PaidSubjectDetailsActivity.this, PaymentSelectSubjectActivity.class).putExtra("mtid", subject.mtId).putExtra("moduleid", PaidSubjectDetailsActivity.this.moduleId).putExtra("modulename", PaidSubjectDetailsActivity.this.moduleName).putExtra("courseid", "").putExtra("coursename", "").putExtra("subjectid", subject.subjectId).putExtra("subjectname", subject.subjectName).putExtra("subject_token", subject.subjectToken).putExtra("chapterid", "").putExtra("chaptername", "").putExtra("price", subject.finalPrice).putExtra("testname", "").putExtra("testoriginalprice", subject.subPrice).putExtra("timeinmilisec", "").putExtra("max_points", PaidSubjectDetailsActivity.this.maxPoints).putExtra("title", PaidSubjectDetailsActivity.this.title).putExtra("testid", ""));
                // Finishing removes this details screen from the back stack, so going back from
                // the payment screen does not return here.
                PaidSubjectDetailsActivity.this.finish();
            }
        });
        // The placeholder is hidden only after every view and the click listener are set.
        hideShimmer();
    }


}
