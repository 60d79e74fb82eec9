/*
 * Shows a checkout screen for one module: it reads the price and module details from the launching
 * Intent, displays them, and lets the user lower the price with a server-checked promo code or
 * with stored points capped at a percentage of the price. originalPrice stays the baseline.
 * finalPrice, the promo and point amounts and their flags are shared state that each click handler
 * rewrites, and updateFinalPrice recombines them from originalPrice. Picking a payment row or
 * radio option opens a mobile-number dialog. A valid number is saved to shared preferences and, in
 * mode 0, startPayment forwards the price, promo and point state to ChecksumforModules and closes
 * this screen. onCreate must run first because every handler uses the views it looks up.
 */
package com.calmelix.ui.activity.purchase.module;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import app.purchase.module.listener.PaymentModuleBackListener;
import app.purchase.module.listener.PaymentModuleFinishListener;
import app.purchase.module.listener.PromoCheckModuleHandler;

import app.logging.LogUtil;
import app.model.promo.PromoCode;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.checksum.dn.ChecksumforModules;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as its own click listener: onClick dispatches on view ID for the remove links, the
 * use-points link, the redeem button and the four payment rows registered in onCreate.
 */
public class PaymentSelectModuleActivity extends AppCompatActivity implements View.OnClickListener {
    ArrayList<Integer> testttt = new ArrayList<>();
    public ArrayList<PromoCode> promoCodes = new ArrayList<>();
    public boolean isModule;
    /**
     * Only cleared in this class, by the remove-discount link; it is passed on to the payment
     * screen as ispromovalid.
     */
    public boolean isPromoValid;
    /**
     * Set true by applyPromo after its price update; together with isPointsUsed it picks the
     * branch in updateFinalPrice and is sent as ispurchasefromopromo.
     */
    public boolean isPromoUsed;
    public View promoUsedLayout;
    public View promoAppliedLayout;
    /**
     * Shared by showPointsApplied and showPromoApplied: the same two Animation objects slide one
     * layout out and the other in.
     */
    public Animation slideOutAnimation, slideInAnimation;
    public LinearLayout promoCodeLayout;
    public TextView appliedPromoView, removePromoView, promoUsedTotalView, appliedPointsView, pointsUsedTotalView, removePointsView;
    public TextView promoPriceView, appliedPromoNameView;
    public TextView titleView;
    public ImageView backImageButton;
    /**
     * Hex digits without the leading '#', which onCreate adds before calling Color.parseColor.
     */
    public String titleColor = "FF7760";
    /**
     * finalPrice and originalPrice both start as the "price" extra. originalPrice stays the
     * baseline for every discount calculation, while finalPrice is rewritten by each discount
     * action and is what startPayment sends. Fields filled from the Intent are null if the extra
     * is absent.
     */
    public String orderId = "", moduleId = "", moduleToken = "", oldModulePrice = "", finalPrice = "", originalPrice = "", moduleName = "",
            courseName = "", moduleType = "",
            appliedPromoCode = "";
    /**
     * Percent text of the applied promo, as received in PromoCode.promoDiscount; it becomes ""
     * after remove-discount and "0" after remove-promo.
     */
    public String promoDiscountText = "";
    /**
     * Largest share of the price, in percent, that points may cover; parsed with
     * Double.parseDouble when the use-points link is clicked.
     */
    public String maxUsePoints = "";
    public Toolbar toolbar;
    public AppButton navButton;
    public CollapsingToolbarLayout collapsingToolbar;
    public EditText promoEditText;
    public RadioGroup paymentModeGroup;
    public RadioButton selectedRadioButton;
    public Button payNowButton;
    public Button redeemButton;
    public View showDiscountLayout, pointsUsedLayout, pointsInfoLayout, pointsAppliedLayout;
    public TextView invalidCodeView, totalPriceView, finalPriceView, discountPercentView, moduleNameView, courseNameView, removeDiscountView, itemAmountView;
    public TextView usePointsView, currentPointsView, pointsUsedView;
    /**
     * Rupee amount the promo takes off originalPrice, not a percentage: for example 100.0 when a
     * 20% promo is applied to 500.
     */
    public double promoDiscount = 0.0;
    /**
     * Every handler in this class sets pointsUsed and pointsUsedTotal to the same value.
     * pointsUsed feeds the price arithmetic and labels, while pointsUsedTotal is sent as
     * totalpointused.
     */
    public double pointsUsed = 0.0;
    public double pointsUsedTotal = 0.0;
    public boolean isPointsUsed = false;

