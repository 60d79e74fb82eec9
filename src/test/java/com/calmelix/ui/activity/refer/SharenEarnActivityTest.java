/*
 * Signs a user up and has a second learner join with that user's code through direct backend
 * posts. It then opens the share screen from the dashboard drawer and checks the code, the points,
 * the one reward row, the invite chooser and copying the code. The two posts must come before the
 * screen opens, or there would be no history to show.
 */
package com.calmelix.ui.activity.refer;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.Utility.widgets.AppToolBar;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharenEarnActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void showsCodePointsAndRewardHistoryThenInvitesAndCopiesTheCode() throws Exception {
        String email = "f-share-1@example.com";
        // signUp returns the new user's referral code. The friend's invite, the share text and the
        // clipboard are all checked against it.
        String code = Learners.signUp(email, "Sana Share");
        Learners.post("cbsc_reg_", "", "email", "f-share-2@example.com", "first_name", "Farah Friend");
        // The friend's invite with this promo code is what gives the one history row and the 50
        // points.
        Learners.post("userinvite", "", "email", "f-share-2@example.com", "promo", code);

        DashBoardActivity dash = Learners.dashboard(email);
        tap(((AppToolBar) dash.findViewById(R.id.appToolbar)).navigationButton);        // the menu opens the drawer
        tap(dash.findViewById(R.id.clShare));
        SharenEarnActivity share = Robolectric.buildActivity(SharenEarnActivity.class, shadowOf(dash).getNextStartedActivity()).setup().get();
        // The list fills in later, so the test waits until it is visible with one item. Idling the
        // looper then completes layout; RecyclerView's findViewHolderForAdapterPosition returns
        // null for rows not yet laid out.
        TestBackend.idleUntil(() -> share.historyList.getVisibility() == View.VISIBLE && share.adapter.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(code, share.shareCodeText.getText().toString());
        // One referral of "+50 CR" gives the total of 50.
        assertEquals("50", share.pointsText.getText().toString());
        View row = share.historyList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Referral: Farah Friend joined with your code", text(row, R.id.txtmname));
        assertEquals("+50 CR", text(row, R.id.txtitemtype));
        assertSame(share.findViewById(R.id.shimmerViewContainer), share.historyList.getParent());     // shown over the history

        tap(share.inviteButton);
        Intent invite = shadowOf(share).getNextStartedActivity();
        // The invite goes through a chooser, so the real share intent sits in EXTRA_INTENT, and
        // its EXTRA_TEXT must contain the code.
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        assertTrue(invite.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(code));

        tap(share.copyText);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the code as the text of the first item of the primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code Copied Successfully", ShadowToast.getTextOfLatestToast());
    }
}
