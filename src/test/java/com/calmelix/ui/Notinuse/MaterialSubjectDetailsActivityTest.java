package com.calmelix.ui.Notinuse;

import static com.calmelix.ui.activity.purchase.PurchaseFlow.open;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.module.PaymentSelectModuleActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialSubjectDetailsActivityTest {

    /** Opens the purchase details, waits for the price and taps Buy; returns the payment screen's intent. */
    public static Intent buy(Intent extras, String price) throws Exception {
        MaterialSubjectDetailsActivity details = open(MaterialSubjectDetailsActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), MaterialSubjectDetailsActivity.class));
        TestBackend.idleUntil(() -> text(details, R.id.txtfinalprice).equals(price));
        details.findViewById(R.id.rl_bottombutnow).performClick();
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void subjectOrModuleDetailsOpenThePaymentScreenAtTheirPrice() throws Exception {
        TestBackend.start();
        signIn("i-notinuse-1@example.com", "0");
        Intent subject = buy(new Intent().putExtra("subid", "2").putExtra("groupid", "2").putExtra("ismodule", false), "400");
        assertEquals("₹400", text(open(PaymentSelectModuleActivity.class, subject), R.id.txtfinalpayments));
        Intent module = buy(new Intent().putExtra("moduleid", "5").putExtra("ismodule", true), "999");
        PaymentSelectModuleActivity payment = open(PaymentSelectModuleActivity.class, module);
        assertEquals("₹999", text(payment, R.id.txtfinalpayments));
    }
}
