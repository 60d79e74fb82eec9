/*
 * Walks the older purchase path from a details screen, through the payment screen, to choosing the
 * wallet. It does this once for a subject priced 400 and once for a module priced 999. For each,
 * it checks the intent that would open the checksum screen. The buy helper owns the order of
 * steps: open the details, wait for the price, tap Buy, check the payment price, then pick the
 * wallet.
 */
package com.calmelix.ui.Notinuse;

import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.PaymentSelectforsubjectActivity;
import com.calmelix.ui.checksum.ChecksumforSubjectPurchase;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialSubjectDetailsActivityTest {

    /**
     * Opens the purchase details, waits for the price and taps Buy, checks the payment screen's price and
     * picks the wallet there; returns the intent it starts the checksum screen with.
     */
    public static Intent buy(Intent extras, String price) throws Exception {
        MaterialSubjectDetailsActivity details = open(MaterialSubjectDetailsActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), MaterialSubjectDetailsActivity.class));
        // The final price arrives from the backend, so Buy is tapped only once the price text
        // equals the expected string. The details screen shows the bare number, while the payment
        // screen adds a ₹ in front.
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals(price));
        details.findViewById(R.id.rl_bottombutnow).performClick();
        PaymentSelectforsubjectActivity payment = open(PaymentSelectforsubjectActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("₹" + price, text(payment, R.id.txtfinalpayments));
        payment.findViewById(R.id.llpaytmwallet).performClick();
        // Returns the started intent without building the checksum screen, so callers can inspect
        // its extras.
        return shadowOf(payment).getNextStartedActivity();
    }

    @Test
    public void subjectOrModuleDetailsPayThroughTheOlderChecksumScreen() throws Exception {
        TestBackend.start();
        signIn("i-notinuse-1@example.com", "0");
        Intent subject = buy(new Intent().putExtra("subid", "2").putExtra("groupid", "2").putExtra("ismodule", false), "400");
        assertEquals(ChecksumforSubjectPurchase.class.getName(), subject.getComponent().getClassName());
        assertEquals("llpaytmwallet", subject.getStringExtra("paymode"));
        // The same value is expected under both mmtid and orderid.
        assertEquals(subject.getStringExtra("mmtid"), subject.getStringExtra("orderid"));
        // The module purchase sends moduleid and ismodule only, with no subid or groupid. Of its
        // result, only the ismodule flag is checked.
        Intent module = buy(new Intent().putExtra("moduleid", "5").putExtra("ismodule", true), "999");
        assertEquals(true, module.getBooleanExtra("ismodule", false));
    }
}
