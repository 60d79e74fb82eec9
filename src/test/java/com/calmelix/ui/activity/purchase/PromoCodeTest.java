/*
 * Checks the promo-code field on the subject and module payment screens. An empty field is refused
 * on the screen itself. Each redeemed code gets the backend's answer as a toast and may lower the
 * final price. setUp starts the backend and signs the account in with zero points before each
 * test, so both screens start at their undiscounted price.
 */
package com.calmelix.ui.activity.purchase;

import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.module.ModulePurchaseTest;
import com.calmelix.ui.activity.purchase.subject.SubjectPurchaseTest;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PromoCodeTest {

    static final String EMAIL = "i-promo-1@example.com";

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        signIn(EMAIL, "0");
    }

    /** Types code, taps Redeem and waits for the server's answer, shown as a toast. */
    static String redeem(Activity payment, String code) throws Exception {
        ((EditText) payment.findViewById(R.id.etpromo)).setText(code);
        // Counting toasts before the click lets the wait end on this redeem's own toast, even when
        // an earlier call showed the same text.
        int toasts = ShadowToast.shownToastCount();
        payment.findViewById(R.id.btnredeem).performClick();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void subjectScreenAppliesOnlyAValidCode() throws Exception {
        Activity payment = SubjectPurchaseTest.orderNow(EMAIL);
        EditText field = payment.findViewById(R.id.etpromo);
        payment.findViewById(R.id.btnredeem).performClick();
        // Two seconds of idle give any request time to answer; the zero toast count then shows the
        // empty code raised no toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Please Enter Code", field.getError().toString());
        assertEquals(0, ShadowToast.shownToastCount());

        assertEquals("This promo code has expired", redeem(payment, "OLD50"));
        assertEquals("Invalid promo code", redeem(payment, "NOSUCHCODE"));
        // Neither refused code changes the price, which stays at ₹499.
        assertEquals("₹499", text(payment, R.id.txtfinalpayments));
        assertEquals("Promo code Applied Successfully", redeem(payment, "SAVE10"));
        // SAVE10 takes 10% off: 499 × 0.9 = 449.1.
        assertEquals("₹449.1", text(payment, R.id.txtfinalpayments));
    }

    @Test
    public void moduleScreenAppliesTheModulesCode() throws Exception {
        Activity payment = ModulePurchaseTest.orderPack(EMAIL, 1, "₹240");
        assertEquals("Promo code Applied Successfully", redeem(payment, "SCIENCE25"));
        // SCIENCE25 takes 25% off the ₹240 pack: 240 × 0.75 = 180.
        assertEquals("₹180", text(payment, R.id.txtfinalpayments));
    }
}
