/*
 * Robolectric tests for the PDF viewer reached from a material list. pdf() taps a titled row and
 * checks that the resulting intent targets PdfViewActivity. drawn() renders the viewer into a
 * bitmap using native graphics, and swipe() feeds a five-event touch gesture through the window.
 * The first test compares rendered pixels before and after swipes, showing that the page really
 * turns and that the title's page counter follows. The second shows that a failed server fetch
 * ends in an error toast with the screen finishing.
 */
package com.calmelix.ui.activity.materialview;

import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.testing.TestBackend;

import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Real pixels, so the page the viewer draws can be seen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Opens the list, waits for the title, then taps that row and asserts the intent it started is
     * for the viewer. The intent is returned so the caller decides how to open the viewer.
     */
    static Intent pdf(Intent list, String title) throws Exception {
        Intent pdf = tapRow(open(list, title), title);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        return pdf;
    }

    /** The pixels the view draws. */
    static int[] drawn(View view) {
        // The bitmap matches the view's size, and ARGB_8888 keeps the full alpha channel that the
        // text check reads. A view not yet laid out has zero width or height, and createBitmap
        // rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Pixels are row-major with a stride equal to the width, so pixel (x, y) sits at index y *
        // width + x.
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        return pixels;
    }

    /** A finger swipes across the middle of view, from one fraction of its width to another, through its window. */
    static void swipe(View view, float from, float to) {
        // Window coordinates are used because the events go to the root view, which dispatches
        // them down to the viewer the same way a real touch would be.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Step 0 is down, steps 1 to 3 are moves and step 4 is up, each 30 ms apart, with x moving
        // linearly. For example, from 0.8 to 0.2 on a 1000 px view at window x 0 gives x values of
        // 800, 650, 500, 350 and 200.
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = at[0] + view.getWidth() * (from + (to - from) * step / 4);
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, action, x, y, 0));
        }
        // Runs whatever the gesture posted, so the page change and title update have happened
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freePdfShowsItsPageUnderTheMaterialsNameAndASwipeTurnsIt() throws Exception {
        // The screen counts as open once its title reads the material's name followed by "1 / 3",
        // the page of the count.
        PdfViewActivity screen = (PdfViewActivity) open(pdf(item("201", "Motion worksheets", false), "Motion notes"), "Motion notes 1 / 3");
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        int[] first = drawn(screen.pdfView);
        // Any fully opaque pixel that is not white counts as drawn content, so a blank white page
        // fails this check.
        assertTrue("the page's text is drawn", Arrays.stream(first).anyMatch(p -> Color.alpha(p) == 255 && p != Color.WHITE));

        // A right-to-left swipe advances one page, and the left-to-right swipe below goes back.
        swipe(screen.pdfView, 0.8f, 0.2f);
        assertEquals("Motion notes 2 / 3", text(screen, R.id.txt_title));
        assertFalse("the next page is drawn", Arrays.equals(first, drawn(screen.pdfView)));
        swipe(screen.pdfView, 0.2f, 0.8f);
        assertEquals("Motion notes 1 / 3", text(screen, R.id.txt_title));
        // Going back must reproduce the first page pixel for pixel, not just restore its title.
        assertTrue(Arrays.equals(first, drawn(screen.pdfView)));
    }

    @Test
    public void pdfTheServerCannotSendShowsTheErrorAndCloses() throws Exception {
        // Built directly rather than through open, because this screen finishes instead of ever
        // showing its title.
        PdfViewActivity screen = Robolectric.buildActivity(PdfViewActivity.class, pdf(item("102", "Newton's laws", true), "Newton's laws notes"))
                .setup().get();
        // Polls the backend until the activity finishes itself; the latest toast is then the error
        // it showed.
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals("Oops Something Went Wrong Error No: 13", ShadowToast.getTextOfLatestToast());
    }
}
