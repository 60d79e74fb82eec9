package com.calmelix.ui.activity.materialview;

import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import app.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    static Intent pdf(Intent list, String title) throws Exception {
        Intent pdf = tapRow(open(list, title), title);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        return pdf;
    }

    @Test
    public void freePdfIsDownloadedAndShownWithItsTitleAndPageCount() throws Exception {
        PdfViewActivity screen = (PdfViewActivity) open(pdf(item("201", "Motion worksheets", false), "Motion notes"), "Motion Notes 1 / 3");
        assertEquals(3, screen.pdfView.getPageCount());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void pdfTheServerCannotSendShowsTheErrorAndCloses() throws Exception {
        PdfViewActivity screen = Robolectric.buildActivity(PdfViewActivity.class, pdf(item("102", "Newton's laws", true), "Newton's laws notes"))
                .setup().get();
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals("Oops Something Went Wrong Error No: 13", ShadowToast.getTextOfLatestToast());
    }
}
