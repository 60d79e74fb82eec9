/*
 * Shows the instructions for a quiz before it starts. onCreate reads the test id, name, subject,
 * chapter, description and duration from the launching intent. It loads a banner ad, and shows it
 * only when the ad preference reports a revenue ad. It renders the description as HTML and shows
 * the duration as minutes and seconds. The start button opens the quiz screen with the same test
 * data and closes this one, while a rounded back button just closes it.
 */
package com.calmelix.ui.activity.quiz;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.effects.AdPreferences;
import app.util.AppUtils;
import app.ui.span.HtmlTextViewHelper;

import app.logging.LogUtil;
import com.google.android.gms.ads.AdRequest;

import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.calmelix.ui.activity.dashboard.QuiznewActivity;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import java.util.Locale;

public class QuizInstructionActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Empty by default, but onCreate overwrites each of them with an intent extra, which may be
   * null.
   */
  public String testId = "", testName = "", subName = "", description = "", chapterName = "";
  public Button startButton;
  public TextView nameView, subnameView, durationView;
  public HtmlTextView descriptionView;

  /**
   * Static, so it is shared by every instance; onCreate overwrites it, and onClick forwards
   * whatever value it holds at click time.
   */
  public static long timeInMillis = 1000;
  public AdPreferences connectionChecker;
  public AdView adView;
  public FrameLayout bannerLayout;
  public AppButton backButton;

  public final Drawable getTintedDrawable(int resId, int color) {
    Drawable drawable = AppCompatResources.getDrawable(this, resId);
    if (color != -1L) {
      drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    return drawable;
  }

  @Override
  public void onClick(View view) {
    // Only the start button is handled here; it bumps the shared pendingRequests counter before
    // opening the quiz.
    int viewId = view.getId();
    if (viewId == R.id.btnstarttest) {
      AppUtils.pendingRequests++;
      startActivity((new Intent(this, QuiznewActivity.class))
          .putExtra("testid", testId)
          .putExtra("testname", testName)
          .putExtra("timeinmilisec", timeInMillis)
          .putExtra("subname", subName)
      );
      finish();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Intent intent = this.getIntent();
    this.testId = intent.getStringExtra("testid");
    this.testName = intent.getStringExtra("testname");
    this.subName = intent.getStringExtra("subname");
    this.description = intent.getStringExtra("des");
    this.chapterName = intent.getStringExtra("chaptername");
    // The "timeinmilisec" extra must be present and hold a whole number, since parseLong throws on
    // null or other text and nothing here catches it.
    timeInMillis = Long.parseLong(intent.getStringExtra("timeinmilisec"));
    AppUtils.noop();
    this.setContentView(R.layout.activity_quiz_instruction);

    this.connectionChecker = AdPreferences.getInstance(this);

    bannerLayout = findViewById(R.id.flbanner);
    adView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();

    // The ad is requested in every case; the revenue check below only changes whether its views
    // are made visible.
    adView.loadAd(adRequest);

    if (this.connectionChecker.isRevenueAd()) {
      adView.setVisibility(View.VISIBLE);
      bannerLayout.setVisibility(View.VISIBLE);
    }

    backButton=(AppButton)findViewById(R.id.roundedNavButton);

    getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
    // "#ffffff" parses to -1, which getTintedDrawable treats as no tint, so the white tint is set here.
    Drawable backIcon = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, -1);
    backIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
    backButton.setIcon(backIcon,getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    this.startButton = this.findViewById(R.id.btnstarttest);
    this.nameView = this.findViewById(R.id.txttestname);
    this.descriptionView = this.findViewById(R.id.txttestdes);

    // The helper is bound to the same view that renders the HTML description.
    descriptionView.setHtml(description, new HtmlTextViewHelper(descriptionView));
    nameView.setText(LogUtil.newBuilder("") + testName);

    durationView = findViewById(R.id.txttestduration);
    this.subnameView = this.findViewById(R.id.txttestsubnchname);

    // The duration is formatted with worked numbers such as 90000 ms giving 90 s, which is 1 min
    // 30 s and shows as "01:30 Min". A value above Integer.MAX_VALUE makes parseInt throw.
    String durationText = String.valueOf(timeInMillis);
    TextView durationTarget = this.durationView;
    Object[] formatArgs = new Object[1];
    int totalSeconds = Integer.parseInt(durationText) / 1000;
    int minutes = totalSeconds / 60;
    int seconds = totalSeconds % 60;
    Object[] timeArgs = new Object[2];
    timeArgs[0] = minutes;
    timeArgs[1] = seconds;
    formatArgs[0] = String.format(Locale.getDefault(), "%02d:%02d", timeArgs);
    durationTarget.setText(String.format("%s Min", formatArgs));
    startButton.setOnClickListener(this);
    subnameView.setText(String.format("%s(%s)", chapterName, subName));
    // Selecting the view lets a marquee-ellipsized TextView scroll text that is too long to fit.
    subnameView.setSelected(true);


  }
}
