/*
 * Builds a purchase history of two transactions for one account, then checks how the history
 * screen shows it. The first transaction is a failed payment posted straight to the backend; the
 * second is a paid order made through the material screens. The history screen lists the paid row
 * first and the failed one second. Tapping the paid row's transaction id copies the receipt's
 * reference number to the clipboard and shows a toast.
 */
package com.calmelix.ui.activity.purchase;

import static app.testing.TestBackend.post;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.pay;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.payWithPaytm;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;

import com.calmelix.ui.checksum.ChecksumforMaterial;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasePagerActivityTest {

    static final String EMAIL = "i-history-1@example.com";

    @Test
    public void historyListsEachTransactionAndCopiesItsId() throws Exception {
        // The class has no @Before, so the backend is started here before the sign-in.
        TestBackend.start();
        signIn(EMAIL, "0");
        // A payment the gateway reported as failed, recorded by the backend.
        String order = post("getviewmaterialspaid=&main_id=201&current_id=405&email=" + EMAIL)
                .getJSONArray("PAYMENTPRACTICEMOREMATERIALS").getJSONObject(0).getString("mtid");
        // The failure is reported against the mtid the backend issued for material 405 of list
        // 201, so it is recorded as this user's failed transaction.
        post("finalpayment=&email=" + EMAIL + "&orderid=" + order + "&issuccess=false&PAYTM_STATUS=TXN_FAILURE&PAYTM_TXNAMOUNT=45");
        // Then a paid one through the app.
        PaidMaterialDetailsActivity details = MaterialPurchaseTest.details(item("201", "Motion worksheets", false),
                "Worksheet 1: Motion", "₹45");
        // Order now on the details screen starts the payment-choice screen, which payWithPaytm
        // then takes to the checksum intent.
        tap(details.findViewById(R.id.imgordernow));
        Intent checksum = payWithPaytm(open(PaymentSelectActivity.class, shadowOf(details).getNextStartedActivity()));
        // The reference number is read from the intent that starts the receipt, for comparison
        // with what the copy puts on the clipboard.
        String reference = open(ShowPurchasedScreenActivity.class, pay(ChecksumforMaterial.class, checksum, true))
                .getIntent().getStringExtra("referencenumber");

        // An empty intent is enough here; the screen fills its list from the backend for the
        // account signed in above.
        PurchasePagerActivity history = open(PurchasePagerActivity.class, new Intent());
        // rvsubinfo may not exist until the data arrives, so the wait checks for null before it
        // counts the two rows.
        TestBackend.idleUntil(() -> history.findViewById(R.id.rvsubinfo) != null
                && ((RecyclerView) history.findViewById(R.id.rvsubinfo)).getChildCount() == 2);
        RecyclerView list = history.findViewById(R.id.rvsubinfo);
        View paid = list.getChildAt(0);
        assertEquals("Worksheet 1: Motion", text(paid, R.id.txtmname));
        assertEquals("SUCCESS", text(paid, R.id.txtstatus));
        assertEquals("₹45", text(paid, R.id.txtprice));
        // Only the date's shape is checked, a four-digit year through seconds, because the payment
        // time differs on every run.
        assertTrue(text(paid, R.id.txtdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("FAIL", text(list.getChildAt(1), R.id.txtstatus));

        // Tapping the paid row's transaction id is what copies the reference number.
        tap(paid.findViewById(R.id.txttid));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(reference, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code Copied Successfully", ShadowToast.getTextOfLatestToast());
    }
}
