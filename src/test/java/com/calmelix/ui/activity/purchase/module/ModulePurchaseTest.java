/*
 * Buys a test-series pack of module 5 through its details, payment-choice and checksum screens.
 * orderPack reads the pack's MODULEGROUP entry from the backend. It then opens the details screen
 * with the extras a pack tile sends, waits for the price and returns the payment screen that Order
 * now starts. testFree reads a test's isfree flag back from chapter 4's test list. The test checks
 * that an unpaid run leaves test 502 locked, while a paid run shows a receipt and unlocks the test
 * but not a learn material.
 */
package com.calmelix.ui.activity.purchase.module;

import static app.testing.TestBackend.post;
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

import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;
import com.calmelix.ui.checksum.dn.ChecksumforModules;
import com.gemtoppers.learningapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModulePurchaseTest {

    static final String EMAIL = "i-module-1@example.com";

    /**
     * Starts the backend before each test, ahead of its sign-in.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Opens a pack of module 5 from the extras ModuleListAdapter gives its tile, waits for the price, taps "Order now". */
    public static PaymentSelectModuleActivity orderPack(String email, int pack, String price) throws Exception {
        // pack indexes the MODULEGROUP array, so it must be below its length. Index 1 is the ₹240
        // Science pack used here, and index 0 is the ₹999 pack RewardPointsTest opens.
        JSONObject m = post("get_subjectlist=&moduleid=5&email=" + email).getJSONArray("MODULEGROUP").getJSONObject(pack);
        PaidModuelDetailsActivity details = open(PaidModuelDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaidModuelDetailsActivity.class).putExtra("subid", "").putExtra("groupid", m.getString("mgroup_id"))
                .putExtra("ismodule", true).putExtra("moduleid", m.getString("module_id"))
                .putExtra("moduletoken", m.getString("module_token")).putExtra("moduletype", m.getString("module_type"))
                .putExtra("maxusepoint", m.getString("max_use_points")).putExtra("title", m.getString("module_name")));
        // The wait ends only once the loaded price equals what the caller expects for that pack
        // index.
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals(price));
        details.findViewById(R.id.imgordernow).performClick();
        // The started intent is read right after the click, while it is still the next one queued.
        return open(PaymentSelectModuleActivity.class, shadowOf(details).getNextStartedActivity());
    }

    /**
     * Scans chapter 4's test list for testId and returns its isfree string, or null when no test
     * has that id.
     */
    static String testFree(String email, String testId) throws Exception {
        JSONObject reply = post("testlist=&is_quiz=&chapteridd=4&email=" + email);
        for (int i = 0; i < reply.getJSONArray("TESTLIST").length(); i++) {
            JSONObject test = reply.getJSONArray("TESTLIST").getJSONObject(i);
            if (test.getString("testid").equals(testId)) {
                return test.getString("isfree");
            }
        }
        return null;
    }

    @Test
    public void unpaidShowsFailureAndPaidUnlocksThePacksTests() throws Exception {
        signIn(EMAIL, "0");
        PaymentSelectModuleActivity payment = orderPack(EMAIL, 1, "₹240");
        assertEquals("Science Pack - Test Series", text(payment, R.id.txtmodulename));
        assertEquals("₹240", text(payment, R.id.txtfinalpayments));
        // With paid false the checksum screen finishes without starting a receipt, so pay returns
        // null.
        assertNull(pay(ChecksumforModules.class, payWithPaytm(payment), false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        // After the unpaid run, test 502 is still not free for this user.
        assertEquals("false", testFree(EMAIL, "502"));

        // A fresh payment screen is ordered for the paid attempt, and its checksum intent is kept
        // so its orderid can be matched on the receipt.
        Intent checksum = payWithPaytm(orderPack(EMAIL, 1, "₹240"));
        ShowPurchasedScreenActivity receipt = open(ShowPurchasedScreenActivity.class, pay(ChecksumforModules.class, checksum, true));
        assertEquals("Payment\nsuccessful", text(receipt, R.id.txt_payment_status));
        assertEquals("Science Pack - Test Series", text(receipt, R.id.txt_item_name));
        assertEquals("₹240", text(receipt, R.id.txt_purchase_amount));
        // The receipt's transaction id is the orderid the pack payment screen put into the
        // checksum intent.
        assertEquals(checksum.getStringExtra("orderid"), text(receipt, R.id.txt_transaction_id));
        // The pack's type, "istest", buys its tests only.
        assertEquals("true", testFree(EMAIL, "502"));
        // Material 403 of learn 101, which the subject purchase in SubjectPurchaseTest unlocks,
        // stays locked after buying the pack.
        assertEquals("false", materialFree(EMAIL, "get_more_learn_material=&learn_id=101", "403"));
    }
}
