package com.calmelix.ui.checksum;

import static com.calmelix.ui.activity.purchase.PurchaseFlow.materialFree;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.pay;
import static com.calmelix.ui.activity.purchase.PurchaseFlow.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.Notinuse.MaterialSubjectDetailsActivityTest;
import com.calmelix.ui.activity.materialview.PdfViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChecksumforSubjectPurchaseTest {

    static final String EMAIL = "i-oldsubject-1@example.com";

    @Test
    public void unpaidShowsFailureAndPaidOpensTheBoughtSubjectsFirstPdf() throws Exception {
        TestBackend.start();
        signIn(EMAIL, "0");
        Intent checksum = MaterialSubjectDetailsActivityTest.buy(new Intent().putExtra("subid", "1").putExtra("groupid", "1")
                .putExtra("ismodule", false), "499");
        assertNull(pay(ChecksumforSubjectPurchase.class, checksum, false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        assertEquals("false", materialFree(EMAIL, "get_more_resources=&resource_id=302", "409"));

        Intent pdf = pay(ChecksumforSubjectPurchase.class, checksum, true);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("409", pdf.getStringExtra("current_id"));
        assertEquals("true", pdf.getStringExtra("isfree"));
        assertEquals("docs/motion_notes.pdf", new JSONObject(pdf.getStringExtra("submodel")).getString("material_source"));
        assertEquals("true", materialFree(EMAIL, "get_more_resources=&resource_id=302", "409"));
    }
}
