/*
 * Opens ListThingsActivity with the extras a practice row sends and waits for both of its material
 * rows. It then checks which screen each row opens: "Motion notes" opens PdfViewActivity and
 * "Worksheet 1: Motion" opens PaidMaterialDetailsActivity.
 */
package com.calmelix.ui.activity;

import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import app.testing.TestBackend;

import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.calmelix.ui.activity.purchase.PaidMaterialDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListThingsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listsThePracticeItemsMaterialsAndOpensThem() throws Exception {
        // the extras a practice row sends for its materials
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListThingsActivity.class).putExtra("previd", "201")
                .putExtra("prename", "Motion worksheets").putExtra("islearn", false).putExtra("startcolor", "FF7760")
                .putExtra("lastcolor", "E75459").putExtra("whichclass", "PRACTICLES");
        Activity list = open(intent, "Motion notes", "Worksheet 1: Motion");
        // Each tapRow call taps the row and takes the next intent the list started, so each
        // assertion sees only its own tap.
        assertEquals(PdfViewActivity.class.getName(), tapRow(list, "Motion notes").getComponent().getClassName());
        assertEquals(PaidMaterialDetailsActivity.class.getName(), tapRow(list, "Worksheet 1: Motion").getComponent().getClassName());
    }
}
