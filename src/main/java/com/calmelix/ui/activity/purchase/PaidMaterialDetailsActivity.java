/*
 * Shows one paid item's details and lets the user go on to payment. onCreate reads the ids and
 * category from the launching intent and binds the views. When a network is available, it then
 * posts a request to the API URL whose command key depends on the category, handing this activity
 * to a PaidMaterialLoadHandler. populateDetails fills the bound views from the first product in a
 * list and wires the order button, so bindViews must have run before it. The toolbar and the
 * rounded button each get a back listener built with this activity.
 */
package com.calmelix.ui.activity.purchase;

import android.app.Activity;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.model2.CurrentProduct;
import app.ui.span.HtmlImageGetter;
import app.purchase.handlers.PaidMaterialBackListener;
import app.purchase.handlers.PaidMaterialFinishListener;
import app.purchase.handlers.PaidMaterialLoadHandler;
import app.util.AppUtils;
import app.util.RequestSender;

import com.calmelix.ui.MyApplication;
import com.calmelix.ui.Utility.widgets.AppButton;
import com.calmelix.ui.Utility.widgets.htmltextview.HtmlTextView;
import com.gemtoppers.learningapp.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.loopj.android.http.RequestParams;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

// An Activity for when we click on the paid material
public class PaidMaterialDetailsActivity extends AppCompatActivity {

    private static final String TAG = "PaidMaterialDetails ";

    /**
     * These are filled from the launching intent in onCreate; title is forwarded to the payment
     * screen, while main_id and current_id go into the request.
     */
    public String current_id, current_name, main_id, whichclass, title;
    public ArrayList<CurrentProduct> materialList = new ArrayList<>();
    /**
     * This is replaced with a fresh instance in onCreate before the request is built, so no keys
     * from an earlier build carry over.
     */
    public RequestParams params = new RequestParams();
    public ImageView imgthumb;
    public Button imgordernow;
    public TextView txtmname, txtfinalprice, txtoriginalprice, txtdiscount;
    public HtmlTextView txtmdescription;
    public AppButton roundedNavButton;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbarLayout;

    // Binds all the view objects of the activity
    public final void bindViews() {
        // The title is cleared here, and the action bar title is also hidden below.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // Display back button
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Set back button listener
        toolbar.setNavigationOnClickListener(new PaidMaterialBackListener(this));

        imgthumb = findViewById(R.id.img_thumb);
        txtmname = findViewById(R.id.txtmname);
        txtmdescription = findViewById(R.id.txtmdescription);
        txtfinalprice = findViewById(R.id.txtfinalprice);
        txtoriginalprice = findViewById(R.id.txtoriginalprice);
        txtdiscount = findViewById(R.id.txtdiscount);
        RelativeLayout imgordernow1 = findViewById(R.id.rl_bottombutnow);
        imgordernow = findViewById(R.id.imgordernow);

        Log.e(TAG, "bindids: aa" + R.id.img_thumb);

        // Binds the back button
        roundedNavButton = findViewById(R.id.roundedNavButton1);
        // The arrow is tinted white with SRC_IN, which keeps the icon's shape and replaces its
        // colour.
        Drawable backIcon = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        backIcon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        roundedNavButton.setIcon(backIcon, getResources().getDimensionPixelSize(R.dimen.toolbar_nav_height));
        // "#00000000" has zero alpha, so the button's background is fully transparent.
        roundedNavButton.setBackgroundColor(Color.parseColor("#00000000"));

        // Binds the back button listener
        roundedNavButton.setOnClickListener(new PaidMaterialFinishListener(this));
    }

