/*
 * Shows the details of one paid test and lets the user go on to pay for it. onCreate reads the ids
 * and the required purchase points from the launching intent and inflates the layout. It then
 * calls bindViews, which finds every view and starts a shimmer placeholder, and posts a request
 * carrying the test id and the device identifiers from preferences. The request's response handler
 * receives this activity. bindData fills the views from the first item of a list, attaches the
 * buy-now action and hides the shimmer, so it must only run after bindViews has filled the view
 * fields.
 */
package com.calmelix.ui.activity.purchase.test;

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
import app.model.course.CourseDetails;
import app.purchase.test.handlers.PaidTestBackListener;
import app.purchase.test.handlers.PaidTestCourseResponseHandler;
import app.purchase.test.handlers.PaidTestFinishListener;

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
import java.util.Locale;

public class PaidTestDetailsActivity extends AppCompatActivity {

  public static final String TAG = PaidTestDetailsActivity.class.getSimpleName();
  public String currentId;
  public String currentName;
  public String mainId;
  public String testId;

  /**
   * Points the test costs, parsed from the "pp" extra; it stays 0 if that parse throws in
   * onCreate.
   */
  public int purchasePoints;
  /**
   * The user's current points, parsed from a static string on MyApplication; it stays 0 when the
   * earlier parse of "pp" throws, because this line is then skipped.
   */
  public int userPoints;

  public TextView nameView;
  public TextView subnameView;
  public TextView descriptionView;
  public TextView originalPriceView;
  public TextView finalPriceView;
  public TextView discountView;
  public ImageView thumbView;
  public TextView pointsMessageView;
  /**
   * Replaced with a fresh instance in onCreate before any parameter is put into it.
   */
  public RequestParams requestParams = new RequestParams();
  public ArrayList<CourseDetails> testItems = new ArrayList<>();
  public Button buyNowButton;
  public ShimmerFrameLayout shimmerLayout;
  public String purchasePointsText;
  public Toolbar toolbar;
  public CollapsingToolbarLayout collapsingToolbar;
  public AppButton navButton;

  /**
   * Static counterpart of hideShimmer for code that holds the activity rather than being it; the
   * steps and their order are the same.
   */
  public static void hideShimmerOf(PaidTestDetailsActivity activity) {
    activity.shimmerLayout.setVisibility(View.GONE);
    if (activity.shimmerLayout.isShimmerStarted()) {
      activity.shimmerLayout.stopShimmer();
    }
  }

