/*
 * Buys a locked test, Motion Test 2 of chapter 4, through its details, payment-choice and checksum
 * screens, and checks the details screen's points message. motionTest2 reads the test's entry from
 * the backend's list. details opens the details screen with the extras a test row sends and waits
 * for ₹49. buyNow taps Order now and opens the payment screen it starts. The points test compares
 * the message for accounts with different point balances, and once more on the screen opened from
 * the dashboard's test card.
 */
package com.calmelix.ui.activity.purchase.test;

import static app.testing.TestBackend.post;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.pay;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.payWithPaytm;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.calmelix.ui.activity.purchase.ShowPurchasedScreenActivity;
import com.calmelix.ui.checksum.dn.ChecksumforTest;
import com.gemtoppers.learningapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestPurchaseTest {

    /**
     * The account for the purchase test; the points test signs in with other addresses.
     */
    static final String EMAIL = "i-test-1@example.com";

    @Before
    public void setUp() throws Exception {
        // Starts the backend before each test, ahead of its sign-in.
        TestBackend.start();
    }

    /** Test 502 of chapter 4 as the user's test list has it. */
    static JSONObject motionTest2(String email) throws Exception {
        // Takes index 1 of chapter 4's test list as test 502, unlike testFree in
        // ModulePurchaseTest, which looks the id up.
        return post("testlist=&is_quiz=&chapteridd=4&email=" + email).getJSONArray("TESTLIST").getJSONObject(1);
    }

    /** Opens the locked test from the extras TestListAdapter gives it and waits for its price. */
    static PaidTestDetailsActivity details(String email) throws Exception {
        JSONObject t = motionTest2(email);
        // Fails early if the user already owns the test, since the details screen is only meant
        // for a locked one.
        assertEquals("false", t.getString("isfree"));
        PaidTestDetailsActivity details = open(PaidTestDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaidTestDetailsActivity.class).putExtra("testid", t.getString("testid")).putExtra("testname", t.getString("testname"))
                .putExtra("timeinmilisec", t.getString("test_time")).putExtra("pp", t.getString("purchase_points")));
        // The price is not there right after setup, so the backend is idled until ₹49 shows.
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals("₹49"));
        return details;
    }

    static PaymentSelectTestActivity buyNow(PaidTestDetailsActivity details) {
        tap(details.findViewById(R.id.imgordernow));
        // The started intent is read right after the tap, while it is still the next one queued.
        return open(PaymentSelectTestActivity.class, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void pointsMessageTellsTheShortfallOrEligibility() throws Exception {
        signIn("asha.learner@example.com", "120");
        // An account with 120 points gets the eligibility message.
        assertEquals("You are eligible to buy from points", text(details("asha.learner@example.com"), R.id.txtneedpoints));
        signIn("i-test-2@example.com", "20");
        // With 20 points the shortfall is 30, which puts the test's points price at 50.
        assertEquals("You Need 30 More Point ", text(details("i-test-2@example.com"), R.id.txtneedpoints));

        // the dashboard's test card opens the same screen with the test's points
        Learners.signUp("i-test-3@example.com", "Ira Test");
        DashBoardActivity dash = Learners.dashboard("i-test-3@example.com");
        // The dashboard fills its cards from the backend, so it is idled until a view shows the
        // test's title.
        TestBackend.idleUntil(() -> shown(dash.getWindow().getDecorView(), "Motion Test 2") != null);
        // row finds the card holding that title; the tap goes to its rltopsubject view, which
        // starts the details screen.
        tap(row(dash.getWindow().getDecorView(), "Motion Test 2", R.id.rltopsubject).findViewById(R.id.rltopsubject));
        PaidTestDetailsActivity fromCard = open(PaidTestDetailsActivity.class, shadowOf(dash).getNextStartedActivity());
        TestBackend.idleUntil(() -> text(fromCard, R.id.txtfinalprice).equals("₹49"));
        // From the card the shortfall is 50, the whole points price, unlike the 30 shown above for
        // the 20-point account.
        assertEquals("You Need 50 More Point ", text(fromCard, R.id.txtneedpoints));
    }

    @Test
    public void unpaidShowsFailureAndPaidUnlocksTheTest() throws Exception {
        signIn(EMAIL, "0");
        PaymentSelectTestActivity payment = buyNow(details(EMAIL));
        assertEquals("₹49", text(payment, R.id.txtfinalpayments));
        // With paid false the checksum screen finishes without a receipt, so pay returns null.
        assertNull(pay(ChecksumforTest.class, payWithPaytm(payment), false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());

        // A fresh details and payment screen are opened for the paid attempt; details also
        // re-checks that the test is still locked.
        Intent checksum = payWithPaytm(buyNow(details(EMAIL)));
        ShowPurchasedScreenActivity receipt = open(ShowPurchasedScreenActivity.class, pay(ChecksumforTest.class, checksum, true));
        assertEquals("Payment\nsuccessful", text(receipt, R.id.txt_payment_status));
        assertEquals("Motion Test 2", text(receipt, R.id.txt_item_name));
        assertEquals("₹49", text(receipt, R.id.txt_purchase_amount));
        // The receipt's transaction id is the orderid the test payment screen put into the
        // checksum intent.
        assertEquals(checksum.getStringExtra("orderid"), text(receipt, R.id.txt_transaction_id));
        // The test list now reports test 502 as free for this user.
        assertEquals("true", motionTest2(EMAIL).getString("isfree"));
    }
}