    // Populates the data into the ui
    public final void populateDetails(ArrayList<CurrentProduct> arrayList) {

        // Only the first product is shown; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        CurrentProduct product = arrayList.get(0);

        txtmname.setText(product.currentName);
        // %% is the escaped percent sign, so a discount of 15 shows as "15%".
        txtdiscount.setText(String.format("%s%%", product.discount));
        // Prices get a rupee sign in front, so a finalPrice of 499 becomes "₹499".
        txtfinalprice.setText(String.format("₹%s", product.finalPrice));
        txtoriginalprice.setText(String.format("₹%s", product.currentPrice));

        // The description is rendered as HTML, with inline images fetched by a getter bound to the
        // same view.
        txtmdescription.setHtml(product.currentDescription, new HtmlImageGetter(txtmdescription));
        // The thumbnail path is relative, so it is prefixed with the controller URL before Glide
        // loads it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this)
                .load(AppUtils.controllerUrl + product.currentThumb);
        // Options are applied before into(); the placeholder shows while loading, and centerInside
        // scales the image to fit without cropping.
        requestBuilder.apply(new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .centerInside());
        requestBuilder.into(imgthumb);

        // Set on click listener for order button
        imgordernow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Activity activity = PaidMaterialDetailsActivity.this;
                // The product's ids, tokens and prices go to the payment screen along with the
                // intent's title; finalPrice is sent as "price" and currentPrice as
                // "oldmoduleprice".
                activity.startActivity(new Intent(activity, PaymentSelectActivity.class).putExtra("mtid", product.mtId).putExtra("main_id", product.mainId).putExtra("main_token", product.mainToken).putExtra("current_id", product.currentId).putExtra("current_token", product.currentToken).putExtra("price", product.finalPrice).putExtra("oldmoduleprice", product.currentPrice).putExtra("title", title).putExtra("maxdiscountpoints", product.maxPurchasePoints));
                // This screen closes once the payment screen starts, so back from payment does not
                // return here.
                finish();
            }
        });
    }

    // Helper function to tint the color of a drawable
    public final Drawable tintIcon(int drawableId, int tintColor) {
        Drawable drawable = AppCompatResources.getDrawable(this, drawableId);

        // -1 means no tint; since Color.WHITE is also -1 as an int, white cannot be applied
        // through this method.
        if (tintColor != -1) {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        return drawable;
    }

    // Called on activity creation
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        AppUtils.noop();

        // The layout must be set before bindViews looks up the views.
        setContentView(R.layout.activity_paid_material_details);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Intent intent = getIntent();
        current_id = intent.getStringExtra("current_id");
        current_name = intent.getStringExtra("current_name");
        main_id = intent.getStringExtra("main_id");
        whichclass = intent.getStringExtra("whichclass");
        title = intent.getStringExtra("title");
        intent.getBooleanExtra("isres", false);
        Log.e(TAG, "onCreate: current_id" + current_id);
        Log.e(TAG, "onCreate: current_name" + current_name);
        Log.e(TAG, "onCreate: main_id" + main_id);
        bindViews();
        // Without a network no request is sent, and the views keep their layout defaults.
        if (AppUtils.isNetworkAvailable()) {
            SharedPreferences preferences = MyApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            if (params != null) {
                params = new RequestParams();
                // whichclass picks the command key, which is sent with an empty value. It must be
                // present in the intent, because equals on null throws. An unknown value sends
                // only the ids and identity fields.
                if (whichclass.equals("LEARNING")) {
                    Log.e(TAG, "whichclass loadData: getlearning");
                    params.put("final_payment_learn_materials_list", "");
                } else if (whichclass.equals("PRACTICLES")) {
                    Log.e(TAG, "whichclass loadData: get prac");
                    params.put("getviewmaterialspaid", "");
                } else if (whichclass.equals("RESOURCE")) {
                    Log.e(TAG, "whichclass loadData: get res");
                    params.put("finalpayment_resource", "");
                } else {
                    Log.e(TAG, "whichclass loadData: get nothing");
                }

                params.put("main_id", main_id);
                params.put("current_id", current_id);
                // Each stored identity value defaults to an empty string when it is missing from
                // preferences.
                params.add("email", preferences.getString("str_email", ""));
                params.add("_android_id", preferences.getString("str_androidid", ""));
                params.add("_imei", preferences.getString("str_imei", ""));

                Log.e(TAG, "loadData: " + params.toString());
                // The response goes to PaidMaterialLoadHandler, which is given this activity.
                RequestSender.postWithData(AppUtils.apiUrl, params, new PaidMaterialLoadHandler(this));
            }
        }
    }
}