  /**
   * Must run after setContentView, because every lookup here reads the inflated layout. The
   * shimmer is started only when isShimmerStarted() is false, so a second call does not restart it.
   */
  public final void bindViews() {
    shimmerLayout = findViewById(R.id.shimmer_view_container);
    if (!shimmerLayout.isShimmerStarted()) {
      shimmerLayout.setVisibility(View.VISIBLE);
      shimmerLayout.startShimmer();
    }

    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("");
    collapsingToolbar = findViewById(R.id.collapsing_toolbar);
    collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
    collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
    // The toolbar must be installed as the support action bar first, or the getSupportActionBar
    // calls after it would not return the action bar for this toolbar.
    this.setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ActionBar actionBar = this.getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(new PaidTestBackListener(this));



    thumbView = findViewById(R.id.img_thumb);
    nameView = findViewById(R.id.txtmname);
    subnameView = findViewById(R.id.txttestsubname);
    descriptionView = findViewById(R.id.txtmdescription);
    finalPriceView = findViewById(R.id.txtfinalprice);
    originalPriceView = findViewById(R.id.txtoriginalprice);
    discountView = findViewById(R.id.txtdiscount);
    pointsMessageView = findViewById(R.id.txtneedpoints);
    // Visible from the start; bindData replaces its text once the points comparison has run.
    pointsMessageView.setVisibility(View.VISIBLE);
    RelativeLayout bottomLayout = findViewById(R.id.rl_bottombutnow);
    buyNowButton = findViewById(R.id.imgordernow);
    Log.e(TAG, "bindids: aa" + R.id.img_thumb );
    navButton=(AppButton)findViewById(R.id.roundedNavButton1);
    // Passing -1 means no tint in getTintedDrawable, so the white filter is applied separately on
    // the next line.
    Drawable backIcon = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, -1);
    backIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
    navButton.setIcon(backIcon,getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));


    // All-zero ARGB is fully transparent, so only the icon of the button shows.
    navButton.setBackgroundColor(Color.parseColor("#00000000"));
    navButton.setOnClickListener(new PaidTestFinishListener(this));

  }
  public final void hideShimmer() {
    shimmerLayout.setVisibility(View.GONE);
    if (shimmerLayout.isShimmerStarted()) {
      shimmerLayout.stopShimmer();
    }
  }
  /**
   * A color of -1 is the no-tint marker, so opaque white (0xFFFFFFFF, which is -1 as an int)
   * cannot be requested through this parameter.
   */
  public final Drawable getTintedDrawable(int resId, int color) {
    Drawable drawable = AppCompatResources.getDrawable(this, resId);
    if (color != -1L) {
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    return drawable;
  }
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    Intent intent;

    // A null or non-numeric "pp" makes parseInt throw, which jumps to the catch and skips the
    // later lines, including sendHistory.
    try {
      intent = this.getIntent();
      this.currentId = intent.getStringExtra("current_id");
      this.currentName = intent.getStringExtra("current_name");
      this.mainId = intent.getStringExtra("main_id");
      this.testId = intent.getStringExtra("testid");
      intent.getStringExtra("testname");
      this.purchasePointsText = intent.getStringExtra("pp");
      this.purchasePoints = Integer.parseInt(this.purchasePointsText);
      this.userPoints = Integer.parseInt(MyApplication.placeholderText);
      intent.getBooleanExtra("isres", false);
      AppUtils.sendHistory(testId, "", "","","test");

    } catch (Exception e) {
      LogUtil.logError(e, LogUtil.newBuilder("getIntentData: catch"), TAG);

    }
    AppUtils.noop();
    // The layout must be inflated before bindViews, because every findViewById there reads it.
    this.setContentView(R.layout.activity_paid_material_details);
    StrictMode.ThreadPolicy policy = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
    StrictMode.setThreadPolicy(policy);
    LogUtil.logValue(LogUtil.newBuilder("onCreate: current_id"), this.currentId, TAG);
    LogUtil.logValue(LogUtil.newBuilder("onCreate: current_name"), this.currentName, TAG);
    Log.e(TAG, (LogUtil.newBuilder("onCreate: main_id") + this.mainId));
    this.bindViews();
    // Without a network no request is sent: the shimmer is hidden, a message is shown and the buy
    // button never gets a listener.
    if (AppUtils.isNetworkAvailable()) {
      SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
      // The field is initialized where it is declared, so this branch runs and the request always
      // starts from empty params.
      if (this.requestParams != null) {
        this.requestParams = new RequestParams();
      }

      this.requestParams.put("testpurchase", "");
      this.requestParams.put("is_quiz", "");
      this.requestParams.put("testid", LogUtil.newBuilder("") + this.testId);
      // A missing preference sends an empty string rather than leaving the key out.
      this.requestParams.add("email", preferences.getString("str_email", ""));
      this.requestParams.add("_android_id", preferences.getString("str_androidid", ""));
      this.requestParams.add("_imei", preferences.getString("str_imei", ""));
      LogUtil.logParams(this.requestParams, LogUtil.newBuilder("loadData: "), TAG);
      // The handler is given this activity so that it can act on it when the response arrives.
      RequestSender.postWithParams(AppUtils.apiUrl, this.requestParams, new PaidTestCourseResponseHandler(this));
    } else {
      this.hideShimmer();
      Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Only the first item is used; an empty list makes get(0) throw, and in that case no listener is
   * set and the shimmer is not hidden.
   */
  public final void bindData(ArrayList<CourseDetails> items) {
    final CourseDetails details = items.get(0);
    this.nameView.setText(String.format("Test : %s", details.testName));
    this.subnameView.setText(String.format("%s( %s )", details.chapterName, details.subjectName));
    // The "%%" in the pattern prints a literal percent sign, so a discount of "10" shows as "10%".
    this.discountView.setText(String.format("%s%%", details.testDiscount));
    this.finalPriceView.setText(String.format("\u20b9%s", details.finalPrice));
    this.originalPriceView.setText(String.format("\u20b9%s", details.testPrice));

    try {
      // A final price that is not numeric throws here, so the catch skips the points message,
      // which then keeps its layout text.
      int price = Integer.parseInt(details.finalPrice);
      // The shortfall is counted in points: 50 needed and 20 held give "You Need 30 More Point ".
      if (this.userPoints < this.purchasePoints) {
        int needed = this.purchasePoints - this.userPoints;
        this.pointsMessageView.setText(String.format(Locale.getDefault(), "You Need %d More Point ", new Object[]{needed}));
      }      else if (this.userPoints > this.purchasePoints) {
        this.pointsMessageView.setText("You are eligible to buy from points");
      }      else if (this.userPoints == this.purchasePoints) {
        this.pointsMessageView.setText("You are eligible to buy from points");
      }      else {
        this.pointsMessageView.setText("");
        this.pointsMessageView.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      LogUtil.logError(e, LogUtil.newBuilder("Setadapter: "), TAG);
    }

    this.descriptionView.setText(AppUtils.fromHtmlText(details.testDescription));

    // Shows the same bundled drawable whatever item is bound.
    AppUtils.loadImage(this, this.thumbView, Integer.valueOf(R.drawable.test_series1));

    // The buy-now button gets its action only here, so it does nothing until the data has been
    // bound.
    this.buyNowButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The purchase points are this activity's parsed value, while every other extra comes from
        // the bound item.
        PaidTestDetailsActivity.this.startActivity((new Intent(PaidTestDetailsActivity
            .this, PaymentSelectTestActivity.class)).putExtra("mtid", details.moduleTypeId).putExtra
            ("moduleid", details.moduleId).putExtra("modulename", details.moduleName).putExtra("courseid", details.courseId
        )
            .putExtra("coursename", details.courseName
            ).putExtra("subjectid", details.subjectId
            ).putExtra("subjectname", details.subjectName
            ).putExtra("chapterid", details.chapterId
            ).putExtra("chaptername", details.chapterName
            ).putExtra("price", details.finalPrice
            ).putExtra("testname", details.testName
            ).putExtra("testoriginalprice", details.testPrice
            ).putExtra("timeinmilisec", details.examDuration
            ).putExtra("purchasepoint", PaidTestDetailsActivity.this.purchasePoints
            ).putExtra("maxdiscountpoints", details.maxPurchasePoints
            ).putExtra("testid", details.testId
        ));
        // Finishing removes this screen, so going back from the payment screen does not return
        // here.
        PaidTestDetailsActivity.this.finish();
      }
    });
    // Hidden only after all views are filled, so the placeholder covers the loading period.
    this.hideShimmer();

  }
}
