/*
 * Signs one account in with 120 points and taps Use Now on a subject payment screen and on a pack
 * payment screen. Each screen takes off points only up to its share of the price.
 */
package com.calmelix.ui.activity.purchase;

import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.module.ModulePurchaseTest;
import com.calmelix.ui.activity.purchase.subject.SubjectPurchaseTest;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardPointsTest {

    static final String ASHA = "asha.learner@example.com";

    @Test
    public void useNowTakesThePointsOffUpToTheScreensShare() throws Exception {
        TestBackend.start();
        signIn(ASHA, "120");
        // Physics, ₹499, at most 20% from points: 99.8 of the 120 points.
        Activity subject = SubjectPurchaseTest.orderNow(ASHA);
        subject.findViewById(R.id.txtusenowpoints).performClick();
        // 20% of 499 is 99.8, below the 120 points, so the cap sets the discount: 499 − 99.8 =
        // 399.2.
        assertEquals("₹399.2", text(subject, R.id.txtfinalpayments));
        // The complete pack, ₹999, at most 20%: all 120 points.
        Activity pack = ModulePurchaseTest.orderPack(ASHA, 0, "₹999");
        pack.findViewById(R.id.txtusenowpoints).performClick();
        // 20% of 999 is 199.8, above 120, so all the points come off: 999 − 120 = 879.0.
        assertEquals("₹879.0", text(pack, R.id.txtfinalpayments));
    }
}
