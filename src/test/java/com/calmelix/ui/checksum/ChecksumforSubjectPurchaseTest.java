/*
 * Buys a subject with a failed payment and then a paid one, and afterwards has a second user buy a
 * module. It checks the failure toast, the server's free flag for the bought material before and
 * after payment, and the PDF screen each paid purchase opens.
 */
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

    /** The PDF viewer on the first PDF bought (the Physics notes), with its file. */
    static void opensFirstPdf(Intent pdf) throws Exception {
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("404", pdf.getStringExtra("current_id"));
        assertEquals("true", pdf.getStringExtra("isfree"));
        assertEquals("docs/motion_notes.pdf", new JSONObject(pdf.getStringExtra("submodel")).getString("material_source"));
    }

    @Test
    public void unpaidShowsFailureAndPaidSubjectOrPackOpensItsFirstPdf() throws Exception {
        TestBackend.start();
        signIn(EMAIL, "0");
        // buy returns the checksum intent for subject 1 in group 1 at the price "499". The same
        // intent is paid twice below.
        Intent checksum = MaterialSubjectDetailsActivityTest.buy(new Intent().putExtra("subid", "1").putExtra("groupid", "1")
                .putExtra("ismodule", false), "499");
        // A failed payment opens no next screen, so pay gives null and only the toast is shown.
        assertNull(pay(ChecksumforSubjectPurchase.class, checksum, false));
        assertEquals("Oops Transaction Canceled :(", ShadowToast.getTextOfLatestToast());
        // The material stays locked ("false") after the failed payment and turns "true" only after
        // the paid one.
        assertEquals("false", materialFree(EMAIL, "get_more_resources=&resource_id=302", "409"));

        opensFirstPdf(pay(ChecksumforSubjectPurchase.class, checksum, true));
        assertEquals("true", materialFree(EMAIL, "get_more_resources=&resource_id=302", "409"));

        // A second user buys module 5 at "999" and must reach the same PDF as the subject buyer.
        signIn("i-oldmodule-1@example.com", "0");
        opensFirstPdf(pay(ChecksumforSubjectPurchase.class, MaterialSubjectDetailsActivityTest.buy(new Intent()
                .putExtra("moduleid", "5").putExtra("ismodule", true), "999"), true));
    }
}