    /**
     * Null or empty input returns false before the Android PHONE pattern is tried; that pattern
     * accepts many lengths, so the mobile dialog adds its own 10-character check.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Looks up views from the content layout, so it must run after setContentView, as onCreate
     * does. The pay button starts hidden and unclickable and appears only once a radio option is
     * checked.
     */
    public void setupPaymentOptions() {
        paymentModeGroup = findViewById(R.id.radioSex);
        payNowButton = findViewById(R.id.btnpaynow);
        payNowButton.setVisibility(View.GONE);
        payNowButton.setClickable(false);
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    case R.id.radiopaytm:
                        // 4 is View.INVISIBLE, so the button is revealed whether it was GONE or
                        // INVISIBLE; a button that is already visible only gets its label changed.
                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == 4) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Pay Now  ");

                        break;
                    case R.id.radioreedom:


                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == 4) {
                            payNowButton.setVisibility(View.VISIBLE);
                            payNowButton.setClickable(true);
                        }
                        payNowButton.setText(" Reedom Now  ");
                        break;
                    case R.id.radiomanual:

                        if (payNowButton.getVisibility() == View.GONE || payNowButton.getVisibility() == 4) {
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
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through
                // to the toast below.
                int selectedId = paymentModeGroup.getCheckedRadioButtonId();

                selectedRadioButton = findViewById(selectedId);

                if (selectedId == R.id.radiopaytm) {

                    // Mode 0 with an empty pay mode: after a valid number, the dialog calls
                    // startPayment with "" as paymode.
                    showMobileDialog(0, "");

                } else if (selectedId == R.id.radioreedom) {
                    // The redeem option has no action here
                } else if (selectedId == R.id.radiomanual) {

                    // Mode 1 only stores the mobile number and closes the dialog; no payment is
                    // started.
                    showMobileDialog(1, "");
                } else {
                    Toast.makeText(PaymentSelectModuleActivity.this, "Please Select Your Best Option!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.noop();
        // Extras are read before the layout is set. getStringExtra gives null for any missing key,
        // and the later parses of originalPrice, finalPrice and maxUsePoints would then throw.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("mmtid");
        moduleId = intent.getStringExtra("moduleid");
        moduleToken = intent.getStringExtra("moduletoken");
        oldModulePrice = intent.getStringExtra("oldmoduleprice");
        isModule = intent.getBooleanExtra("ismodule", false);
        // Both price fields take the same extra, so finalPrice equals originalPrice until a
        // discount is applied; the remove-discount link relies on comparing them.
        finalPrice = intent.getStringExtra("price");
        originalPrice = intent.getStringExtra("price");
        moduleName = intent.getStringExtra("modulename");
        courseName = intent.getStringExtra("coursename");
        String courseId = intent.getStringExtra("courseid");
        moduleType = intent.getStringExtra("moduletype");
        maxUsePoints = intent.getStringExtra("maxusepoint");
        Log.e("PaymentSelectActivity", "getINtentDAta maxusepoint: " + maxUsePoints);
        Log.e("PaymentSelectActivity", "getINtentDAta moduletype: " + moduleType);
        Log.e("PaymentSelectActivity", "getINtentDAta ismodule: " + isModule);

        setContentView(R.layout.activity_payment_select);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation slideInAnimationRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);


        pointsAppliedLayout = findViewById(R.id.llpointappiliedmsg);
        promoUsedLayout = findViewById(R.id.llpromoused);
        // The promo summary stays hidden until applyPromo shows it.
        promoUsedLayout.setVisibility(View.GONE);
        promoAppliedLayout = findViewById(R.id.llpromoappiliedmsg);
        promoPriceView = findViewById(R.id.txtpromopriceinrs);
        appliedPromoNameView = findViewById(R.id.txtappliedpromoname);
        pointsUsedTotalView = findViewById(R.id.txtinfousedpointrighttotal);
        removePromoView = findViewById(R.id.txtremovepromo);
        removePromoView.setOnClickListener(this);
        appliedPointsView = findViewById(R.id.txtappliedpoints);
        appliedPromoView = findViewById(R.id.txtappliedpromo);
        promoUsedTotalView = findViewById(R.id.txtinfousedpromorighttotal);
        promoCodeLayout = findViewById(R.id.llpromocode);


        appliedPointsView.setText("");
        appliedPromoView.setText("");

        promoEditText = findViewById(R.id.etpromo);

        // All four payment rows route through onClick to showMobileDialog in mode 0, each passing
        // its own view name as the pay mode.
        findViewById(R.id.llpaytmwallet).setOnClickListener(this);
        findViewById(R.id.llcc).setOnClickListener(this);
        findViewById(R.id.lldc).setOnClickListener(this);
        findViewById(R.id.llnb).setOnClickListener(this);
        pointsInfoLayout = findViewById(R.id.llinfopoints);
        pointsUsedLayout = findViewById(R.id.llpointusedlayout);
        findViewById(R.id.llitemamount);


        itemAmountView = findViewById(R.id.txtitemAmount);
        // Shows the undiscounted price; this label is not touched again when discounts change.
        itemAmountView.setText("₹" + originalPrice);


        pointsUsedLayout.setVisibility(View.GONE);
        pointsInfoLayout.setVisibility(View.VISIBLE);
        usePointsView = findViewById(R.id.txtusenowpoints);
        usePointsView.setOnClickListener(this);
        currentPointsView = findViewById(R.id.txtmycurrentpoints);
        // %% prints a literal percent sign, so a maxusepoint of "20" reads "upto 20% off". The
        // points count comes from MyApplication.placeholderText, the same value the use-points
        // link parses as an integer.
        currentPointsView.setText(String.format("You have %s points ,use now to get upto %s%% off on price ", MyApplication.placeholderText, maxUsePoints));
        removeDiscountView = findViewById(R.id.txtremovediscount);
        pointsUsedView = findViewById(R.id.txtpointused);
        removePointsView = findViewById(R.id.txtpointremove);
        removePointsView.setOnClickListener(this);

        invalidCodeView = findViewById(R.id.txtinvalidcode);
        totalPriceView = findViewById(R.id.txttotalprice);
        finalPriceView = findViewById(R.id.txtfinalpayments);
        discountPercentView = findViewById(R.id.txtdiscountinper);
        moduleNameView = findViewById(R.id.txtmodulename);
        courseNameView = findViewById(R.id.txtcoursename);
        discountPercentView.setText("");
        invalidCodeView.setVisibility(View.GONE);
        removeDiscountView.setOnClickListener(this);

        redeemButton = findViewById(R.id.btnredeem);
        showDiscountLayout = findViewById(R.id.llshowdiscount);
        showDiscountLayout.setVisibility(View.GONE);
        redeemButton.setOnClickListener(this);
        titleView = findViewById(R.id.txt_title);
        ImageView backgroudImg = findViewById(R.id.imgsubbg);
        backImageButton = (ImageView) findViewById(R.id.back_img_btn);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                PaymentSelectModuleActivity.this.onBackPressed();

            }
        });
        // Called after the views above are bound and before the toolbar setup; it looks up the
        // radio group and pay button itself.
        setupPaymentOptions();
        promoEditText = findViewById(R.id.etpromo);


        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");

        titleView.setText("");
        titleView.setTextColor(Color.parseColor("#" + titleColor));
        AppUtils.setTypeface(titleView, "fonts/GothamSSm-Bold.otf");

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);


        // getSupportActionBar returns this toolbar only after it has been installed here, so the
        // calls below depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow and the round nav button get separate listener classes, each
        // given this activity.
        toolbar.setNavigationOnClickListener(new PaymentModuleBackListener(this));

        navButton = (AppButton) findViewById(R.id.roundedNavButton1);
        // Color.parseColor("#FFFFFF") is -1, the value tintDrawable treats as no tint, so the
        // white colour comes from the setColorFilter on the next line instead.
        Drawable navIcon = tintDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        navButton.setIcon(navIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new PaymentModuleFinishListener(this));

        // Builds HTML in which the old price is struck through: with oldmoduleprice "999" and
        // price "499", the view shows ₹999 crossed out, then ₹499.
        String string1 = "<pre>₹<s>" + oldModulePrice + "</s> ₹" + finalPrice + "</pre>";
        Log.e("PaymentSelectActivity", "Setdata: string1:" + string1);
        Spanned spanned = null;
        if (!TextUtils.isEmpty(string1)) {
            // API 24 and later use the overload that takes flags; older versions only have the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(string1, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(string1);
            }
        }
        totalPriceView.setText(spanned);

        finalPriceView.setText(String.format("₹%s", finalPrice));
        moduleNameView.setText(moduleName);
        moduleNameView.setSelected(true);

        courseNameView.setText(courseName);


    }

    /**
     * Null is ignored. Computes the discounted price in whole rupees from finalPrice, stores the
     * rupee discount measured against originalPrice, then updates the promo views and the final
     * price.
     */
    public final void applyPromo(final PromoCode clickedPromoCode) {
        if (clickedPromoCode != null) {
            try {
                Toast.makeText(this, "Promo code Applied Successfully", Toast.LENGTH_SHORT).show();
                // Both values must be integer text. A value such as "400.0", which
                // updateFinalPrice can write into finalPrice, makes parseInt throw, and the catch
                // only logs it.
                int price1 = Integer.parseInt(finalPrice);
                int per = Integer.parseInt(clickedPromoCode.promoDiscount);
                // Integer arithmetic truncates: 499 with 20% gives 499 * 80 / 100 = 39920 / 100 =
                // 399.
                int amount = price1 * (100 - per) / 100;

                if (finalPrice != null && !finalPrice.equals("")) {
                    finalPrice = "";
                    finalPrice = String.valueOf(amount);
                    appliedPromoCode = clickedPromoCode.promoCode;
                    promoDiscountText = clickedPromoCode.promoDiscount;
                    showDiscountLayout.setVisibility(View.GONE);
                    promoUsedLayout.setVisibility(View.VISIBLE);
                    invalidCodeView.setVisibility(View.GONE);
                    // The discount is measured from originalPrice, not from finalPrice: with both
                    // at 500 and a 20% code, amount is 400 and e is 100.0.
                    double v = Double.parseDouble(originalPrice);
                    double e = v - amount;
                    String s = String.valueOf(e);

                    Log.e("PaymentSelectActivity", "SetPromo:p_: " + e);
                    promoDiscount = e;
                    // The ##.## pattern drops trailing zeros, so 100.0 shows as -₹100 and 99.5 as
                    // -₹99.5.
                    promoPriceView.setText(String.format("-₹%s", new DecimalFormat("##.##").format(e)));
                    appliedPromoNameView.setText(String.format("Promo - (%s)", clickedPromoCode.promoCode.toUpperCase()));
                    appliedPromoView.setText("-₹" + finalPrice);
                    // isPromoUsed is only set at the end of this block, so this call sees the
                    // flags as they were before this promo; the setText that follows shows
                    // finalPrice as that call left it.
                    updateFinalPrice("SetPromo", e);
                    showPromoApplied(true);
                    discountPercentView.setText(String.format("%s %%", clickedPromoCode.promoDiscount));
                    finalPriceView.setText(String.format("₹%s", finalPrice));
                    isPromoUsed = true;
                }
                Log.e("PaymentSelectActivity", "SetPromo: amount" + amount);

            } catch (Exception e) {
                LogUtil.logException(e, LogUtil.newLog("SetPromo: catch"), "PaymentSelectActivity");
            }
        }
    }

    /**
     * A tintColor of -1 skips tinting. Because -1 is also opaque white as a ColorInt, white can't
     * be requested through this parameter.
     */
    public final Drawable tintDrawable(@DrawableRes int drawableId, @ColorInt int tintColor) {
        Drawable tintedDrawable = AppCompatResources.getDrawable(this, drawableId);

        if (tintColor != -1) {
            tintedDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        return tintedDrawable;
    }


    @Override
    public void onClick(View v) {
        // Each case rewrites the shared price and discount state; the ones that change the price
        // go through updateFinalPrice, so promo and points are recombined from originalPrice.
        switch (v.getId()) {
            case R.id.txtpointremove:
                // The points discount is cleared before updateFinalPrice runs, so that call uses
                // only a promo that is still flagged.
                isPointsUsed = false;
                pointsUsedTotal = 0.0;
                pointsUsed = 0.0;
                pointsAppliedLayout.setVisibility(View.GONE);
                updateFinalPrice("txtpointremove", 0.0);
                showPointsApplied(false);
                Log.e("PaymentSelectActivity", "onClick: originalprice" + originalPrice);

                pointsInfoLayout.setVisibility(View.VISIBLE);
                pointsUsedLayout.setVisibility(View.GONE);
                // After updateFinalPrice, a non-empty finalPrice is replaced by originalPrice and
                // shown without the rupee sign, whatever promo state remains.
                if (finalPrice != null && !finalPrice.equals("")) {
                    finalPrice = "";

                    finalPrice = originalPrice;


                    finalPriceView.setText(finalPrice);
                }
                break;
            case R.id.txtremovediscount:

                redeemButton.setVisibility(View.VISIBLE);
                promoEditText.setVisibility(View.VISIBLE);
                promoEditText.setText("");
                showDiscountLayout.setVisibility(View.GONE);
                Log.e("PaymentSelectActivity", "onClick: originalprice:" + originalPrice);
                Log.e("PaymentSelectActivity", "onClick: price:" + finalPrice);
                // This is a text comparison: "500" against "500.0" counts as different. When the
                // texts are equal, the promo flags and code are left as they are.
                if (!originalPrice.equals(finalPrice)) {
                    isPromoUsed = false;
                    isPromoValid = false;
                    appliedPromoCode = "";
                    promoDiscountText = "";
                    finalPrice = originalPrice;

                    finalPriceView.setText(String.format("₹%s", finalPrice));
                }
                break;
            case R.id.txtremovepromo:
                // isPromoUsed is not cleared here, so updateFinalPrice below still takes a promo
                // branch, now subtracting a promoDiscount of 0.
                appliedPromoCode = "";
                promoDiscountText = "0";
                promoAppliedLayout.setVisibility(View.GONE);
                promoCodeLayout.setVisibility(View.VISIBLE);
                promoUsedLayout.setVisibility(View.GONE);
                promoEditText.setText("");
                promoEditText.setVisibility(View.VISIBLE);
                redeemButton.setVisibility(View.VISIBLE);
                promoDiscount = 0.0;
                if (finalPrice != null && !finalPrice.equals("")) {
                    finalPrice = "";

                    finalPrice = originalPrice;
                    finalPriceView.setText(finalPrice);
                }
                updateFinalPrice("txtremovepromo", 0.0);
                showPromoApplied(false);
                break;

            case R.id.llpaytmwallet:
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
            case R.id.txtusenowpoints:
                // Current points come from MyApplication.placeholderText as an integer. needprice
                // is the rupee cap from maxUsePoints: for example, 20% of 500 gives 100.0.
                int currPoint = Integer.parseInt(MyApplication.placeholderText);
                double price1 = Double.parseDouble(originalPrice);

                double maxuse = Double.parseDouble(maxUsePoints);
                double needprice = calculatePercentage(maxuse, price1);
                Log.e("PaymentSelectActivity", "onClick: needprice:" + needprice);
                Log.e("PaymentSelectActivity", "onClick: price1:" + price1);
                Log.e("PaymentSelectActivity", "onClick: maxpointtobeuse:" + maxuse);
                Log.e("PaymentSelectActivity", "onClick: currpoints:" + currPoint);
                // When there are more points than the whole price, the cap is applied, truncated
                // to whole points for the totals. With price 499 and 15%, needprice is 74.85 and
                // pointsUsedTotal is 74.0; with no promo, updateFinalPrice then rewrites
                // finalPrice as 425.0.
                if (currPoint > price1) {
                    Log.e("PaymentSelectActivity", "onClick: point is high from price");

                    Log.e("PaymentSelectActivity", "onClick: needprice" + needprice);
                    Log.e("PaymentSelectActivity", "onClick: maxpointtobeuse" + maxuse);

                    pointsUsedTotal = (int) needprice;
                    pointsUsed = pointsUsedTotal;
                    finalPrice = String.valueOf(price1 - needprice);
                    isPointsUsed = true;
                    try {
                        pointsUsedView.setText(needprice + "");
                        pointsUsedLayout.setVisibility(View.VISIBLE);

                        // Shifts by one pixel horizontally; setAnimation only attaches it to the
                        // layout and does not start it.
                        TranslateAnimation animation = new TranslateAnimation(0f, 1f, 0f, 0f);
                        pointsUsedLayout.setAnimation(animation);
                        finalPriceView.setText(String.format("₹%s", finalPrice));
                        pointsInfoLayout.setVisibility(View.GONE);


                        updateFinalPrice("point is high from price", 0.0);
                    } catch (Exception e) {
                        pointsUsedView.setText(finalPrice);
                        LogUtil.logException(e, new StringBuilder().append("onClick: catch"), "PaymentSelectActivity");
                    }
                } else if (currPoint <= price1) {
                    Log.e("PaymentSelectActivity", "onClick: point is low and price is high");
                    isPointsUsed = true;

                    // Points are used up to the cap. With price 500 and a cap of 100, 50 points
                    // give finalPrice 450.0, and 150 points use the cap of 100. If needprice
                    // equals currPoint, neither branch runs, so the totals and finalPrice keep
                    // their previous values while isPointsUsed is true.
                    if (needprice > currPoint) {
                        Log.e("PaymentSelectActivity", "onClick: needprice is high");
                        pointsUsedTotal = currPoint;
                        finalPrice = String.valueOf(price1 - currPoint);
                        pointsUsed = pointsUsedTotal;

                    } else if (needprice < currPoint) {
                        Log.e("PaymentSelectActivity", "onClick: needprice is low");
                        finalPrice = String.valueOf(price1 - needprice);
                        pointsUsedTotal = needprice;
                        pointsUsed = needprice;
                    }

                    try {
                        pointsUsedView.setText("₹" + pointsUsedTotal);
                        pointsUsedLayout.setVisibility(View.VISIBLE);

                        TranslateAnimation animation = new TranslateAnimation(0f, 1f, 0f, 0f);
                        pointsUsedLayout.setAnimation(animation);
                        finalPriceView.setText(String.format("₹%s", finalPrice));
                        pointsInfoLayout.setVisibility(View.GONE);

                        updateFinalPrice("point is low and price is high", 0.0);
                    } catch (Exception e) {
                        pointsUsedView.setText(finalPrice);
                        LogUtil.logException(e, new StringBuilder().append("onClick: catch"), "PaymentSelectActivity");
                    }
                } else if (currPoint == price1) {
                    Log.e("PaymentSelectActivity", "onClick: point and price is equal");
                } else {
                    Log.e("PaymentSelectActivity", "onClick: something went wrong");
                }

                // Runs after every branch, so the applied-points banner shows even when the totals
                // were left unchanged.
                showPointsApplied(true);

                break;
            case R.id.btnredeem:
                // The code is trimmed; blank input only sets an error on the field and sends
                // nothing.
                String promoCodeText = promoEditText.getText().toString().trim();

                if (promoCodeText.equals("") || promoCodeText.isEmpty()) {
                    promoEditText.setError("Please Enter Code");
                } else {
                    // Reads the stored email and device identifiers from the "prefs" file, and
                    // missing keys are sent as empty strings. The second RequestParams replaces
                    // the first before any field is added.
                    SharedPreferences prefs = MyApplication.instance.getSharedPreferences("prefs", MODE_PRIVATE);
                    RequestParams requestParams = new RequestParams();
                    requestParams = new RequestParams();
                    requestParams.add("email", prefs.getString("str_email", ""));
                    requestParams.add("_android_id", prefs.getString("str_androidid", ""));
                    requestParams.add("_imei", prefs.getString("str_imei", ""));
                    requestParams.add("promocode", promoCodeText);
                    requestParams.add("subjectid", "");
                    requestParams.add("issubject", "false");
                    requestParams.add("moduleid", moduleId);
                    requestParams.add("ismodule", "true");
                    Log.e("PaymentSelectActivity", "Checkpromovalidornot: requestParams:" + requestParams.toString());
                    // The server response goes to PromoCheckModuleHandler, which is given this
                    // activity; this method returns without waiting.
                    RequestSender.postWithData(AppUtils.apiUrl, requestParams, new PromoCheckModuleHandler(this));
                }
                break;
        }
    }

    /**
     * Swaps the points info panel and the applied-points banner using the shared slide animations.
     * The labels show pointsUsed as a double, for example "100.0 Point Used Successfully" and
     * "-₹100.0".
     */
    public final void showPointsApplied(boolean isPointsApplied) {
        if (isPointsApplied) {
            pointsInfoLayout.startAnimation(slideOutAnimation);
            pointsInfoLayout.setVisibility(View.GONE);
            pointsAppliedLayout.setVisibility(View.VISIBLE);
            pointsAppliedLayout.startAnimation(slideInAnimation);
            appliedPointsView.setText(String.format("%s Point Used Successfully", pointsUsed));
            pointsUsedTotalView.setText(String.format("-₹%s", pointsUsed));
        } else {
            pointsAppliedLayout.startAnimation(slideOutAnimation);
            pointsAppliedLayout.setVisibility(View.GONE);
            pointsInfoLayout.setVisibility(View.VISIBLE);
            pointsInfoLayout.startAnimation(slideInAnimation);
        }
    }


    /**
     * Performs the same swap as showPointsApplied for the promo panels. promoDiscount is printed
     * as a double, for example "-₹100.0", unlike the ##.## format applyPromo uses.
     */
    public final void showPromoApplied(boolean isPromoApplied) {
        if (isPromoApplied) {
            promoCodeLayout.startAnimation(slideOutAnimation);
            promoCodeLayout.setVisibility(View.GONE);
            promoAppliedLayout.setVisibility(View.VISIBLE);
            promoAppliedLayout.startAnimation(slideInAnimation);
            appliedPromoView.setText(String.format("%s - Applied Successfully", appliedPromoCode));
            promoUsedTotalView.setText(String.format("-₹%s", promoDiscount));
        } else {
            promoAppliedLayout.startAnimation(slideOutAnimation);
            promoAppliedLayout.setVisibility(View.GONE);
            promoCodeLayout.setVisibility(View.VISIBLE);
            promoCodeLayout.startAnimation(slideInAnimation);
        }
    }

    /**
     * Mode 0 saves the number and calls startPayment with paymenyType; mode 1 saves it and only
     * closes the dialog. Any other mode saves the number and leaves the dialog open.
     */
    public final void showMobileDialog(final int mode, final String paymenyType) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
        dialog.setContentView(R.layout.custom_dialog_mobile);
        final EditText text = dialog.findViewById(R.id.etmobile);
        // Copies the window's current attributes so that only size and gravity change: the dialog
        // wraps its content and sits centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });

        TextView tvShare = dialog.findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobileNo = text.getText().toString().trim();

                // The trimmed number must match the PHONE pattern and be at most 10 characters,
                // while the raw text must be at least 10, so a normal entry needs exactly 10
                // characters.
                if (!mobileNo.isEmpty() && isValidPhone(mobileNo) && text.getText().toString().toString().length() >= 10 && mobileNo.length() <= 10) {
                    // Stored under str_mymobile with apply(), which commits to memory at once and
                    // writes to disk in the background.
                    SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("str_mymobile", mobileNo);
                    editor.apply();
                    if (mode == 0) {
                        dialog.dismiss();

                        startPayment(paymenyType);
                    } else if (mode == 1) {
                        dialog.dismiss();
                    }

                } else {
                    text.requestFocus();
                    text.setError("Please Enter Your Valid Mobile NO.");
                }

            }
        });
    }

    /**
     * Hands the whole discount state to ChecksumforModules: finalPrice is sent both as price and
     * as promodiscountafterprice, and originalPrice as the before price. finish() removes this
     * screen, so going back from the payment screen does not return here.
     */
    public final void startPayment(String payMode) {
        Intent intent = new Intent(this, ChecksumforModules.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("price", finalPrice);
        intent.putExtra("moduleid", moduleId);
        intent.putExtra("moduletoken", moduleToken);
        intent.putExtra("ismodule", isModule);
        intent.putExtra("paymode", payMode);
        intent.putExtra("ispurchasefromopromo", isPromoUsed);
        intent.putExtra("promocode", appliedPromoCode);
        intent.putExtra("promodiscount", promoDiscountText);
        intent.putExtra("promodiscountbeforeprice", originalPrice);
        intent.putExtra("promodiscountafterprice", finalPrice);
        intent.putExtra("ispromovalid", isPromoValid);
        intent.putExtra("modulename", moduleName);
        intent.putExtra("moduletype", moduleType);
        intent.putExtra("ispointused", isPointsUsed);
        intent.putExtra("totalpointused", pointsUsedTotal);
        startActivity(intent);
        finish();
    }

    /**
     * Returns obtained percent of total: calculatePercentage(20, 500) = 0.2 * 500 = 100.0; an
     * obtained of 0 returns 0 directly.
     */
    public static double calculatePercentage(double obtained, double total) {
        if (obtained == 0) {
            return 0;
        } else {
            double percent = obtained / 100.0;
            Log.e("PaymentSelectActivity", "calculatePercentage: percent_normal" + percent);
            return percent * total;
        }
    }

    /**
     * Recomputes finalPrice from originalPrice and the discount flags; s and x are only logged.
     * With originalPrice 500, points alone at 50 give 450.0, a promo alone of 100 gives 400.0, and
     * both together give 350.0.
     */
    public final void updateFinalPrice(String s, double x) {
        try {


            Log.e("PaymentSelectActivity", "updatefinalprice: s:" + s);
            Log.e("PaymentSelectActivity", "updatefinalprice: ispurchasefromopromo:" + isPromoUsed);
            Log.e("PaymentSelectActivity", "updatefinalprice: ispointused:" + isPointsUsed);
            final double org_price = Double.parseDouble(originalPrice);
            Log.e("PaymentSelectActivity", "updatefinalprice: org_price" + org_price);

            if (isPointsUsed && !isPromoUsed) {
                Log.e("PaymentSelectActivity", "updatefinalprice: ispointused" + isPointsUsed);
                Log.e("PaymentSelectActivity", "updatefinalprice: price:" + finalPrice);
                finalPrice = String.valueOf(org_price - pointsUsed);
                finalPriceView.setText(String.format("₹%s", org_price - pointsUsed));
            } else if (isPromoUsed && !isPointsUsed) {
                Log.e("PaymentSelectActivity", "updatefinalprice: ispurchasefromopromo:" + isPromoUsed);
                finalPrice = String.valueOf(org_price - promoDiscount);
                finalPriceView.setText(String.format("₹%s", org_price - promoDiscount));
            } else if (isPointsUsed && isPromoUsed) {
                Log.e("PaymentSelectActivity", "updatefinalprice: ispointused && isPromoused");
                Log.e("PaymentSelectActivity", "updatefinalprice: ispointused && isPromoused:" + x);
                finalPrice = String.valueOf(org_price - (promoDiscount + pointsUsed));
                finalPriceView.setText(String.format("₹%s", org_price - (promoDiscount + pointsUsed)));
            } else {
                // With no discount flagged, only the label is reset and finalPrice keeps whatever
                // text it had.
                Log.e("PaymentSelectActivity", "updatefinalprice:  ");
                finalPriceView.setText(String.format("₹%s", originalPrice));
            }

        } catch (Exception e) {
            // A parse failure, such as a null or non-numeric originalPrice, is only logged and
            // leaves finalPrice and the label unchanged.
            LogUtil.logException(e, LogUtil.newLog("updatefinalprice: catch:"), "PaymentSelectActivity");
        }
    }
}
