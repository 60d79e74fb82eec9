package com.calmelix.ui.activity.purchase;

import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.materialFree;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.pay;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.payWithPaytm;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.checksum.ChecksumforMaterial;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaterialPurchaseTest {

    static final String EMAIL = "i-material-1@example.com";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Opens a locked material with the extras ChapterMultiAdapter gives it and waits for its price. */
    static PaidMaterialDetailsActivity details(String whichclass, String mainId, String currentId, String currentName, String title,
            String price) throws Exception {
        PaidMaterialDetailsActivity details = open(PaidMaterialDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaidMaterialDetailsActivity.class).putExtra("main_id", mainId).putExtra("current_name", currentName)
                .putExtra("current_id", currentId).putExtra("isres", whichclass.equals("RESOURCE"))
                .putExtra("whichclass", whichclass).putExtra("title", title));
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals(price));
        return details;
    }

    static PaymentSelectActivity orderSpeedVideo() throws Exception {
        PaidMaterialDetailsActivity details = details("LEARNING", "101", "403", "Speed and velocity", "Motion basics", "₹80");
        details.findViewById(R.id.imgordernow).performClick();
        return open(PaymentSelectActivity.class, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void eachListKindLoadsItsMaterialsCard() throws Exception {
        signIn(EMAIL, "0");
        assertEquals("Worksheet 1: Motion",
                text(details("PRACTICLES", "201", "405", "Worksheet 1: Motion", "Motion worksheets", "₹45"), R.id.txtmname));
        assertEquals("Sample paper 1", text(details("RESOURCE", "302", "409", "Sample paper 1", "Sample papers", "₹60"), R.id.txtmname));
    }

    @Test
    public void unpaidShowsFailureAndPaidUnlocksTheMaterial() throws Exception {
        signIn(EMAIL, "0");
        PaymentSelectActivity payment = orderSpeedVideo();
        assertEquals("₹80", text(payment, R.id.txtfinalpayments));
        assertNull(pay(ChecksumforMaterial.class, payWithPaytm(payment), false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        assertEquals("false", materialFree(EMAIL, "get_more_learn_material=&learn_id=101", "403"));

        Intent checksum = payWithPaytm(orderSpeedVideo());
        ShowPurchasedScreenActivity receipt = open(ShowPurchasedScreenActivity.class, pay(ChecksumforMaterial.class, checksum, true));
        assertEquals("Payment\nsuccessful", text(receipt, R.id.txt_payment_status));
        assertEquals("Motion basics", text(receipt, R.id.txt_item_name));
        assertEquals("₹80", text(receipt, R.id.txt_purchase_amount));
        assertEquals(checksum.getStringExtra("orderid"), text(receipt, R.id.txt_transaction_id));
        assertEquals("true", materialFree(EMAIL, "get_more_learn_material=&learn_id=101", "403"));
    }
}
