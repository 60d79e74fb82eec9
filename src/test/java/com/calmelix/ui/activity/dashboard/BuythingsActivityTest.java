/*
 * Signs a learner up, opens the package-buying screen from the dashboard, and waits for its two
 * outer rows. It then inspects the nested list of three packages in the first outer row. Tapping
 * each package checks where it leads: the module package opens module details, Biology opens
 * subject details, and Earth Science opens nothing. Last, it checks that the screen's connection
 * receiver is unregistered when the screen is destroyed.
 */
package com.calmelix.ui.activity.dashboard;

import static com.calmelix.textseries.QuizFlow.listening;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;

import com.calmelix.ui.activity.purchase.module.PaidModuelDetailsActivity;
import com.calmelix.ui.activity.purchase.subject.PaidSubjectDetailsActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BuythingsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Taps a package row as its touch listener takes it; returns the screen the tap opens, or null. */
    static Intent opened(BuythingsActivity buy, View row) {
        tap(row.findViewById(R.id.rlfirst));
        return shadowOf(buy).getNextStartedActivity();
    }

    @Test
    public void clickablePackagesOpenTheirPurchaseDetailsAndOthersDoNothing() throws Exception {
        String email = "f-buy-1@example.com";
        Learners.signUp(email, "Bina Buyer", "9", "7");
        DashBoardActivity dash = Learners.dashboard(email);
        dash.findViewById(R.id.clbuypackage).performClick();
        ActivityController<BuythingsActivity> screen = Robolectric.buildActivity(BuythingsActivity.class, shadowOf(dash).getNextStartedActivity()).setup();
        BuythingsActivity buy = screen.get();
        // The test waits until the outer adapter holds two items. It then idles so the rows are
        // laid out and the holder at position 0 exists.
        TestBackend.idleUntil(() -> buy.adapter.getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The package list is a RecyclerView nested inside the first outer row.
        RecyclerView packages = buy.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerview);
        assertEquals(3, packages.getAdapter().getItemCount());   // the module package, Biology, Earth Science
        assertEquals("Class 9 Science - Complete", text(row(packages, 0), R.id.title));
        assertEquals("Biology", text(row(packages, 1), R.id.title));
        // Only the end of the price is checked: a space followed by 300.
        assertTrue(text(row(packages, 1), R.id.txtprice).endsWith(" 300"));

        // The module row's intent carries groupid 6 and ismodule true, while the subject row's
        // carries subid 4 and groupid 7.
        Intent moduleDetails = opened(buy, row(packages, 0));
        assertEquals(PaidModuelDetailsActivity.class.getName(), moduleDetails.getComponent().getClassName());
        assertEquals("6", moduleDetails.getStringExtra("groupid"));
        assertTrue(moduleDetails.getBooleanExtra("ismodule", false));
        Intent subjectDetails = opened(buy, row(packages, 1));
        assertEquals(PaidSubjectDetailsActivity.class.getName(), subjectDetails.getComponent().getClassName());
        assertEquals("4", subjectDetails.getStringExtra("subid"));
        assertEquals("7", subjectDetails.getStringExtra("groupid"));
        assertNull(opened(buy, row(packages, 2)));

        // closed, the screen no longer listens for connection changes
        assertTrue(listening(buy.connectionReceiver));
        screen.destroy();
        assertFalse(listening(buy.connectionReceiver));
    }
}
