/*
 * Drives a locked study material from its list row through the details screen, the payment-choice
 * screen and the checksum screen. details opens a list from an intent, taps the named row and
 * waits for the expected price. orderNewtonVideo builds on it: it taps Order now and opens
 * whatever activity the details screen started, which becomes the payment screen. The tests check
 * four things: each list kind reaches a details card, an unpaid run leaves the material locked on
 * the backend, a paid run shows a receipt and unlocks it, and the wallet choice reaches the
 * checksum screen's parameters.
 */
package com.calmelix.ui.activity.purchase;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.giveMobile;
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

import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.calmelix.ui.activity.commondetails.MaterialScreens;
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

    /**
     * The first two tests sign in with this account; the wallet test signs in with its own
     * address.
     */
    static final String EMAIL = "i-material-1@example.com";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the backend is up before any test signs in or opens a screen.
        TestBackend.start();
    }

    /** The user taps the locked material titled name in the list the intent opens; waits for its purchase screen's price. */
    static PaidMaterialDetailsActivity details(Intent list, String name, String price) throws Exception {
        // tapRow taps the row titled name on the list MaterialScreens.open shows and yields the
        // intent that tap starts; open then creates and sets up the details activity from that
        // intent.
        PaidMaterialDetailsActivity details = open(PaidMaterialDetailsActivity.class, tapRow(MaterialScreens.open(list, name), name));
        // The price is not there right after setup, so the backend is idled until txtfinalprice
        // reads exactly the caller's price, such as "₹90".
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals(price));
        return details;
    }

    /** The materials of the resource Sample papers, with the extras its row's top strip sends. */
    static Intent samplePapers() {
        // resourceid 302 picks the Sample papers resource; the colour and empty extras are passed
        // as that row's strip passes them.
        return new Intent(RuntimeEnvironment.getApplication(), CommonDetailPagerActivity.class).putExtra("resourceid", "302")
                .putExtra("issyllabus", true).putExtra("isfrom", "resources").putExtra("startcolor", "FF7760")
                .putExtra("lastcolor", "E75459").putExtra("background", "").putExtra("whatfrom", "").putExtra("whichclass", "RESOURCE");
    }

    /** Newton's three laws is the first, locked row of its list: the rows bound after it are free. */
    static PaymentSelectActivity orderNewtonVideo() throws Exception {
        // Opens the list of learn 102 and waits until the details of its first row show ₹90.
        PaidMaterialDetailsActivity details = details(item("102", "Newton's laws", true), "Newton's three laws", "₹90");
        tap(details.findViewById(R.id.imgordernow));
        // getNextStartedActivity hands back the intent Order now started, so it is read straight
        // after the tap and before anything else starts a screen.
        return open(PaymentSelectActivity.class, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void eachListKindLoadsItsMaterialsCard() throws Exception {
        signIn(EMAIL, "0");
        // Two list kinds, the list item builds for 201 and the Sample papers resource list, must
        // each lead to a details screen titled with the tapped row.
        assertEquals("Worksheet 1: Motion", text(details(item("201", "Motion worksheets", false), "Worksheet 1: Motion", "₹45"), R.id.txtmname));
        assertEquals("Sample paper 1", text(details(samplePapers(), "Sample paper 1", "₹60"), R.id.txtmname));
    }

    @Test
    public void unpaidShowsFailureAndPaidUnlocksTheMaterial() throws Exception {
        signIn(EMAIL, "0");
        PaymentSelectActivity payment = orderNewtonVideo();
        // With zero points and no promo, the payment screen shows the details price of ₹90
        // unchanged.
        assertEquals("₹90", text(payment, R.id.txtfinalpayments));
        // With paid false the checksum screen finishes without starting another screen, so pay
        // returns null.
        assertNull(pay(ChecksumforMaterial.class, payWithPaytm(payment), false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        // After the unpaid run the backend still lists material 406 of learn 102 as not free for
        // this user.
        assertEquals("false", materialFree(EMAIL, "get_more_learn_material=&learn_id=102", "406"));

        // A fresh order is placed for the paid attempt, and its checksum intent is kept so its
        // orderid can be matched on the receipt.
        Intent checksum = payWithPaytm(orderNewtonVideo());
        ShowPurchasedScreenActivity receipt = open(ShowPurchasedScreenActivity.class, pay(ChecksumforMaterial.class, checksum, true));
        assertEquals("Payment\nsuccessful", text(receipt, R.id.txt_payment_status));
        assertEquals("Newton's three laws", text(receipt, R.id.txt_item_name));
        assertEquals("₹90", text(receipt, R.id.txt_purchase_amount));
        // The receipt's transaction id is the orderid the payment screen put into the checksum
        // intent.
        assertEquals(checksum.getStringExtra("orderid"), text(receipt, R.id.txt_transaction_id));
        // The paid run flips the same material 406 to free for this user.
        assertEquals("true", materialFree(EMAIL, "get_more_learn_material=&learn_id=102", "406"));
    }

    @Test
    public void walletOnlyModeReachesTheGateway() throws Exception {
        signIn("i-material-2@example.com", "0");
        PaymentSelectActivity payment = orderNewtonVideo();
        // Tapping the wallet row brings up the mobile-number dialog without the radio and Pay Now
        // taps that payWithPaytm makes.
        tap(payment.findViewById(R.id.llpaytmwallet));
        ChecksumforMaterial checksum = open(ChecksumforMaterial.class, giveMobile(payment));
        // The checksum screen is only set up, not run through pay, so this checks just the payment
        // type it built into paymentParams.
        assertEquals("PPI", checksum.paymentParams.get("PAYMENT_TYPE_ID"));
    }
}
