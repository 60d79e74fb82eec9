/*
 * Runs the screen for buying a subject: it reads the subject, course, test, token and price
 * details from the launching Intent, lets the user lower the price with a promo code checked by
 * the server and with their points, then asks for a mobile number and passes everything to the
 * checksum activity. Price state is kept in the string fields originalPrice and currentPrice, the
 * double deductions promoAmount and pointsAmount, and the flags isPromoUsed and isPointsUsed. Each
 * change to a deduction ends in updateFinalPrice, which rebuilds currentPrice from originalPrice.
 * onCreate must run before any handler, because every view and animation field is bound there.
 */
package com.calmelix.ui.activity.purchase.subject;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.model.promo.PromoCode;
import app.purchase.subject.listener.PaymentSubjectBackListener;
import app.purchase.subject.listener.PaymentSubjectFinishListener;
import app.purchase.subject.listener.PromoCheckSubjectHandler;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;
import com.calmelix.ui.checksum.dn.ChecksumforSubjectssliderpurchase;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentSelectSubjectActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = PaymentSelectSubjectActivity.class.getSimpleName();
    /**
     * Set by the use-points and remove-points actions; together with pointsUsed it is passed to
     * the payment activity as "ispointused" and "totalpointused".
     */
    public boolean isPointsUsed;
    public double pointsUsed;
    public TextView itemAmountText;
    public boolean isPromoUsed;
    /**
     * Hex colour digits without the leading '#'; onCreate adds the '#' before Color.parseColor
     * tints the title.
     */
    public String accentColor = "FF7760";
    public TextView promoRightTotal;
    public TextView pointsRightTotal;
    /**
     * Copied from the "mtid" extra and forwarded as "orderid" when payment starts.
     */
    public String mtId = "";
    public String moduleId = "";
    public String courseName = "";
    public ImageView backImage;
    public RadioButton selectedRadio;
    public Button payNowButton;
    public String testName;
    public String timeInMilliseconds;
    public View pointAppliedMsg;
    public View promoAppliedMsg;
    public View promoUsedLayout;
    public Animation slideOutLeftAnim;
    public Animation slideInLeftAnim;

    public TextView appliedPromoText;
    public String chapterId;
    public String subjectId;
    public String subjectName;
    public String testId;
    public String description;
    public View pointUsedLayout;
    /**
     * Percentage cap shown in the points message and parsed as a double in the use-points branch;
     * a value that is not numeric makes that click throw out of onClick.
     */
    public String maxPoints;
    public String subjectToken;
    public TextView appliedPromoName;
    public ArrayList<PromoCode> promoList = new ArrayList<>();
    public String moduleToken = "";

    /**
     * Both prices start as the same "price" extra. currentPrice is the amount still payable and is
     * rewritten by each discount action, while originalPrice stays fixed as the base for every
     * recalculation.
     */
    public String currentPrice = "";
    public String originalPrice = "";
    public EditText promoCodeInput;
    public TextView removePromoView, promoPriceText;
    public TextView currentPointsText;
    public View pointsInfoLayout;
    public View discountLayout;
    public TextView removePointsView, appliedPointsText;
    public TextView usePointsView;
    public TextView pointsUsedText;
    public TextView removeDiscountView;
    public TextView invalidCodeText;
    public String moduleName = "";
    public String courseId = "";
    public String promoCode = "";
    public String promoDiscount = "";

    /**
     * Rupee amount taken off by the applied promo, such as 100 for a 20% code on 500; it stays 0
     * when no promo is applied.
     */
    public double promoAmount = 0;
    public boolean isPromoValid;
    /**
     * Rupee amount taken off by points, reset to 0 by the remove-points action.
     */
    public double pointsAmount = 0;
    public AppButton backButton;
    public TextView titleText;
    public String title;
    public Button redeemButton;
    public TextView totalPriceText;
    public TextView discountPercentText;
    public LinearLayout promoCodeLayout;
    public String testOriginalPrice;
    public RadioGroup paymentGroup;

    /**
     * Requires a non-empty string matching the platform's Patterns.PHONE expression; the dialog
     * adds its own length check on top of this.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The pay button stays hidden and unclickable until a payment radio is checked, so it cannot
     * be pressed with nothing chosen.
     */
    public void setupPaymentOptions() {
        paymentGroup = (RadioGroup) findViewById(R.id.radioSex);
        payNowButton = (Button) findViewById(R.id.btnpaynow);
        payNowButton.setVisibility(View.GONE);
        payNowButton.setClickable(false);
        paymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case shows the button if it is hidden and sets a label that fits the chosen
                // option; switching options later only changes the label.
                switch (i) {
                    case R.id.radioreedom:
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == View.INVISIBLE) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Reedom Now  ");
                        break;
                    case R.id.radiopaytm:
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == View.INVISIBLE) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Pay Now  ");
                        break;
                    case R.id.radiomanual:
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == View.INVISIBLE) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Continue  ");
                        break;
                }
            }
        });
        payNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked id is read on click rather than cached, so the latest radio choice
                // decides the action.
                int selectedId = paymentGroup.getCheckedRadioButtonId();

                selectedRadio = (RadioButton) findViewById(selectedId);
                if (selectedId == R.id.radiopaytm) {
                    // Mode 0 with an empty payment mode: after a valid number the dialog starts
                    // payment with "" as paymode.
                    showMobileDialog(0, "");
                } else if (selectedId == R.id.radioreedom) {
                    // the redeem option has no action here
                } else if (selectedId == R.id.radiomanual) {
                    // Mode 1: the dialog saves the number and closes without starting payment.
                    showMobileDialog(1, "");
                } else {
                    // Only reached when no radio is checked, which cannot happen while the button
                    // is hidden.
                    Toast.makeText(PaymentSelectSubjectActivity.this, "Please Select Your Best Option!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Applies a percentage promo to the original price, not to a price already lowered by points;
     * the points deduction is added back in later through updateFinalPrice.
     */
    public final void applyPromo(PromoCode promoCode) {
        if (promoCode != null) {
            try {
                // The success toast appears before parsing, so it still shows if either price
                // string fails to parse and the catch leaves the state unchanged.
                Toast.makeText(this, "Promo code Applied Successfully", Toast.LENGTH_SHORT).show();
                double originalAmount = Double.parseDouble(originalPrice);
                // Worked case: originalPrice "500" with promoDiscount "20" gives 500 * 80 / 100 =
                // 400.
                double amount = originalAmount * (100 - Double.parseDouble(promoCode.promoDiscount)) / 100;
                // Nothing is updated when currentPrice is null or empty, so the promo is only
                // stored while a price is loaded.
                if (currentPrice != null && !currentPrice.equals("")) {
                    currentPrice = "";
                    currentPrice = String.valueOf(amount);
                    this.promoCode = promoCode.promoCode;
                    this.promoDiscount = promoCode.promoDiscount;
                    discountLayout.setVisibility(View.GONE);
                    promoUsedLayout.setVisibility(View.VISIBLE);
                    invalidCodeText.setVisibility(View.GONE);
                    // The deduction is original minus discounted, 500 - 400 = 100, and it is kept
                    // in promoAmount for later recalculations.
                    double p_ = Double.parseDouble(originalPrice) - amount;
                    String p = String.valueOf(p_);
                    Log.e(TAG, "SetPromo:p_: " + p_);
                    this.promoAmount = p_;
                    // The "##.##" pattern drops trailing zeros and keeps at most two decimals, so
                    // 100.0 shows as "100" and 33.333 as "33.33".
                    promoPriceText.setText(String.format("-₹%s", new DecimalFormat("##.##").format(p_)));
                    appliedPromoName.setText(String.format("Promo - (%s)", promoCode.promoCode.toUpperCase()));
                    // This text is replaced shortly afterwards by togglePromoLayout(true), which
                    // writes the promo code followed by the success message into the same view.
                    appliedPromoText.setText("-₹" + currentPrice);
                    discountPercentText.setText(String.format("%s %%", promoCode.promoDiscount));
                    finalPriceText.setText(String.format("₹%s", currentPrice));
                    isPromoUsed = true;
                    // Recomputes currentPrice so that any points deduction is applied too; with 50
                    // points already used, the 500 example ends at 500 - (100 + 50) = 350.0.
                    updateFinalPrice("SetPromo", p_);

                    togglePromoLayout(true);
                }
                Log.e(TAG, "SetPromo: amount" + amount);
            } catch (Exception e) {
                Log.e(TAG, "SetPromo: catch" + e.getMessage());
            }
        }
    }

    /**
     * A color of -1 leaves the drawable untinted. Color.WHITE is also -1, so asking for white
     * returns the drawable without a filter, which is why onCreate tints the back arrow a second
     * time.
     */
    public final Drawable getTintedDrawable(int resId, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, resId);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        return drawable;
    }

    /**
     * true hides the promo entry row and shows the applied message; false reverses this. The
     * outgoing view starts its animation before being hidden, and the incoming view is made
     * visible before its animation starts.
     */
    public final void togglePromoLayout(boolean toggle) {
        if (toggle) {
            promoCodeLayout.startAnimation(slideOutLeftAnim);
            promoCodeLayout.setVisibility(View.GONE);

            promoAppliedMsg.setVisibility(View.VISIBLE);
            promoAppliedMsg.startAnimation(slideInLeftAnim);
            appliedPromoText.setText(String.format("%s - Applied Successfully", promoCode));
            // promoAmount is shown as a raw double, so 100 appears as "-₹100.0", unlike the
            // rounded format used in applyPromo.
            promoRightTotal.setText(String.format("-₹%s", promoAmount));
        } else {
            promoAppliedMsg.startAnimation(slideOutLeftAnim);
            promoAppliedMsg.setVisibility(View.GONE);

            promoCodeLayout.setVisibility(View.VISIBLE);
            promoCodeLayout.startAnimation(slideInLeftAnim);
        }
    }

    public TextView finalPriceText;

    /**
     * Hands the whole purchase state to the checksum activity and then calls finish(), so Back
     * from there does not come back to this screen.
     */
    public final void startPayment(String paymode) {
        Intent go = new Intent(this, ChecksumforSubjectssliderpurchase.class);
        go.putExtra("orderid", mtId);
        // Both "price" and "promodiscountafterprice" carry currentPrice, so updateFinalPrice must
        // already have run for the amount to include every deduction.
        go.putExtra("price", currentPrice);
        go.putExtra("moduleid", moduleId);
        go.putExtra("moduletoken", moduleToken);
        // Always false here because this screen buys a subject; the module ids are forwarded as
        // received.
        go.putExtra("ismodule", false);
        go.putExtra("paymode", paymode);
        go.putExtra("ispurchasefromopromo", this.isPromoUsed);
        go.putExtra("promocode", promoCode);
        go.putExtra("promodiscount", promoDiscount);
        go.putExtra("promodiscountbeforeprice", originalPrice);
        go.putExtra("promodiscountafterprice", currentPrice);
        go.putExtra("ispromovalid", isPromoValid);
        go.putExtra("testid", testId);
        go.putExtra("testname", testName);
        go.putExtra("subjectid", subjectId);
        go.putExtra("subjectname", subjectName);
        go.putExtra("subject_token", subjectToken);
        go.putExtra("courseid", courseId);
        go.putExtra("coursename", courseName);
        go.putExtra("modulename", moduleName);
        go.putExtra("chapterid", chapterId);
        go.putExtra("timeinmilisec", timeInMilliseconds);
        go.putExtra("des", description);
        go.putExtra("ispointused", isPointsUsed);
        go.putExtra("totalpointused", pointsUsed);
        go.putExtra("title", title);
        startActivity(go);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered with this activity by view id; the radio button and
        // back controls have their own listeners.
        switch (v.getId()) {
            case R.id.btnredeem:
                String pCode = promoCodeInput.getText().toString().trim();
                // The input is trimmed first, so a code of only spaces is treated as empty and
                // marked with an error instead of being sent.
                if (pCode.equals("") || pCode.isEmpty()) {
                    promoCodeInput.setError("Please Enter Code");
                } else {
                    // The device and account identifiers come from the "prefs" store of the
                    // application instance and default to "" when missing.
                    SharedPreferences sp = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
                    RequestParams requestParams = new RequestParams();
                    requestParams.add("email", sp.getString("str_email", ""));
                    requestParams.add("_android_id", sp.getString("str_androidid", ""));
                    requestParams.add("_imei", sp.getString("str_imei", ""));
                    requestParams.add("promocode", pCode);
                    requestParams.add("subjectid", subjectId);
                    requestParams.add("subject_token", subjectToken);
                    requestParams.add("issubject", "true");
                    requestParams.add("moduleid", moduleId);
                    requestParams.add("ismodule", "false");
                    Log.e(TAG, "Checkpromovalidornot: requestParams:" + requestParams);
                    // The response goes to PromoCheckSubjectHandler, which is given this activity;
                    // nothing on this screen changes until that handler acts.
                    RequestSender.postWithData(AppUtils.GET_PROMO_API_URL, requestParams, new PromoCheckSubjectHandler(PaymentSelectSubjectActivity.this));
                }
                break;
            case R.id.llpaytmwallet:
                // The four wallet, card and net-banking rows all open the dialog in mode 0 and
                // pass their own tag on as the payment mode.
                showMobileDialog(0, "llpaytmwallet");
                break;
            case R.id.llcc:
                showMobileDialog(0, "llcc");

                break;
            case R.id.lldc:
                showMobileDialog(0, "lldc");

                break;
            case R.id.llnb:
                showMobileDialog(0, "llnb");

                break;
            case R.id.txtpointremove:
                // Clears every points field before recalculating so that updateFinalPrice takes
                // the promo-only or no-discount branch.
                isPointsUsed = false;
                pointsUsed = 0;
                pointsAmount = 0;
                Log.e(TAG, "onClick: originalprice" + originalPrice);
                pointsInfoLayout.setVisibility(View.VISIBLE);
                pointAppliedMsg.setVisibility(View.GONE);
                pointUsedLayout.setVisibility(View.GONE);
                if (currentPrice != null && !currentPrice.equals("")) {
                    currentPrice = "";
                    currentPrice = originalPrice;
                    finalPriceText.setText(currentPrice);
                }
                // With a 100 promo on 500, this yields "400.0" again; with no promo it shows the
                // original price.
                updateFinalPrice("txtpointremove", 0);
                togglePointsLayout(false);
                break;
            case R.id.txtremovepromo:
                // isPromoUsed is not cleared here, so updateFinalPrice still takes a promo branch,
                // and with promoAmount at 0 the result is the original price minus any points.
                promoCode = "";
                promoDiscount = "0";
                promoAppliedMsg.setVisibility(View.GONE);
                promoCodeLayout.setVisibility(View.VISIBLE);
                promoUsedLayout.setVisibility(View.GONE);
                promoCodeInput.setText("");
                promoCodeInput.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                promoAmount = 0;
                if (currentPrice != null && !currentPrice.equals("")) {
                    currentPrice = "";
                    currentPrice = originalPrice;
                    finalPriceText.setText(currentPrice);
                }
                updateFinalPrice("txtremovepromo", 0);
                togglePromoLayout(false);
                break;
            case R.id.txtremovediscount:
                redeemButton.setVisibility(View.VISIBLE);
                promoCodeInput.setVisibility(View.VISIBLE);
                promoCodeInput.setText("");
                discountLayout.setVisibility(View.GONE);

                Log.e(TAG, "onClick: originalprice:" + originalPrice);
                Log.e(TAG, "onClick: price:" + currentPrice);
                // Fields are reset only when the two prices differ; if no discount changed the
                // price, the strings and flags are left alone.
                if (!originalPrice.equals(currentPrice)) {
                    isPromoUsed = false;
                    isPromoValid = false;
                    promoCode = "";
                    promoDiscount = "";
                    currentPrice = originalPrice;
                    // Unlike the other remove actions, this one does not call updateFinalPrice, so
                    // any points deduction is not subtracted from the shown price.
                    finalPriceText.setText(String.format("₹%s", currentPrice));
                }

                break;
            case R.id.txtusenowpoints:
                // The displayed points count is parsed as an int, so a value that is not numeric
                // throws out of onClick before anything changes.
                int mycurrentPoints = Integer.parseInt(MyApplication.placeholderText);
                double price1 = Double.parseDouble(originalPrice);
                double maxPointsAmount = Double.parseDouble(maxPoints);
                // needPrice is the rupee amount the points may cover, found from the max-points
                // value and the original price by the module screen's helper.
                double needPrice = PaymentSelectModuleActivity.calculatePercentage(maxPointsAmount, price1);

                Log.e(TAG, "onClick: needprice:" + needPrice);
                Log.e(TAG, "onClick: price1:" + price1);
                Log.e(TAG, "onClick: maxpointtobeuse:" + maxPointsAmount);
                Log.e(TAG, "onClick: currpoints:" + mycurrentPoints);
                // When the points exceed the price, needPrice is used as the deduction and cast to
                // whole points. For example, if needPrice were 75.5 on a price of 500, pointsUsed
                // would be 75 while currentPrice would be 424.5.
                if (mycurrentPoints > price1) {
                    Log.e(TAG, "onClick: point is high from price");
                    Log.e(TAG, "onClick: needprice" + needPrice);
                    Log.e(TAG, "onClick: maxpointtobeuse" + maxPointsAmount);
                    pointsUsed = (int) needPrice;
                    pointsAmount = pointsUsed;
                    currentPrice = String.valueOf(price1 - needPrice);
                    isPointsUsed = true;
                    try {
                        pointsUsedText.setText("₹" + needPrice);
                        pointUsedLayout.setVisibility(View.VISIBLE);
                        // An animation moving just one pixel along x is attached to the row rather
                        // than started, so it plays when the row is next drawn.
                        TranslateAnimation slideAnim = new TranslateAnimation(0, 1, 0, 0);
                        pointUsedLayout.setAnimation(slideAnim);
                        finalPriceText.setText(String.format("₹%s", currentPrice));
                        pointsInfoLayout.setVisibility(View.GONE);
                        updateFinalPrice("point is high from price", 0);
                    } catch (Exception e) {
                        pointsUsedText.setText("₹" + currentPrice);
                        Log.e(TAG, "onClick: catch" + e.getMessage());
                    }
                } else if (mycurrentPoints <= price1) {
                    Log.e(TAG, "onClick: point is low and price is high");
                    isPointsUsed = true;
                    // If needPrice equals the points exactly, neither branch runs, so pointsUsed,
                    // pointsAmount and currentPrice keep their earlier values while isPointsUsed
                    // is still set to true.
                    if (needPrice > mycurrentPoints) {
                        Log.e(TAG, "onClick: needprice is high");
                        pointsUsed = mycurrentPoints;
                        currentPrice = String.valueOf(price1 - mycurrentPoints);
                        pointsAmount = pointsUsed;
                    } else if (needPrice < mycurrentPoints) {
                        Log.e(TAG, "onClick: needprice is low");
                        currentPrice = String.valueOf(price1 - needPrice);
                        pointsUsed = needPrice;
                        pointsAmount = pointsUsed;
                    }

                    try {
                        pointsUsedText.setText("₹" + pointsUsed);
                        pointUsedLayout.setVisibility(View.VISIBLE);
                        TranslateAnimation slideAnim = new TranslateAnimation(0, 1, 0, 0);
                        pointUsedLayout.setAnimation(slideAnim);
                        finalPriceText.setText(String.format("₹%s", currentPrice));
                        pointsInfoLayout.setVisibility(View.GONE);
                        // When a promo is already applied, this recomputes the price as original
                        // minus both deductions, so the order in which promo and points were
                        // applied does not change the result.
                        updateFinalPrice("point is low and price is high", 0);
                    } catch (Exception e) {
                        pointsUsedText.setText("₹" + currentPrice);
                        Log.e(TAG, "onClick: catch" + e.getMessage());
                    }

                } else if (mycurrentPoints == price1) {
                    Log.e(TAG, "onClick: point and price is equal");
                } else {
                    Log.e(TAG, "onClick: something went wrong");
                }
                // This call sits outside the if chain, so the applied-points message is shown even
                // on a path that set no deduction, and it then shows the current pointsAmount.
                togglePointsLayout(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads all purchase details from the extras first. A missing extra leaves the field null,
        // and a null originalPrice later makes each price calculation fail inside its try block.
        super.onCreate(savedInstanceState);
        AppUtils.noop();
        Intent intent = getIntent();
        this.mtId = intent.getStringExtra("mtid");
        this.moduleId = intent.getStringExtra("moduleid");
        this.moduleName = intent.getStringExtra("modulename");
        this.courseId = intent.getStringExtra("courseid");
        this.courseName = intent.getStringExtra("coursename");
        this.subjectId = intent.getStringExtra("subjectid");
        this.subjectName = intent.getStringExtra("subjectname");
        this.chapterId = intent.getStringExtra("chapterid");
        String chapterName = intent.getStringExtra("chaptername");
        currentPrice = intent.getStringExtra("price");
        this.testName = intent.getStringExtra("testname");
        this.testId = intent.getStringExtra("testid");
        testOriginalPrice = intent.getStringExtra("testoriginalprice");
        // originalPrice is taken from the same "price" extra as currentPrice, so no discount is
        // applied at the start.
        originalPrice = intent.getStringExtra("price");
        this.timeInMilliseconds = intent.getStringExtra("timeinmilisec");
        this.subjectToken = intent.getStringExtra("subject_token");
        this.description = intent.getStringExtra("des");
        this.maxPoints = intent.getStringExtra("max_points");
        this.title = intent.getStringExtra("title");

        setContentView(R.layout.activity_payment_select);

        promoCodeInput = (EditText) findViewById(R.id.etpromo);
        // The two slide animations are shared by the promo and points toggles, so they must be
        // loaded before either toggle can run.
        slideOutLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInLeftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);

        Animation slideInRightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        findViewById(R.id.llpaytmwallet).setOnClickListener(this);
        findViewById(R.id.llcc).setOnClickListener(this);
        findViewById(R.id.lldc).setOnClickListener(this);
        findViewById(R.id.llnb).setOnClickListener(this);
        pointsUsedText = (TextView) findViewById(R.id.txtpointused);
        pointsInfoLayout = findViewById(R.id.llinfopoints);
        pointAppliedMsg = findViewById(R.id.llpointappiliedmsg);
        promoUsedLayout = findViewById(R.id.llpromoused);
        promoUsedLayout.setVisibility(View.GONE);
        promoAppliedMsg = findViewById(R.id.llpromoappiliedmsg);
        promoPriceText = (TextView) findViewById(R.id.txtpromopriceinrs);
        appliedPromoName = (TextView) findViewById(R.id.txtappliedpromoname);
        pointsRightTotal = (TextView) findViewById(R.id.txtinfousedpointrighttotal);

        usePointsView = (TextView) findViewById(R.id.txtusenowpoints);
        pointUsedLayout = findViewById(R.id.llpointusedlayout);
        pointUsedLayout.setVisibility(View.GONE);
        removePointsView = (TextView) findViewById(R.id.txtpointremove);
        removePointsView.setOnClickListener(this);
        currentPointsText = (TextView) findViewById(R.id.txtmycurrentpoints);
        // Shows the raw point count and the max-points percentage exactly as received.
        currentPointsText.setText(String.format("You have %s points ,use now to get upto %s%% off on price ", MyApplication.placeholderText, maxPoints));
        usePointsView.setOnClickListener(this);
        removeDiscountView = (TextView) findViewById(R.id.txtremovediscount);
        removePromoView = (TextView) findViewById(R.id.txtremovepromo);
        promoRightTotal = (TextView) findViewById(R.id.txtinfousedpromorighttotal);
        appliedPointsText = (TextView) findViewById(R.id.txtappliedpoints);
        appliedPromoText = (TextView) findViewById(R.id.txtappliedpromo);
        appliedPointsText.setText("");
        appliedPromoText.setText("");
        promoCodeLayout = (LinearLayout) findViewById(R.id.llpromocode);
        invalidCodeText = (TextView) findViewById(R.id.txtinvalidcode);
        totalPriceText = (TextView) findViewById(R.id.txttotalprice);
        finalPriceText = (TextView) findViewById(R.id.txtfinalpayments);
        discountPercentText = (TextView) findViewById(R.id.txtdiscountinper);
        moduleNameText = (TextView) findViewById(R.id.txtmodulename);
        courseNameText = (TextView) findViewById(R.id.txtcoursename);
        discountPercentText.setText("");
        invalidCodeText.setVisibility(View.GONE);
        removeDiscountView.setOnClickListener(this);
        removePromoView.setOnClickListener(this);
        redeemButton = (Button) findViewById(R.id.btnredeem);
        discountLayout = findViewById(R.id.llshowdiscount);
        discountLayout.setVisibility(View.GONE);
        findViewById(R.id.llitemamount);
        itemAmountText = (TextView) findViewById(R.id.txtitemAmount);
        itemAmountText.setText("₹" + originalPrice);
        redeemButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.txt_title);
        ImageView subjectBg = (ImageView) findViewById(R.id.imgsubbg);
        backImage = (ImageView) findViewById(R.id.back_img_btn);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called after the layout is set because it looks up the radio group and the pay button by
        // id.
        setupPaymentOptions();
        promoCodeInput = (EditText) findViewById(R.id.etpromo);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        titleText.setText("");
        titleText.setTextColor(Color.parseColor("#" + accentColor));
        AppUtils.setTypeface(titleText, "fonts/GothamSSm-Bold.otf");

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new PaymentSubjectBackListener(this));
        backButton = (AppButton) findViewById(R.id.roundedNavButton1);
        // Parsing "#FFFFFF" gives -1, which getTintedDrawable reads as no tint, so the next line
        // applies the white filter directly.
        Drawable backArrowDrawable = getTintedDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        backArrowDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        backButton.setIcon(backArrowDrawable, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        backButton.setBackgroundColor(Color.parseColor("#00000000"));
        backButton.setOnClickListener(new PaymentSubjectFinishListener(this));
        // Builds HTML showing the test's original price struck through next to the current price;
        // on API 24 and above the compact parsing mode is used.
        String string1 = "<pre>₹<s>" + testOriginalPrice + "</s>" + "  ₹" + currentPrice + "</pre>";
        Log.e(TAG, "Setdata: string1:" + string1);
        totalPriceText.setText(!TextUtils.isEmpty(string1) ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? (Html.fromHtml(string1, Html.FROM_HTML_MODE_COMPACT)) : (Html.fromHtml(string1))) : null);
        finalPriceText.setText(String.format("₹%s", currentPrice));
        // The view named for the module shows the subject; setSelected(true) lets a marquee text
        // view scroll long names.
        moduleNameText.setText("Subject:" + subjectName);
        moduleNameText.setSelected(true);
        courseNameText.setVisibility(View.GONE);
        courseNameText.setText(moduleName + "-" + courseName);
    }

    /**
     * Mirrors togglePromoLayout for the points rows; the applied text shows pointsAmount as a
     * double, such as "50.0 Point Used Successfully".
     */
    public final void togglePointsLayout(boolean toggle) {
        if (toggle) {
            pointsInfoLayout.startAnimation(slideOutLeftAnim);
            pointsInfoLayout.setVisibility(View.GONE);
            pointAppliedMsg.setVisibility(View.VISIBLE);
            pointAppliedMsg.startAnimation(slideInLeftAnim);
            appliedPointsText.setText(String.format("%s Point Used Successfully", pointsAmount));
            pointsRightTotal.setText(String.format("-₹%s", pointsAmount));
        } else {
            pointAppliedMsg.startAnimation(slideOutLeftAnim);
            pointAppliedMsg.setVisibility(View.GONE);
            pointsInfoLayout.setVisibility(View.VISIBLE);
            pointsInfoLayout.startAnimation(slideInLeftAnim);
        }
    }

    /**
     * Mode 0 saves the number and starts payment with paymentMode; mode 1 saves it and only closes
     * the dialog; any other mode does neither after saving.
     */
    public final void showMobileDialog(int i, final String paymentMode) {
        final Dialog dialog = new Dialog(PaymentSelectSubjectActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
        dialog.setContentView(R.layout.custom_dialog_mobile);
        final EditText text = dialog.findViewById(R.id.etmobile);

        // Copies the window's current attributes and changes only size and gravity, so the dialog
        // is wrapped to its content and centred without losing its other settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog_) {
                dialog_.dismiss();
            }
        });

        TextView sharelink = dialog.findViewById(R.id.tvShare);
        sharelink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mobile = text.getText().toString().trim();
                // Besides the pattern check, the trimmed number must be exactly 10 characters, so
                // "12345 67890" (11 characters) is rejected even though it matches the phone
                // pattern.
                if (mobile.isEmpty() || !isValidPhone(mobile)
                        || text.getText().toString().toString().length() < 10 || mobile.length() > 10) {
                    text.requestFocus();
                    text.setError("Please Enter Your Valid Mobile NO.");
                } else {
                    SharedPreferences sp = getSharedPreferences("prefs", MODE_PRIVATE);
                    SharedPreferences.Editor spe = sp.edit();
                    // The number is saved under "str_mymobile" in "prefs" before the dialog
                    // closes, so it is stored before startPayment launches the next screen.
                    spe.putString("str_mymobile", mobile);
                    spe.apply();

                    if (i == 0) {
                        // The dialog is dismissed before startPayment calls finish(), so it is not
                        // left attached to a finishing activity.
                        dialog.dismiss();
                        startPayment(paymentMode);
                    } else if (i == 1) {
                        dialog.dismiss();

                    }

                }
            }
        });
    }

    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public TextView moduleNameText;
    public TextView courseNameText;

    // Recomputes the payable amount from the original price and the applied point and promo discounts.
    public final void updateFinalPrice(String s, double Val) {
        // A price that cannot be parsed is logged in the catch, and both currentPrice and the
        // shown total keep their previous values.
        try {
            Log.e(TAG, "updatefinalprice: s:" + s);
            Log.e(TAG, "updatefinalprice: ispurchasefromopromo:" + isPromoUsed);
            Log.e(TAG, "updatefinalprice: ispointused:" + isPointsUsed);
            double org_price = Double.parseDouble(originalPrice);
            Log.e(TAG, "updatefinalprice: org_price" + org_price);


            // The branches rebuild the price from originalPrice instead of chaining from
            // currentPrice, so applying or removing a deduction twice never counts it twice. Val
            // does not affect the result and is only logged in the combined branch.
            if (isPointsUsed && !isPromoUsed) {
                Log.e(TAG, "updatefinalprice: ispointused" + isPointsUsed);
                Log.e(TAG, "updatefinalprice: price:" + currentPrice);
                currentPrice = String.valueOf(org_price - pointsAmount);
                finalPriceText.setText(String.format("₹%s", org_price - pointsAmount));
            } else if (isPromoUsed && !isPointsUsed) {
                Log.e(TAG, "updatefinalprice: ispurchasefromopromo:" + isPromoUsed);

                currentPrice = String.valueOf(org_price - promoAmount);
                finalPriceText.setText(String.format("₹%s", org_price - promoAmount));
            } else if (isPointsUsed && isPromoUsed) {
                Log.e(TAG, "updatefinalprice: ispointused && isPromoused");

                Log.e(TAG, "updatefinalprice: ispointused && isPromoused:" + Val);
                // Worked case: original 500, promo 100 and points 50 give currentPrice "350.0".
                currentPrice = String.valueOf(org_price - (promoAmount + pointsAmount));

                finalPriceText.setText(String.format("₹%s", org_price - (promoAmount + pointsAmount)));
            } else {
                Log.e(TAG, "updatefinalprice:  ");
                // With neither flag set, only the shown text goes back to the original price;
                // callers that need currentPrice reset assign it themselves before calling.
                finalPriceText.setText(String.format("₹%s", originalPrice));
            }
        } catch (Exception e) {
            Log.e(TAG, "updatefinalprice: catch:" + e.getMessage());
        }
    }
}
