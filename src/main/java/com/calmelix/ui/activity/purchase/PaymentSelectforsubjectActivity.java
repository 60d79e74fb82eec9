package com.calmelix.ui.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.purchase.handlers.PaymentSubjectBackListener;

import com.calmelix.ui.checksum.ChecksumforSubjectPurchase;
import com.gemtoppers.learningapp.R;

/**
 * Payment-method screen of the older subject or module purchase (MaterialSubjectDetailsActivity). It
 * shows the price and hands the purchase extras, with the order id and the chosen payment row's name as
 * "paymode", to ChecksumforSubjectPurchase.
 */
public class PaymentSelectforsubjectActivity extends AppCompatActivity implements View.OnClickListener {

    public Intent purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_select);
        purchase = getIntent();
        String price = "₹" + purchase.getStringExtra("price");
        ((TextView) findViewById(R.id.txtitemAmount)).setText(price);
        ((TextView) findViewById(R.id.txtfinalpayments)).setText(price);
        // This older screen offers neither points nor promo codes.
        findViewById(R.id.llinfopoints).setVisibility(View.GONE);
        findViewById(R.id.llpromocode).setVisibility(View.GONE);
        findViewById(R.id.back_img_btn).setOnClickListener(new PaymentSubjectBackListener(this));
        findViewById(R.id.llpaytmwallet).setOnClickListener(this);
        findViewById(R.id.llcc).setOnClickListener(this);
        findViewById(R.id.lldc).setOnClickListener(this);
        findViewById(R.id.llnb).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ChecksumforSubjectPurchase.class).putExtras(purchase)
                .putExtra("orderid", purchase.getStringExtra("mmtid"))
                .putExtra("paymode", getResources().getResourceEntryName(v.getId())));
        finish();
    }
}
