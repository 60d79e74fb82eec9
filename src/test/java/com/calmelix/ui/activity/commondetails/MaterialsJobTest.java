/*
 * Covers the study-material screens in two tests. The first goes from a chapter's pager to a learn
 * row, then to the Practicals tab and a practice row. It then opens that item's material list,
 * checks which rows show the lock, and checks what each row opens and with which extras. The
 * second binds a recycled video row with a pdf row's data and checks that the row's card switches
 * over.
 */
package com.calmelix.ui.activity.commondetails;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.chapter;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.item;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.topOf;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;

import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void practiceItemListsItsMaterialsFreeOnesOpenTheirViewerLockedOnesThePurchase() throws Exception {
        // chapter 4 as its row on the subject screen opens it
        Activity pager = open(chapter("4"), "Motion basics", "Motion worksheets");
        Intent learn = tapRow(pager, "Motion basics");
        assertEquals(CommonDetailPagerActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals("101", learn.getStringExtra("previd"));
        assertEquals(true, learn.getBooleanExtra("islearn", false));
        // Tapping the "Practicals" text switches the tab so the practice rows are shown; tapRow
        // can then find "Motion worksheets".
        tap(shown(pager.getWindow().getDecorView(), "Practicals"));
        Intent practice = tapRow(pager, "Motion worksheets");
        assertEquals("201", practice.getStringExtra("previd"));
        assertEquals("PRACTICLES", practice.getStringExtra("whichclass"));

        // open builds the screen named in the practice intent's component, with that intent's
        // extras.
        Activity materials = open(practice, "Motion notes", "Worksheet 1: Motion");
        assertEquals(View.VISIBLE, topOf(materials, "Motion notes").findViewById(R.id.txtnext).getVisibility());
        assertEquals(View.GONE, topOf(materials, "Motion notes").findViewById(R.id.imglocked).getVisibility());
        assertEquals(View.VISIBLE, topOf(materials, "Worksheet 1: Motion").findViewById(R.id.imglocked).getVisibility());
        Intent viewer = tapRow(materials, "Motion notes");
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        // current_id carries the material's own id, which is 404 for the notes and 405 for the
        // worksheet.
        assertEquals("404", viewer.getStringExtra("current_id"));
        Intent purchase = tapRow(materials, "Worksheet 1: Motion");
        assertEquals(PaidMaterialDetailsActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("405", purchase.getStringExtra("current_id"));
        // main_id carries the practice item's previd, 201, and whichclass is passed through
        // unchanged.
        assertEquals("201", purchase.getStringExtra("main_id"));
        assertEquals("PRACTICLES", purchase.getStringExtra("whichclass"));
    }

    /** A video row the list hands on to its pdf row shows the pdf's card, not the old video. */
    @Test
    public void videoRowReusedForAPdfShowsThePdf() throws Exception {
        // The cast is needed because open returns a plain Activity; the test then reads the
        // recyclerView and adapter fields directly.
        CommonDetailPagerActivity materials = (CommonDetailPagerActivity) open(item("102", "Newton's laws", true), "Force in action", "Newton's laws notes");
        // The holder at position 1 is the video row. It must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        RecyclerView.ViewHolder videoRow = materials.recyclerView.findViewHolderForAdapterPosition(1);
        // Binding position 2's data into the video row's holder does what RecyclerView does when
        // it reuses a holder.
        materials.adapter.onBindViewHolder(videoRow, 2);
        // The bind must show ll and hide llvideo, because the reused holder still has the video
        // row's visibilities.
        assertEquals(View.VISIBLE, videoRow.itemView.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, videoRow.itemView.findViewById(R.id.llvideo).getVisibility());
        assertEquals("Newton's laws notes", ((TextView) videoRow.itemView.findViewById(R.id.title)).getText().toString());
    }
}
