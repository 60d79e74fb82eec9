/*
 * Runs a checkout screen for one purchasable item. It reads the item ids, tokens and price from
 * the launching intent, lets the user take reward points or a promo code off the price, then asks
 * for a mobile number before starting ChecksumforMaterial. currentPrice is the shared running
 * total, rewritten by the point, promo and remove handlers and by updateFinalPrice. originalPrice
 * keeps the intent price and is the base that every recalculation subtracts from. The discount
 * state sits in pointsUsed, pointsDiscount, promoDiscount and the flags isPointUsed and
 * isPurchaseFromPromo, and updateFinalPrice picks its formula from those two flags. onCreate must
 * bind every view field before any handler can fire, because the handlers use those fields without
 * null checks.
 */
package com.calmelix.ui.activity.purchase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.util.AppUtils;
import app.util.RequestSender;
import app.purchase.handlers.PaymentBackListener;
import app.purchase.handlers.PaymentFinishListener;
import app.common.core.ui.purchase.PromoRedeemHandler;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;
import com.calmelix.ui.checksum.ChecksumforMaterial;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;


public class PaymentSelectActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Log tag for every Log.e call in this class.
     */
    public static final String TAG = PaymentSelectActivity.class.getSimpleName();
    public RadioButton selectedRB;
    public TextView txtfinalpayments ,txtinvalidcode,txttotalprice,
            removeDiscountText ,pointUsedText, appliedPointsText, appliedPromoText,infoUsedPointTotalText ,
            infoUsedPromoTotalText , removePromoText;
    public Button btnPayNow, btnredeem;
    public CollapsingToolbarLayout collapsingToolbar;
    public RadioGroup radioGroup;
    public ImageView bgImg, backImgBtn;
    public AppButton navButton;

    public EditText etpromo;
    /**
     * Hex colour without the leading '#'; onCreate adds the '#' before calling Color.parseColor.
     */
    public String colorHex = "FF7760";

    public String itemTitle = "";

    public TextView titleText;

    /**
     * Set from the "mtid" extra and sent on as "orderid" by openChecksum.
     */
    public String moduleId = "";
    public String mainId = "";
    public String mainToken = "";
    public String currentId = "";
    public String currentToken = "";
    /**
     * Running total kept as a string; it starts as the intent price and holds
     * String.valueOf(double) output such as "450.0" once a discount is applied.
     */
    public String currentPrice = "";

    public View llshowdiscount, pointUsedLayout;
    public LinearLayout llPromoCode;

    public TextView myCurrentPointsText;
    public TextView useNowPointsText;
    public TextView itemAmountText;
    public View infoPointsLayout;
    /**
     * Never changed after onCreate, so each recalculation can start again from the undiscounted
     * price.
     */
    public String originalPrice = "";
    public  Animation slideOutAnimation ;
    public  Animation slideInAnimation ;
    /**
     * Parsed as a double when points are applied; onCreate shows it as a percentage in the "upto
     * %s% off" message.
     */
    public String maxDiscountPoints;
    /**
     * Read by updateFinalPrice to decide whether promoDiscount is subtracted from originalPrice.
     */
    public boolean isPurchaseFromPromo;
    public double promoDiscount =0;
    public double pointsDiscount =0;
    /**
     * Amount subtracted from the price for points; updatePointLayout shows it both as the point
     * count and as a rupee amount.
     */
    public double pointsUsed = 0;
    public TextView pointRemoveText;
    public boolean isPointUsed = false;
    public String appliedPromoCode = "";
    public View promoUsedLayout;
    public View pointAppliedMsgLayout ;
    public View promoAppliedMsgLayout;

    public Toolbar toolbar ;

    /**
     * Returns false for null or empty input; otherwise the whole string must match Patterns.PHONE,
     * which also allows separators, so callers add their own length check.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(phone).matches();
        }
    }

    /**
     * Must run after setContentView, because it looks up the radio group and pay button. The
     * button stays hidden and unclickable until a radio button is checked.
     */
    public void setupPaymentOptions() {


        radioGroup = findViewById(R.id.radioSex);
        btnPayNow = findViewById(R.id.btnpaynow);
        btnPayNow.setVisibility(View.GONE);
        btnPayNow.setClickable(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radiomanual:
                        // Only the first selection shows the button; later selections just change
                        // its label.
                        if (btnPayNow.getVisibility() == View.GONE || btnPayNow.getVisibility() == View.INVISIBLE) {
                            btnPayNow.setVisibility(View.VISIBLE);
                            btnPayNow.setClickable(true);
                        }
                        btnPayNow.setText(" Continue  ");
                        break;
                    case R.id.radiopaytm:
                        if (btnPayNow.getVisibility() == View.GONE || btnPayNow.getVisibility() == View.INVISIBLE) {
                            btnPayNow.setVisibility(View.VISIBLE);
                            btnPayNow.setClickable(true);
                        }
                        btnPayNow.setText(" Pay Now  ");
                        break;
                    case R.id.radioreedom:
                        if (btnPayNow.getVisibility() == View.GONE || btnPayNow.getVisibility() == View.INVISIBLE) {
                            btnPayNow.setVisibility(View.VISIBLE);
                            btnPayNow.setClickable(true);
                        }
                        btnPayNow.setText(" Reedom Now  ");
                        break;
                }
            }
        });

        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the checked id at click time; getCheckedRadioButtonId returns -1 when
                // nothing is checked, which falls through to the toast.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRB = findViewById(selectedId);

                // The paytm choice opens the dialog in mode 0 with an empty payment mode, and the
                // manual choice uses mode 1.
                if (selectedId == R.id.radiopaytm) {
                    showMobileDialog(0, "");
                } else if (selectedId == R.id.radioreedom) {
                } else if (selectedId == R.id.radiomanual) {
                    showMobileDialog(1, "");
                } else {
                    Toast.makeText(PaymentSelectActivity.this, "Please Select Your Best Option!!!", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * i sets what a valid number leads to. In mode 0 the number is saved, the dialog closes and
     * openChecksum runs with paymentmode. In mode 1 the number is saved and the dialog only
     * closes. Other values only save the number.
     */
    public final void showMobileDialog(int i, final String paymentmode) {

        final int value = i;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);
        dialog.setContentView(R.layout.custom_dialog_mobile);
        final EditText editText = dialog.findViewById(R.id.etmobile);

        // Copies the current window attributes so that only the size and gravity change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);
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

                String checksumPass = editText.getText().toString().trim();

                // The input must be non-empty and match the phone pattern. Its untrimmed length
                // must be at least 10 and its trimmed length at most 10, so a valid entry has
                // exactly 10 characters once trimmed.
                if (checksumPass.isEmpty() || !isValidPhone(checksumPass) || editText.getText().toString().toString().length() < 10 || checksumPass.length() > 10) {
                    editText.requestFocus();
                    editText.setError("Please Enter Your Valid Mobile NO.");
                } else {
                    // The number goes into the "prefs" file under "str_mymobile". apply writes it
                    // in the background, so the next activity starts without waiting for the disk
                    // write.
                    SharedPreferences pref = getSharedPreferences("prefs", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("str_mymobile", checksumPass);

                    editor.apply();

                    if (value == 0) {
                        dialog.dismiss();
                        openChecksum(paymentmode);

                    } else if (value == 1) {
                        dialog.dismiss();

                    }

                }
            }
        });
    }

    /**
     * Passing -1 skips tinting. Color.WHITE is also -1 as an int, so a white request comes back
     * untinted. SRC_IN replaces the drawable's colours with colorInt and keeps its alpha.
     */
    public final Drawable tintDrawable(int drawableId, int colorInt) {
        Drawable drawable = AppCompatResources.getDrawable(PaymentSelectActivity.this, drawableId);
        if (colorInt != -1) {
            drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Packs the purchase state into extras for ChecksumforMaterial. finish removes this screen, so
     * going back from the checksum screen does not return here.
     */
    public final void openChecksum(String paymentmode) {
        Intent intent = new Intent(this, ChecksumforMaterial.class);
        intent.putExtra("orderid", moduleId);
        intent.putExtra("price", currentPrice);
        intent.putExtra("materialid", currentId);
        intent.putExtra("main_id", mainId);
        intent.putExtra("main_token", mainToken);
        intent.putExtra("current_token", currentToken);
        intent.putExtra("paymode", paymentmode);
        intent.putExtra("ispointused", isPointUsed);
        intent.putExtra("totalpointused", pointsDiscount);
        intent.putExtra("title", itemTitle);

        startActivity(intent);
        finish();
    }

    /**
     * Handles clicks for the views that onCreate registers with this activity as listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each payment row opens the mobile dialog in mode 0 and passes its own id name as the
            // payment mode.
            case R.id.llnb:
                showMobileDialog(0, "llnb");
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
            case R.id.txtusenowpoints:
                // Parsed outside any try, so a non-numeric MyApplication.placeholderText throws
                // here.
                int points = Integer.parseInt(MyApplication.placeholderText);

                double price = Double.parseDouble(originalPrice);
                double maxPointToBeUse = Double.parseDouble(maxDiscountPoints);
                // needPrice is the largest discount the points may give, as returned by
                // PaymentSelectModuleActivity.calculatePercentage from the max-points value and
                // the price.
                double needPrice = PaymentSelectModuleActivity.calculatePercentage(maxPointToBeUse, price);
                Log.e(TAG, "onClick: needprice:"+String.valueOf(needPrice));
                Log.e(TAG, "onClick: price1:"+price);
                Log.e(TAG, "onClick: maxpointtobeuse:"+maxPointToBeUse);
                Log.e(TAG, "onClick: currpoints:"+points);

                // When the user has more points than the price, the full needPrice is used. For
                // example, with price 500, needPrice 50 and 800 points, pointsDiscount becomes
                // (int) 50 and currentPrice becomes "450.0".
                if (points > price) {
                    Log.e(TAG, "onClick: point is high from price");
                    Log.e(TAG, "onClick: needprice"+needPrice);
                    Log.e(TAG, "onClick: maxpointtobeuse"+maxPointToBeUse);
                    // The int cast drops any fraction from pointsDiscount, while currentPrice
                    // subtracts the untruncated needPrice. updateFinalPrice then resets
                    // currentPrice to originalPrice minus pointsUsed, so the truncated value is
                    // the one that stays.
                    pointsDiscount = (int) needPrice;
                    pointsUsed = pointsDiscount;
                    currentPrice =String.valueOf(price- needPrice);
                    isPointUsed = true;
                    try {
                        pointUsedText.setText(needPrice + "");
                        pointUsedLayout.setVisibility(View.VISIBLE);
                        // Attaches a one-pixel horizontal shift to the layout that just became
                        // visible.
                        TranslateAnimation animate = new TranslateAnimation(0, 1, 0, 0);
                        pointUsedLayout.setAnimation(animate);
                        txtfinalpayments.setText(String.format("₹%s", currentPrice));
                        updateFinalPrice("point is high from price", 0);
                        infoPointsLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        pointUsedText.setText(String.valueOf(currentPrice));
                        Log.e(TAG, "onClick: catch" + e.getMessage());
                    }
                } else if (points <= price) {
                    Log.e(TAG, "onClick: point is low and price is high");

                    isPointUsed = true;

                    if (needPrice > points) {
                        Log.e(TAG, "onClick: needprice is high");
                        pointsDiscount =  points;
                        currentPrice =String.valueOf(price-points);
                        pointsUsed = pointsDiscount;

                    } else if (needPrice <= points) {
                        Log.e(TAG, "onClick: needprice is low");
                        currentPrice =String.valueOf(price-needPrice);
                        pointsDiscount =  needPrice;
                        pointsUsed = pointsDiscount;
                    }
                    try {
                        pointUsedText.setText(pointsDiscount + "");
                        pointUsedLayout.setVisibility(View.VISIBLE);
                        TranslateAnimation animate = new TranslateAnimation(0, 1, 0, 0);

                        pointUsedLayout.setAnimation(animate);

                        txtfinalpayments.setText(String.format("₹%s", currentPrice));
                        infoPointsLayout.setVisibility(View.GONE);
                        updateFinalPrice("point is low and price is high", 0);
                    } catch (Exception e) {
                        pointUsedText.setText(String.valueOf(currentPrice));
                        Log.e(TAG, "onClick: catch" + e.getMessage());
                    }
                } else if (points == price) {
                    Log.e(TAG, "onClick: point and price is equal");

                } else {
                    Log.e(TAG, "onClick: something went wrong");
                }

                // Runs after every branch, so the applied-points message replaces the info row
                // even in branches that only log.
                updatePointLayout(true);


                break;

            // Clears the point state before calling updateFinalPrice, so the recalculation leaves
            // points out and subtracts promoDiscount only if isPurchaseFromPromo is still set.
            case R.id.txtpointremove:
                isPointUsed = false;
                pointsDiscount =0;
                pointsUsed =0;
                pointAppliedMsgLayout.setVisibility(View.GONE);
                updateFinalPrice("txtpointremove",0);
                updatePointLayout(false);
                Log.e(TAG, "onClick: originalprice" + originalPrice);
                infoPointsLayout.setVisibility(View.VISIBLE);
                pointUsedLayout.setVisibility(View.GONE);
                // Runs after updateFinalPrice, so a non-empty currentPrice ends as originalPrice
                // here, and the final text shows it without the rupee sign.
                if(currentPrice!=null && !currentPrice.equals("") ) {

                    currentPrice = "";
                    currentPrice = originalPrice;
                    txtfinalpayments.setText(String.format("%s", currentPrice));
                }
                break;

            // Clears the promo state and shows the code entry row again so another code can be
            // tried.
            case R.id.txtremovepromo:
                appliedPromoCode = "";
                promoAppliedMsgLayout.setVisibility(View.GONE);
                llPromoCode.setVisibility(View.VISIBLE);
                promoUsedLayout.setVisibility(View.GONE);
                etpromo.setText("");
                etpromo.setVisibility(View.VISIBLE);
                btnredeem.setVisibility(View.VISIBLE);
                promoDiscount=0;

                // currentPrice goes back to originalPrice first. updateFinalPrice then subtracts
                // pointsUsed again if points are still applied: with price 500 and 30 points it
                // ends as "470.0".
                if(currentPrice!=null && !currentPrice.equals("") ) {

                    currentPrice = "";
                    currentPrice = originalPrice;
                    txtfinalpayments.setText(String.format("%s", currentPrice));
                }


                updateFinalPrice("txtremovepromo",0);

                // The slide-out starts and the view is set GONE straight away, so the animation
                // shows only if the framework draws the view as it leaves.
                promoAppliedMsgLayout.startAnimation(slideOutAnimation);


                promoAppliedMsgLayout.setVisibility(View.GONE);
                llPromoCode.setVisibility(View.VISIBLE);
                llPromoCode.startAnimation(slideInAnimation);


                break;
            case R.id.btnredeem:
                // The code is trimmed, and the request is sent only if what remains is non-empty.
                String promocode = etpromo.getText().toString().trim();
                if (!promocode.equals("") && !promocode.isEmpty()) {

                    // The email, Android id and IMEI come from the shared "prefs" file, defaulting
                    // to an empty string when missing.
                    SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", 0);
                    RequestParams params=new RequestParams();
                    params.add("email", preferences.getString("str_email", ""));
                    params.add("_android_id",preferences.getString("str_androidid",""));
                    params.add("_imei", preferences.getString("str_imei",""));
                    params.add("promocode", promocode);

                    params.add("promocode", promocode);
                    // The request goes to AppUtils.apiUrl. PromoRedeemHandler gets this activity
                    // so it can act on the response.
                    RequestSender.postWithData(AppUtils.apiUrl, params, new PromoRedeemHandler(this));

                } else {
                    etpromo.setError("Please Enter Code");
                }
                break;
            // Adds a fixed 10 back to the price and shows the promo entry again. Integer.parseInt
            // needs currentPrice to be a whole-number string such as the raw intent price, not a
            // decimal like "450.0".
            case R.id.txtremovediscount:
                btnredeem.setVisibility(View.VISIBLE);
                etpromo.setVisibility(View.VISIBLE);
                etpromo.setText("");
                llshowdiscount.setVisibility(View.GONE);
                final int discount = 10;
                currentPrice = String.valueOf(Integer.parseInt(currentPrice) + discount);
                txtfinalpayments.setText(String.format("₹%s", currentPrice));
                break;


        }
    }


    /**
     * Reads every extra before inflating the layout. getStringExtra returns null for a missing
     * key, and a null price would make the parseDouble calls in the point and price logic throw.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Base onCreate
        super.onCreate(savedInstanceState);
        AppUtils.noop();

        Intent intent = getIntent();
        maxDiscountPoints = intent.getStringExtra("maxdiscountpoints");
        moduleId = intent.getStringExtra("mtid");
        mainId = intent.getStringExtra("main_id");
        mainToken = intent.getStringExtra("main_token");
        currentId = intent.getStringExtra("current_id");
        // currentPrice and originalPrice both start from the same "price" extra.
        currentPrice = intent.getStringExtra("price");
        originalPrice = intent.getStringExtra("price");
        currentToken = intent.getStringExtra("current_token");
        String oldmoduleprice = intent.getStringExtra("oldmoduleprice");
        itemTitle = intent.getStringExtra("title");
        setContentView(R.layout.activity_payment_select);

        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        AnimationUtils.loadAnimation(this, R.anim.slide_in_right);


        //        region point applied msg view
        pointAppliedMsgLayout = findViewById(R.id.llpointappiliedmsg);
//        endregion

//        region promo used layout and Msg
        promoUsedLayout = findViewById(R.id.llpromoused);
        // The promo-used row and the promo entry row start hidden; removing a promo reveals the
        // entry row.
        promoUsedLayout.setVisibility(View.GONE);
        promoAppliedMsgLayout = findViewById(R.id.llpromoappiliedmsg);
        TextView promoPriceText = findViewById(R.id.txtpromopriceinrs);
        TextView appliedPromoNameText = findViewById(R.id.txtappliedpromoname);
        infoUsedPointTotalText = findViewById(R.id.txtinfousedpointrighttotal);
        removePromoText = findViewById(R.id.txtremovepromo);
        removePromoText.setOnClickListener(this);
        appliedPointsText = findViewById(R.id.txtappliedpoints);
        appliedPromoText = findViewById(R.id.txtappliedpromo);
        infoUsedPromoTotalText = findViewById(R.id.txtinfousedpromorighttotal);

//        endregion

        llPromoCode = findViewById(R.id.llpromocode);
        llPromoCode.setVisibility(View.GONE);
        appliedPointsText.setText("");
        appliedPromoText.setText("");
        etpromo = findViewById(R.id.etpromo);

        findViewById(R.id.llpaytmwallet).setOnClickListener(this);
        findViewById(R.id.llcc).setOnClickListener(this);
        findViewById(R.id.lldc).setOnClickListener(this);
        findViewById(R.id.llnb).setOnClickListener(this);
        infoPointsLayout = findViewById(R.id.llinfopoints);
        pointUsedLayout = findViewById(R.id.llpointusedlayout);
        findViewById(R.id.llitemamount);
        itemAmountText = findViewById(R.id.txtitemAmount);
        itemAmountText.setText("₹" + originalPrice);
        myCurrentPointsText = findViewById(R.id.txtmycurrentpoints);
        removeDiscountText = findViewById(R.id.txtremovediscount);
        useNowPointsText = findViewById(R.id.txtusenowpoints);
        pointUsedText = findViewById(R.id.txtpointused);
        useNowPointsText.setOnClickListener(this);
        txtinvalidcode = findViewById(R.id.txtinvalidcode);
        txttotalprice = findViewById(R.id.txttotalprice);
        txtfinalpayments = findViewById(R.id.txtfinalpayments);
        // Fills in the user's points and maxDiscountPoints; %% prints a literal percent sign.
        myCurrentPointsText.setText(String.format("You have %s points ,use now to get upto %s%% off on price ", MyApplication.placeholderText, maxDiscountPoints));
        txtinvalidcode.setVisibility(View.GONE);
        pointRemoveText = findViewById(R.id.txtpointremove);
        pointRemoveText.setOnClickListener(this);

        removeDiscountText.setOnClickListener(this);

        btnredeem = findViewById(R.id.btnredeem);
        llshowdiscount = findViewById(R.id.llshowdiscount);
        llshowdiscount.setVisibility(View.GONE);
        btnredeem.setOnClickListener(this);


        titleText = findViewById(R.id.txt_title);
        bgImg =  findViewById(R.id.imgsubbg);
        // Loads the header artwork into bgImg, with a placeholder drawable shown until it loads.
        RequestBuilder<Drawable> load = Glide.with(this).load(R.drawable.buy_package);

        load.apply(new RequestOptions().placeholder(R.drawable.placeholder));
        load.into(bgImg);

        backImgBtn = findViewById(R.id.back_img_btn);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        etpromo = findViewById(R.id.etpromo);

        // Needs the layout inflated, because it calls findViewById.
        setupPaymentOptions();


        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        titleText.setText("");
        titleText.setTextColor(Color.parseColor("#" + colorHex));
        AppUtils.setTypeface(titleText, "fonts/GothamSSm-Bold.otf");
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // setSupportActionBar must come before getSupportActionBar, which returns null until an
        // action bar is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ActionBar win = getSupportActionBar();
        win.setDisplayHomeAsUpEnabled(true);
        win.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new PaymentBackListener(this));
        navButton = (AppButton) findViewById(R.id.roundedNavButton1);
        // Asking for white passes -1, which tintDrawable treats as "no tint", so the next line
        // applies the white filter directly.
        Drawable navIcon = tintDrawable(R.drawable.ic_arrow_back_black_24dp, Color.parseColor("#FFFFFF"));
        navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        navButton.setIcon(navIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        navButton.setBackgroundColor(Color.parseColor("#00000000"));
        navButton.setOnClickListener(new PaymentFinishListener(PaymentSelectActivity.this));
        // Both totals start as the undiscounted intent price.
        txttotalprice.setText(String.format("₹%s", currentPrice));
        txtfinalpayments.setText(String.format("₹%s", currentPrice));


    }

    /**
     * true hides the points info row and shows the applied message with pointsUsed; false reverses
     * this. pointsUsed is a double, so 30 points prints as "30.0".
     */
    public final void updatePointLayout(boolean b) {
        if (b) {
            infoPointsLayout.startAnimation(slideOutAnimation);
            infoPointsLayout.setVisibility(View.GONE);
            pointAppliedMsgLayout.setVisibility(View.VISIBLE);
            pointAppliedMsgLayout.startAnimation(slideInAnimation);


            appliedPointsText.setText(String.format("%s Point Used Successfully", pointsUsed));
            infoUsedPointTotalText.setText(String.format("-₹%s",pointsUsed));
        }else {

            pointAppliedMsgLayout.startAnimation(slideOutAnimation);


            pointAppliedMsgLayout.setVisibility(View.GONE);
            infoPointsLayout.setVisibility(View.VISIBLE);
            infoPointsLayout.startAnimation(slideInAnimation);

        }
    }

    /**
     * Rebuilds currentPrice from originalPrice and the two discount flags. s and promodiscount are
     * only logged; the subtraction uses the promoDiscount field. For example, with price 500,
     * pointsUsed 30, promoDiscount 20 and both flags set, the result is "450.0". With neither flag
     * set, only the text changes and currentPrice keeps its value.
     */
    public final void updateFinalPrice(String s,double promodiscount) {

        try {
            //check purchase is from promocode and point used

            Log.e(TAG, "updatefinalprice: s:"+s);
            Log.e(TAG, "updatefinalprice: ispurchasefromopromo:"+isPurchaseFromPromo );
            Log.e(TAG, "updatefinalprice: ispointused:"+isPointUsed );
            double org_price = Double.parseDouble(originalPrice);
            Log.e(TAG, "updatefinalprice: org_price"+org_price);
            if (isPointUsed && !isPurchaseFromPromo){
                Log.e(TAG, "updatefinalprice: ispointused"+isPointUsed);
                Log.e(TAG, "updatefinalprice: price:"+currentPrice);
                currentPrice =String.valueOf(org_price-pointsUsed);
                txtfinalpayments.setText(String.format("₹%s",(org_price-pointsUsed)));

            }else if (isPurchaseFromPromo && !isPointUsed){
                Log.e(TAG, "updatefinalprice: ispurchasefromopromo:"+isPurchaseFromPromo );
                currentPrice =String.valueOf(org_price-promoDiscount);
                txtfinalpayments.setText(String.format("₹%s",(org_price-promoDiscount)));
            }else if(isPointUsed && isPurchaseFromPromo){
                Log.e(TAG, "updatefinalprice: ispointused && isPromoused");
                Log.e(TAG, "updatefinalprice: ispointused && isPromoused:"+promodiscount );
                currentPrice =String.valueOf(org_price-(promoDiscount+pointsUsed));
                txtfinalpayments.setText(String.format("₹%s",(org_price-(promoDiscount+pointsUsed))));
            }else {
                Log.e(TAG, "updatefinalprice:  ");
                txtfinalpayments.setText(String.format("₹%s",originalPrice));

            }


        }catch (Exception e){
            // A parse failure, for example from a null or non-numeric originalPrice, is logged and
            // ignored, leaving currentPrice and the shown total unchanged.
            Log.e(TAG, "updatefinalprice: catch:" + e.getMessage());
        }
    }
}
