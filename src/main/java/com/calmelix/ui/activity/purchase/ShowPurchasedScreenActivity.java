/*
 * Fills a payment receipt from the launching intent's extras. The "issuccess" flag picks both the
 * status icon and its background colour, and the status text is rendered from HTML. The amount
 * gets a ₹ prefix, and the other extras are shown as given. The reference number and transaction
 * id are kept in fields so they outlive onCreate for the two copy labels' touch listeners, which
 * receive this activity. Done only finishes the screen.
 */
package com.calmelix.ui.activity.purchase;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.purchase.handlers.ShowPurchasedMaterialAction;
import app.purchase.handlers.ShowPurchasedSectionAction;
import app.util.AppUtils;

import com.gemtoppers.learningapp.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Payment receipt shown after a Paytm purchase. The status text is HTML ("Payment<br/>successful");
 * the reference number and the transaction id each have a copy button.
 */
public class ShowPurchasedScreenActivity extends AppCompatActivity {

    public String referenceNumber = "";
    public String transactionId = "";

    /**
     * Puts the text on the system clipboard as plain text, using the toast's phrase as the clip
     * label. The confirmation toast is shown whatever the text was, empty or not.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Code Copied Successfully", text));
        AppUtils.showToast(this, "Code Copied Successfully");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_purchased_screen);
        Intent intent = getIntent();
        // A missing "issuccess" extra counts as false, so the red error look is the default.
        boolean isSuccess = intent.getBooleanExtra("issuccess", false);
        // getStringExtra returns null for an absent extra, so these fields can end up null instead
        // of keeping their "" defaults.
        referenceNumber = intent.getStringExtra("referencenumber");
        transactionId = intent.getStringExtra("transactionid");

        ImageView statusImage = (ImageView) findViewById(R.id.img_payment_status);
        // The icon and its background follow the same flag: a green check on success, a red error
        // icon otherwise.
        statusImage.setImageResource(isSuccess ? R.drawable.ic_check_circle_white_24dp : R.drawable.ic_error_white_24dp);
        statusImage.setBackgroundResource(isSuccess ? R.color.md_green_600 : R.color.md_red_600);
        ((TextView) findViewById(R.id.txt_payment_status)).setText(AppUtils.fromHtmlText(intent.getStringExtra("paymentstatus")));
        ((TextView) findViewById(R.id.txt_item_name)).setText(intent.getStringExtra("itemname"));
        ((TextView) findViewById(R.id.txt_purchase_amount)).setText(String.format("₹%s", intent.getStringExtra("purchaseamount")));
        ((TextView) findViewById(R.id.txt_transaction_date)).setText(intent.getStringExtra("transactiondate"));
        ((TextView) findViewById(R.id.txt_paymode)).setText(intent.getStringExtra("paymode"));
        ((TextView) findViewById(R.id.txt_reference_number)).setText(referenceNumber);
        ((TextView) findViewById(R.id.txt_transaction_id)).setText(transactionId);
        ((TextView) findViewById(R.id.txt_validity)).setText(intent.getStringExtra("validity"));
        // The copy labels react through touch listeners rather than click listeners, and each
        // listener gets this activity so it can reach the stored values.
        findViewById(R.id.txt_copy_reference).setOnTouchListener(new ShowPurchasedMaterialAction(this));
        findViewById(R.id.txt_copy_transaction).setOnTouchListener(new ShowPurchasedSectionAction(this));
        ((Button) findViewById(R.id.btn_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
