/*
 * Buys the first subject for sale in module 5 and checks that paying unlocks its learn material.
 * subjectTile builds the details intent from the first SUBJECTPURCHASE entry the backend lists for
 * the user. orderNow opens that intent, waits for ₹499, checks the Physics title and returns the
 * payment screen; PromoCodeTest and RewardPointsTest reuse it. After a paid run the module's
 * subject list starts with a different entry.
 */
package com.calmelix.ui.activity.purchase.subject;

import static app.testing.TestBackend.post;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.materialFree;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.pay;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.payWithPaytm;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;
import com.calmelix.ui.checksum.dn.ChecksumforSubjectssliderpurchase;
import com.gemtoppers.learningapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubjectPurchaseTest {

    static final String EMAIL = "i-subject-1@example.com";
    /**
     * The list action of learn 101, whose material 403 this purchase unlocks.
     */
    static final String PHYSICS_VIDEO = "get_more_learn_material=&learn_id=101";

    @Before
    public void setUp() throws Exception {
        // Starts the backend before each test, ahead of its sign-in.
        TestBackend.start();
    }

    /** The extras SubjectListAdapter gives the first subject tile for sale in the user's module. */
    public static Intent subjectTile(String email) throws Exception {
        // Index 0 is whichever subject the backend lists first for this user, so after a purchase
        // it can name another subject.
        JSONObject s = post("get_subjectlist=&moduleid=5&email=" + email).getJSONArray("SUBJECTPURCHASE").getJSONObject(0);
        return new Intent(RuntimeEnvironment.getApplication(), PaidSubjectDetailsActivity.class)
                .putExtra("moduleid", s.getString("module_id")).putExtra("modulename", s.getString("module_name"))
                .putExtra("subid", s.getString("subject_id")).putExtra("subject_token", s.getString("subject_token"))
                .putExtra("groupid", s.getString("group_id")).putExtra("ismodule", false)
                .putExtra("max_points", s.getString("max_points")).putExtra("title", s.getString("subject_name"));
    }

    /** Opens the subject's purchase details, waits for the price and taps "Order now". */
    public static PaymentSelectSubjectActivity orderNow(String email) throws Exception {
        PaidSubjectDetailsActivity details = open(PaidSubjectDetailsActivity.class, subjectTile(email));
        // orderNow waits for ₹499 and asserts the title Physics, so it only fits a user whose
        // first subject for sale is still Physics.
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals("₹499"));
        assertEquals("Physics", text(details, R.id.txtmname));
        details.findViewById(R.id.imgordernow).performClick();
        return open(PaymentSelectSubjectActivity.class, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void unpaidShowsFailureAndPaidUnlocksTheSubject() throws Exception {
        signIn(EMAIL, "0");
        PaymentSelectSubjectActivity payment = orderNow(EMAIL);
        assertEquals("₹499", text(payment, R.id.txtfinalpayments));
        // With paid false the checksum screen finishes without a receipt, so pay returns null and
        // a cancel toast shows.
        assertNull(pay(ChecksumforSubjectssliderpurchase.class, payWithPaytm(payment), false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        // After the unpaid run, material 403 of learn 101 is still not free.
        assertEquals("false", materialFree(EMAIL, PHYSICS_VIDEO, "403"));

        // A fresh payment screen is ordered for the paid attempt, and its checksum intent is kept
        // so its orderid can be matched on the receipt.
        Intent checksum = payWithPaytm(orderNow(EMAIL));
        ShowPurchasedScreenActivity receipt = open(ShowPurchasedScreenActivity.class,
                pay(ChecksumforSubjectssliderpurchase.class, checksum, true));
        assertEquals("Payment\nsuccessful", text(receipt, R.id.txt_payment_status));
        assertEquals("Physics", text(receipt, R.id.txt_item_name));
        assertEquals("₹499", text(receipt, R.id.txt_purchase_amount));
        assertEquals(checksum.getStringExtra("orderid"), text(receipt, R.id.txt_transaction_id));
        // Only non-emptiness is checked, since the reference number's value comes from the payment
        // answer.
        assertFalse(text(receipt, R.id.txt_reference_number).isEmpty());
        // The paid run makes material 403 of learn 101 free for this user.
        assertEquals("true", materialFree(EMAIL, PHYSICS_VIDEO, "403"));
        // After the purchase, the module's subject list for this user starts with subject 2.
        assertEquals("2", post("get_subjectlist=&moduleid=5&email=" + EMAIL).getJSONArray("SUBJECTPURCHASE")
                .getJSONObject(0).getString("subject_id"));
    }
}
