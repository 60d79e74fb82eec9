/*
 * Shows a checkout screen for a paid test, lets the user lower the price with a promo code or
 * reward points, and then hands off to a payment activity. onCreate reads the test, chapter and
 * price details from the launching intent and fills the summary. The redeem, remove and use-points
 * controls change the shared fields price, promoDiscount and pointsUsed and the flags
 * isPromoApplied and isPointsUsed. updateFinalPrice rebuilds the payable amount from originalPrice
 * and those fields. A chosen payment option opens a mobile-number dialog, which stores the number
 * and, in payment mode, calls startPayment to forward the purchase fields to ChecksumforTest.
 */
package com.calmelix.ui.activity.purchase.test;

import android.animation.ObjectAnimator;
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
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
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
import app.purchase.test.handlers.PaidTestPromoResponseHandler;
import app.purchase.test.handlers.PaymentTestBackListener;
import app.purchase.test.handlers.PaymentTestFinishListener;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;
import com.calmelix.ui.checksum.dn.ChecksumforTest;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PaymentSelectTestActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = PaymentSelectTestActivity.class.getSimpleName();

    /**
     * Hex colour digits without the leading '#'; onCreate adds '#' before Color.parseColor, so the
     * value must stay a valid six- or eight-digit hex colour.
     */
    public String themeColor = "FF7760";
    public String orderId = "";
    public String moduleId = "";
    public String moduleToken = "";
    /**
     * Current payable amount as a string. Promo, points and remove actions overwrite it, and
     * startPayment sends it as both "price" and "promodiscountafterprice". After points are used
     * it holds a decimal form such as "375.0".
     */
    public String price = "";
    /**
     * Price from the launching intent, kept as the baseline for updateFinalPrice, the promo
     * discount amount and the remove actions.
     */
    public String originalPrice = "";
    public String moduleName = "";
    public String courseName = "";
    public String courseId = "";
    /**
     * The promo code and its percentage text (promoDiscountText) are both forwarded by
     * startPayment. Removing the promo blanks the code and sets the percentage to "0".
     */
    public String promoCode = "";
    public String promoDiscountText = "";
    public String testOriginalPrice;
    /**
     * Parsed as a double when points are applied and passed with the original price to
     * calculatePercentage, which gives the rupee amount that points may cover.
     */
    public String maxDiscountPoints = "";
    public String testId;
    public String testName;
    public String subjectId;
    public String subjectName;
    public String chapterId;
    public String chapterName;
    public String timeInMilliSec;
    public TextView discountPercentText;
    public EditText promoEditText;
    public TextView invalidCodeText;
    public LinearLayout promoCodeLayout;
    public Button redeemButton;
    public TextView moduleNameText;
    public TextView courseNameText;
    public ImageView backButton;
    public Button payNowButton;
    public TextView totalPriceText;
    public ArrayList<PromoCode> promoList = new ArrayList<>();
    public TextView finalPriceText;
    public TextView itemAmountText;
    public TextView promoPriceText;
    public TextView appliedPromoName;
    public TextView appliedPromoText;
    public TextView pointsRightTotal;
    public TextView appliedPointsText;
    public TextView currentPointsText;
    public TextView promoDiscountTotalText;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView titleText;
    public AppButton navButton;
    /**
     * Rupee amount the promo removes from originalPrice, not the percentage. updateFinalPrice
     * subtracts it.
     */
    public double promoDiscount = 0.0;
    public TextView removePromoText;
    public TextView removeDiscountText;
    public int pointsInfoHeight;
    public View discountLayout;
    public View promoAppliedLayout;
    public View promoUsedLayout;
    public View pointsInfoLayout;
    public Animation slideOutAnim;
    public Animation slideInAnim;
    /**
     * updateFinalPrice reads isPromoApplied and isPointsUsed to pick which deductions apply.
     * isPromoValid is forwarded by startPayment and cleared by the remove-discount action.
     */
    public boolean isPromoApplied, isPromoValid, isPointsUsed;
    public View pointsAppliedLayout;
    public View pointsUsedLayout;
    public TextView removePointsText;
    public TextView usePointsText;
    public TextView pointsUsedText;
    /**
     * Points amount subtracted from the price. The use-points action keeps it equal to
     * totalPointsUsed, which is the value sent to the payment screen.
     */
    public double pointsUsed = 0.0;
    public RadioGroup paymentRadioGroup;
    public RadioButton selectedRadio;
    public double totalPointsUsed = 0;

    /**
     * Returns false for null or empty input; otherwise returns whether the whole string matches
     * the platform phone pattern. The dialog adds its own ten-character length check.
     */
    public static boolean isValidPhone(String target) {
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.noop();

        // price and originalPrice both come from the same "price" extra, so the screen starts with
        // no deduction. The two only diverge after a promo or points action.
        Intent i = getIntent();
        orderId = i.getStringExtra("mtid");
        moduleId = i.getStringExtra("moduleid");
        moduleName = i.getStringExtra("modulename");
        courseId = i.getStringExtra("courseid");
        courseName = i.getStringExtra("coursename");
        subjectId = i.getStringExtra("subjectid");
        subjectName = i.getStringExtra("subjectname");
        chapterId = i.getStringExtra("chapterid");
        chapterName = i.getStringExtra("chaptername");
        price = i.getStringExtra("price");
        testName = i.getStringExtra("testname");
        testId = i.getStringExtra("testid");
        testOriginalPrice = i.getStringExtra("testoriginalprice");
        maxDiscountPoints = i.getStringExtra("maxdiscountpoints");
        originalPrice = i.getStringExtra("price");
        timeInMilliSec = i.getStringExtra("timeinmilisec");
        i.getIntExtra("purchasepoint", 0);

        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_payment_select);

        // These two animations are shared by setPromoApplied and setPointsApplied for the outgoing
        // and incoming panels.
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        AnimationUtils.loadAnimation(this, R.anim.slide_in_right);

        pointsAppliedLayout = findViewById(R.id.llpointappiliedmsg);
        promoUsedLayout = findViewById(R.id.llpromoused);
        promoUsedLayout.setVisibility(View.GONE);
        promoAppliedLayout = findViewById(R.id.llpromoappiliedmsg);
        promoPriceText = findViewById(R.id.txtpromopriceinrs);
        appliedPromoName = findViewById(R.id.txtappliedpromoname);
        pointsRightTotal = findViewById(R.id.txtinfousedpointrighttotal);
        removePromoText = findViewById(R.id.txtremovepromo);
        removePromoText.setOnClickListener(this);
        appliedPointsText = findViewById(R.id.txtappliedpoints);
        appliedPromoText = findViewById(R.id.txtappliedpromo);
        promoDiscountTotalText = findViewById(R.id.txtinfousedpromorighttotal);
        promoCodeLayout = findViewById(R.id.llpromocode);
        appliedPointsText.setText("");
        appliedPromoText.setText("");
        promoEditText = findViewById(R.id.etpromo);

        findViewById(R.id.llpaytmwallet).setOnClickListener(this);
        findViewById(R.id.llcc).setOnClickListener(this);
        findViewById(R.id.lldc).setOnClickListener(this);
        findViewById(R.id.llnb).setOnClickListener(this);
        TextView itemSummeryHeaderText = findViewById(R.id.txtitemsummeryheader);
        itemAmountText = findViewById(R.id.txtitemAmount);
        pointsUsedText = findViewById(R.id.txtpointused);
        currentPointsText = findViewById(R.id.txtmycurrentpoints);

        // The %% escape renders a literal percent sign. The balance shown is the same
        // MyApplication.placeholderText that the use-points action parses as an integer.
        currentPointsText.setText(String.format("You have %s points ,use now to get upto 50%% off ", MyApplication.placeholderText));

        removeDiscountText = findViewById(R.id.txtremovediscount);
        removePointsText = findViewById(R.id.txtpointremove);
        removePointsText.setOnClickListener(this);
        usePointsText = findViewById(R.id.txtusenowpoints);
        usePointsText.setOnClickListener(this);
        promoCodeLayout = findViewById(R.id.llpromocode);
        promoCodeLayout.setVisibility(View.GONE);
        invalidCodeText = findViewById(R.id.txtinvalidcode);
        totalPriceText = findViewById(R.id.txttotalprice);
        finalPriceText = findViewById(R.id.txtfinalpayments);
        discountPercentText = findViewById(R.id.txtdiscountinper);
        moduleNameText = findViewById(R.id.txtmodulename);
        courseNameText = findViewById(R.id.txtcoursename);
        discountPercentText.setText("");
        invalidCodeText.setVisibility(View.GONE);
        removeDiscountText.setOnClickListener(this);
        redeemButton = findViewById(R.id.btnredeem);
        discountLayout = findViewById(R.id.llshowdiscount);
        View totalAmountLayout = findViewById(R.id.llitemamount);
        pointsUsedLayout = findViewById(R.id.llpointusedlayout);
        pointsInfoLayout = findViewById(R.id.llinfopoints);
        // The initial state shows the points offer and the price, while the used-points and
        // discount panels start hidden.
        pointsUsedLayout.setVisibility(View.GONE);
        pointsInfoLayout.setVisibility(View.VISIBLE);
        discountLayout.setVisibility(View.GONE);
        redeemButton.setOnClickListener(this);
        titleText = findViewById(R.id.txt_title);
        ImageView bgImageView = findViewById(R.id.imgsubbg);

        backButton = findViewById(R.id.back_img_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run after setContentView because it looks up the radio group and the pay button.
        setupPaymentOptions();
        promoEditText = findViewById(R.id.etpromo);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        titleText.setText("");
        titleText.setTextColor(Color.parseColor("#" + themeColor));
        AppUtils.setTypeface(titleText, "fonts/GothamSSm-Bold.otf");

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // setSupportActionBar has to come before the getSupportActionBar calls below, which
        // dereference the result directly.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new PaymentTestBackListener(this));

        navButton = findViewById(R.id.roundedNavButton1);
        // tintDrawable skips tinting when the colour is -1, and Color.parseColor("#FFFFFF") is
        // exactly -1 (0xFFFFFFFF), so no filter is applied there. The explicit white SRC_IN filter
        // on the next step is what actually whitens the icon.
        Drawable iconDrawable = tintDrawable(
                R.drawable.ic_arrow_back_black_24dp,
                Color.parseColor("#FFFFFF"));
        iconDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        navButton.setIcon(
                iconDrawable,
                getResources().getDimensionPixelSize(
                        R.dimen.toolbar_nav_height));
        // A fully transparent background so only the icon shows on the button.
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new PaymentTestFinishListener(this));

        // Builds HTML with the test's original price struck through, followed by the current
        // price; for example "999" and "499" render as a struck ₹999 then ₹499. The pre tag keeps
        // the two spaces between them.
        String string1 = "<pre>"
                + "\u20B9" + "<s>"
                + testOriginalPrice
                + "</s>  " + "\u20B9"
                + originalPrice
                + "</pre>";
        Log.e(TAG, "Setdata: string1:" + string1);
        Spanned totalPriceSpanned = null;
        if (!TextUtils.isEmpty(string1)) {
            // The FROM_HTML_MODE_COMPACT overload exists only from API 24 (N), so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalPriceSpanned = Html.fromHtml(string1, Html.FROM_HTML_MODE_COMPACT);
            } else {
                totalPriceSpanned = Html.fromHtml(string1);
            }
        }
        totalPriceText.setText(totalPriceSpanned);

        itemAmountText.setText("\u20B9" + originalPrice);
        finalPriceText.setText(String.format("\u20B9%s", price));
        // String concatenation turns a missing extra into the text "null" in these labels.
        moduleNameText.setText(testName + " ( " + chapterName + " )");
        moduleNameText.setSelected(true);
        courseNameText.setText(moduleName + "-" + courseName);
    }

    /**
     * Wires the three payment radio options to the single pay button. The button stays hidden and
     * unclickable until a radio is checked, and then its label names the chosen action.
     */
    public void setupPaymentOptions() {
        paymentRadioGroup = (RadioGroup) findViewById(R.id.radioSex);
        payNowButton = (Button) findViewById(R.id.btnpaynow);
        payNowButton.setVisibility(View.GONE);
        payNowButton.setClickable(false);
        paymentRadioGroup.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup checkedGroup,
                                         int checkedId) {
                switch (checkedId) {
                    case R.id.radiopaytm:
                        // Only the first selection needs to reveal the button; later selections
                        // just relabel it.
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == View.INVISIBLE) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Pay Now  ");
                        break;
                    case R.id.radioreedom:
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == View.INVISIBLE) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Reedom Now  ");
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
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through
                // to the toast branch.
                int selectedID = paymentRadioGroup.getCheckedRadioButtonId();
                selectedRadio = findViewById(selectedID);
                if (selectedID == R.id.radiopaytm) {
                    // Mode 0 leads to startPayment with an empty pay mode once a valid number is
                    // entered. Mode 1 (manual) only stores the number and closes the dialog.
                    showMobileDialog(0, "");
                } else if (selectedID == R.id.radioreedom) {
                    // Redeem option: nothing happens here
                } else if (selectedID == R.id.radiomanual) {
                    showMobileDialog(1, "");
                } else {
                    Toast.makeText(PaymentSelectTestActivity.this, "Please Select Your Best Option!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Applies a percentage promo in three steps. It computes the discounted price with integer
     * arithmetic, stores the rupee difference from originalPrice in promoDiscount, and then calls
     * updateFinalPrice and setPromoApplied to refresh the labels.
     */
    public final void applyPromo(PromoCode promo) {
        try {
            if (promo != null) {
                Toast.makeText(this, "Promo code Applied Successfully", Toast.LENGTH_SHORT).show();

                // Integer math truncates: a discount of "15" on a price of "499" gives (85 * 499)
                // / 100 = 42415 / 100 = 424. The parse runs before the null check below, so a null
                // price, or a decimal string such as "375.0" left by a points action, throws
                // NumberFormatException, and the catch only logs it.
                int price_per =
                        ((100 -
                                Integer.parseInt(promo.promoDiscount)) * (Integer.parseInt(
                                price))) / 100;

                if (price != null && !price.equals("")) {
                    price = "";
                    price = String.valueOf(price_per);
                    promoCode = promo.promoCode;
                    promoDiscountText = promo.promoDiscount;
                    discountLayout.setVisibility(View.GONE);
                    promoUsedLayout.setVisibility(View.VISIBLE);
                    invalidCodeText.setVisibility(View.GONE);

                    // originalPrice, not the current price, is the base here; e.g. 499 - 424 gives
                    // promoDiscount 75.0.
                    double org_price = Double.parseDouble(originalPrice);
                    double p_ = org_price - price_per;
                    String s_ = String.valueOf(p_);
                    Log.e(TAG, "SetPromo:p_: " + p_);
                    promoDiscount = p_;
                    // The "##.##" pattern drops trailing zeros and keeps at most two decimals, so
                    // 75.0 shows as "-₹75".
                    promoPriceText.setText(String.format("-\u20B9%s", new DecimalFormat("##.##").format(p_)));
                    appliedPromoName.setText(String.format("Promo - (%s)", promo.promoCode.toUpperCase()));
                    appliedPromoText.setText(String.format("-\u20B9" + "%s", price));
                    // isPromoApplied is only set at the end of this block, so on a first apply
                    // updateFinalPrice runs with the flag still false. With no points it only
                    // relabels originalPrice; with points it resets price to originalPrice minus
                    // pointsUsed before the label below shows price.
                    updateFinalPrice("SetPromo", p_);
                    setPromoApplied(true);

                    discountPercentText.setText(String.format("%s %%", promo.promoDiscount));
                    finalPriceText.setText(String.format("\u20B9%s", price));
                    isPromoApplied = true;
                }
                Log.e(TAG, "SetPromo: amount" + price_per);
            }
        } catch (Exception e) {
            Log.e(TAG, "SetPromo: catch" + e.getMessage());
        }
    }

    /**
     * Loads a drawable and applies an SRC_IN colour filter. A colour of -1 means no tint, and that
     * value is also opaque white.
     */
    public final Drawable tintDrawable(int drawableResId, int color) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableResId);
        if (color != -1) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * true hides the code entry and shows the applied panel with the code and the rupee discount;
     * false reverses the swap. Each outgoing view starts its slide-out animation before it is set
     * to GONE.
     */
    public final void setPromoApplied(boolean val) {
        if (val) {
            promoCodeLayout.startAnimation(slideOutAnim);
            promoCodeLayout.setVisibility(View.GONE);
            promoAppliedLayout.setVisibility(View.VISIBLE);
            promoAppliedLayout.startAnimation(slideInAnim);
            appliedPromoText.setText(String.format("%s - Applied Successfully", promoCode));
            // promoDiscount is printed as a raw double, e.g. "-₹75.0".
            promoDiscountTotalText.setText(String.format("-\u20B9%s", promoDiscount));
        } else {
            promoAppliedLayout.startAnimation(slideOutAnim);
            promoAppliedLayout.setVisibility(View.GONE);
            promoCodeLayout.setVisibility(View.VISIBLE);
            promoCodeLayout.startAnimation(slideInAnim);
        }
    }

    /**
     * Sends the purchase details to ChecksumforTest, with price as the amount after deductions and
     * originalPrice as the amount before. finish() removes this screen, so returning from payment
     * does not land back here.
     */
    public final void startPayment(String payMode) {
        Intent i = new Intent(this, ChecksumforTest.class);
        i.putExtra("orderid", orderId);
        i.putExtra("price", price);
        i.putExtra("moduleid", moduleId);
        i.putExtra("moduletoken", moduleToken);
        // From this screen "ismodule" and "ispurchasefromopromo" are constant false, whatever the
        // promo state.
        i.putExtra("ismodule", false);
        i.putExtra("paymode", payMode);
        i.putExtra("ispurchasefromopromo", false);
        i.putExtra("promocode", promoCode);
        i.putExtra("promodiscount", promoDiscountText);
        i.putExtra("promodiscountbeforeprice", originalPrice);
        i.putExtra("promodiscountafterprice", price);
        i.putExtra("ispromovalid", isPromoValid);
        i.putExtra("testid",testId);
        i.putExtra("testname",testName);
        i.putExtra("subjectid",subjectId);
        i.putExtra("subjectname",subjectName);
        i.putExtra("courseid",courseId);
        i.putExtra("coursename",courseName);
        i.putExtra("modulename",moduleName);
        i.putExtra("chapterid",chapterId);
        i.putExtra("timeinmilisec",timeInMilliSec);
        i.putExtra("ispointused", isPointsUsed);
        i.putExtra("totalpointused", totalPointsUsed);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnredeem:
                // The code is trimmed first, so whitespace-only input counts as empty and gets the
                // field error.
                String s = promoEditText.getText().toString().trim();
                if (!s.equals("") && !s.isEmpty()) {
                    SharedPreferences PayrefPref = MyApplication.instance.getSharedPreferences("prefs", 0);
                    RequestParams requestParams = new RequestParams();
                    RequestParams params = new RequestParams();
                    // The identity fields come from the "prefs" shared preferences, with
                    // empty-string defaults. The reply is handled by PaidTestPromoResponseHandler,
                    // which is given this activity.
                    params.add("email", PayrefPref.getString("str_email", ""));
                    params.add("_android_id", PayrefPref.getString("str_androidid", ""));
                    params.add("_imei", PayrefPref.getString("str_imei", ""));
                    params.add("promocode", s);
                    params.add("subjectid", "");
                    params.add("issubject", "false");
                    params.add("moduleid", moduleId);
                    params.add("ismodule", "true");
                    Log.e(TAG, "Checkpromovalidornot: requestParams:" + params);
                    RequestSender.postWithData(AppUtils.promoCheckUrl, params, new PaidTestPromoResponseHandler(this));
                } else {
                    promoEditText.setError("Please Enter Code");
                }
                break;
            // Each wallet, card and net-banking row opens the dialog in payment mode, passing the
            // row's id name as the pay mode for startPayment.
            case R.id.llpaytmwallet:
                showMobileDialog(0, "llpaytmwallet");
                break;
            case R.id.txtpointremove:
                // Points state is cleared before updateFinalPrice, so that call only subtracts a
                // promo if one is flagged.
                isPointsUsed = false;
                totalPointsUsed = 0;
                pointsUsed = 0;
                pointsAppliedLayout.setVisibility(View.GONE);
                updateFinalPrice("txtpointremove", 0);
                setPointsApplied(false);
                pointsInfoLayout.setVisibility(View.VISIBLE);
                pointsUsedLayout.setVisibility(View.GONE);
                // This runs after updateFinalPrice, so price ends as originalPrice even while a
                // promo is flagged. The label is set without the ₹ sign.
                if (price != null && !price.equals("")) {
                    price = "";
                    price = originalPrice;
                    finalPriceText.setText(price + "");
                }
                ObjectAnimator mover;
                // The info panel slides from one measured height above its place back into place
                // over 200 ms.
                pointsInfoHeight = pointsInfoLayout.getMeasuredHeight();
                mover = ObjectAnimator.ofFloat(pointsInfoLayout, "translationY", -1 * pointsInfoHeight, 0);
                mover.setDuration(200);
                mover.start();
                pointsInfoLayout.setVisibility(View.VISIBLE);

                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(200);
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
            case R.id.txtremovediscount:
                redeemButton.setVisibility(View.VISIBLE);
                promoEditText.setVisibility(View.VISIBLE);
                promoEditText.setText("");
                discountLayout.setVisibility(View.GONE);
                Log.e(TAG, "onClick: originalprice:" + originalPrice);
                Log.e(TAG, "onClick: price:" + price);
                // Resets only when price differs from originalPrice, so with no deduction it just
                // reshows the entry field. The comparison is on strings, so "500" and "500.0"
                // count as different.
                if (!originalPrice.equals(price)) {
                    isPromoApplied = false;
                    isPromoValid = false;
                    promoCode = "";
                    promoDiscountText = "";
                    price = originalPrice;
                    finalPriceText.setText(String.format("\u20B9%s", price));
                }
                break;
            case R.id.txtremovepromo:
                // isPromoApplied is left true here, so updateFinalPrice below subtracts
                // promoDiscount, now 0, plus any points. With an original price of 500 and 50
                // points used, price becomes "450.0".
                promoCode = "";
                promoDiscountText = "0";
                promoAppliedLayout.setVisibility(View.GONE);
                promoCodeLayout.setVisibility(View.VISIBLE);
                promoUsedLayout.setVisibility(View.GONE);
                promoEditText.setText("");
                promoEditText.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                promoDiscount = 0;
                if (price != null && !price.equals("")) {
                    price = "";
                    price = originalPrice;
                    finalPriceText.setText(price + "");
                }
                updateFinalPrice("txtremovepromo", 0);
                setPromoApplied(false);
                break;
            case R.id.txtusenowpoints:
                // The points balance must be an integer string. A parse failure here is not caught
                // and propagates out of onClick.
                int currpoints = Integer.parseInt(MyApplication.placeholderText);
                double price1 = Double.parseDouble(originalPrice);
                    double maxpointtobeuse = Double.parseDouble(maxDiscountPoints);

                    // needprice is the rupee amount points may cover, derived from
                    // maxDiscountPoints and the original price. Both branches below compare it
                    // with the balance.
                    double needprice = PaymentSelectModuleActivity.calculatePercentage(maxpointtobeuse, price1);
                    Log.e(TAG, "onClick: needprice:" + needprice);
                    Log.e(TAG, "onClick: price1:" + price1);
                    Log.e(TAG, "onClick: maxpointtobeuse:" + maxpointtobeuse);
                    Log.e(TAG, "onClick: currpoints:" + currpoints);
                    // When the balance exceeds the price, the full needprice is used.
                    if (currpoints > price1) {
                        Log.e(TAG, "onClick: point is high from price");
                        Log.e(TAG, "onClick: needprice" + needprice);
                        Log.e(TAG, "onClick: maxpointtobeuse" + maxpointtobeuse);
                        double priceTemp = price1 - needprice;
                        double data = needprice;
                        // The cast truncates: needprice 125.5 gives 125 points. Price first
                        // becomes "374.5", and updateFinalPrice then rewrites it from pointsUsed
                        // as "375.0" when no promo is flagged.
                        totalPointsUsed = (int) data;
                        pointsUsed = totalPointsUsed;
                        price = priceTemp + "";
                        isPointsUsed = true;

                        try {
                            pointsUsedText.setText(data + "");
                            pointsUsedLayout.setVisibility(View.VISIBLE);
                            pointsUsedLayout.setAnimation(new TranslateAnimation(
                                    0,  // fromXDelta
                                    1, // toXDelta
                                    0,  // fromYDelta
                                    0 // toYDelta
                            ));
                            finalPriceText.setText(String.format("\u20B9%s", price));
                            pointsInfoLayout.setVisibility(View.GONE);
                            updateFinalPrice("point is high from price", 0);
                        } catch (Exception e) {
                            pointsUsedText.setText(price + "");
                            Log.e(TAG, "onClick: catch" + e.getMessage());
                        }
                    } else if (currpoints <= price1) {
                        Log.e(TAG, "onClick: point is low and price is high");
                        isPointsUsed = true;
                        if (needprice > currpoints) {
                            Log.e(TAG, "onClick: needprice is high");
                            double discountPoint = currpoints;
                            double priceTemp = price1 - discountPoint;
                            totalPointsUsed = currpoints;
                            price = priceTemp + "";
                            pointsUsed = totalPointsUsed;
                        } else if (needprice < currpoints) {
                            Log.e(TAG, "onClick: needprice is low");
                            double priceTemp = price1 - needprice;
                            price = priceTemp + "";
                            totalPointsUsed = needprice;
                            pointsUsed = totalPointsUsed;
                        }

                        try {
                            pointsUsedText.setText("\u20B9" + totalPointsUsed);
                            pointsUsedLayout.setVisibility(View.VISIBLE);
                            pointsUsedLayout.setAnimation(
                                    new TranslateAnimation(
                                            0,
                                            1,
                                            0,
                                            0));
                            finalPriceText.setText(String.format("\u20B9%s", price));
                            pointsInfoLayout.setVisibility(View.GONE);
                            updateFinalPrice("point is low and price is high", 0);
                        } catch (Exception e) {
                            pointsUsedText.setText(price + "");
                            Log.e(TAG, "onClick: catch" + e.getMessage());
                        }
                    } else if (currpoints == price1) {
                        Log.e(TAG, "onClick: point and price is equal");
                    } else {
                        Log.e(TAG, "onClick: something went wrong");
                    }
                // Runs after every branch, including the ones that only log, so the applied panel
                // appears whenever this action finishes.
                setPointsApplied(true);
                break;
        }
    }

    /**
     * The points counterpart of setPromoApplied. It shows the used count and its rupee deduction,
     * both printed from pointsUsed as a raw double such as "125.0".
     */
    public final void setPointsApplied(boolean val) {
        if (val) {
            pointsInfoLayout.startAnimation(slideOutAnim);
            pointsInfoLayout.setVisibility(View.GONE);
            pointsAppliedLayout.setVisibility(View.VISIBLE);
            pointsAppliedLayout.startAnimation(slideInAnim);
            appliedPointsText.setText(String.format("%s Point Used Successfully", pointsUsed));
            pointsRightTotal.setText(String.format("-\u20B9%s", pointsUsed));
        } else {
            pointsAppliedLayout.startAnimation(slideOutAnim);
            pointsAppliedLayout.setVisibility(View.GONE);
            pointsInfoLayout.setVisibility(View.VISIBLE);
            pointsInfoLayout.startAnimation(slideInAnim);
        }
    }

    /**
     * Type 0 continues to payment with paymentTyep as the pay mode; type 1 only stores the number.
     * While the input is invalid the dialog stays open and shows a field error.
     */
    public final void showMobileDialog(int type, String paymentTyep) {
        Dialog dialog = new Dialog(PaymentSelectTestActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
        dialog.setContentView(R.layout.custom_dialog_mobile);
        EditText mobileNo = (EditText) dialog.findViewById(R.id.etmobile);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface d) {
                dialog.dismiss();
            }
        });

        TextView button = (TextView) dialog.findViewById(R.id.tvShare);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String daily = mobileNo.getText().toString().trim();
                // The trimmed number must match the phone pattern and be exactly ten characters.
                // For example, "0123456789" passes, while the same digits with a "+91" prefix fail
                // the length test.
                if (daily.isEmpty() || !PaymentSelectTestActivity.isValidPhone(daily) || mobileNo.getText().toString().toString().length() < 10 || daily.length() > 10) {
                    mobileNo.requestFocus();
                    mobileNo.setError("Please Enter Your Valid Mobile NO.");
                } else {
                    // The number is saved under "str_mymobile" in the private "prefs" file with
                    // apply(), which writes asynchronously, before payment starts.
                    SharedPreferences PayrefPref = PaymentSelectTestActivity.this.getSharedPreferences("prefs", 0);
                    SharedPreferences.Editor editor = PayrefPref.edit(); //set editor on shared preferences
                    editor.putString("str_mymobile", daily);
                    editor.apply();
                    if (type == 0) {
                        dialog.dismiss();
                        startPayment(paymentTyep);
                    } else if (type == 1) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    // Recomputes the payable amount from the original price, the promo discount and the used points.
    public final void updateFinalPrice(String s, double p) {
        // The label s and the argument p are only logged; the result depends on originalPrice,
        // promoDiscount, pointsUsed and the two flags. With both flags set, 500 - (75 + 125) gives
        // "300.0". With neither flag, only the label is reset and price is left as is. A
        // non-numeric originalPrice lands in the catch and nothing changes.
        try {
            Log.e(TAG, "updatefinalprice: s:" + s);
            Log.e(TAG, "updatefinalprice: ispurchasefromopromo:" + isPromoApplied);
            Log.e(TAG, "updatefinalprice: ispointused:" + isPointsUsed);
            double org_price = Double.parseDouble(originalPrice);
            Log.e(TAG, "updatefinalprice: org_price" + org_price);
            if (isPointsUsed && !isPromoApplied) {
                Log.e(TAG, "updatefinalprice: ispointused" + isPointsUsed);
                Log.e(TAG, "updatefinalprice: price:" + price);
                price = String.valueOf(org_price - pointsUsed);
                finalPriceText.setText(String.format("\u20B9%s", (org_price - pointsUsed)));
            } else if (isPromoApplied && !isPointsUsed) {
                Log.e(TAG, "updatefinalprice: ispurchasefromopromo:" + isPromoApplied);
                price = String.valueOf(org_price - promoDiscount);
                finalPriceText.setText(String.format("\u20B9%s", (org_price - promoDiscount)));
            } else if (isPointsUsed && isPromoApplied) {
                Log.e(TAG, "updatefinalprice: ispointused && isPromoused");
                Log.e(TAG, "updatefinalprice: ispointused && isPromoused:" + p);
                price = String.valueOf(org_price - (promoDiscount + pointsUsed));
                finalPriceText.setText(String.format("\u20B9%s", (org_price - (promoDiscount + pointsUsed))));
            } else {
                Log.e(TAG, "updatefinalprice:  ");
                finalPriceText.setText(String.format("\u20B9%s", originalPrice));
            }
        } catch (Exception e) {
            Log.e(TAG, "updatefinalprice: catch:" + e.getMessage());
        }
    }
}
