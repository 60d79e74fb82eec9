/*
 * Drives the dashboard against TestBackend: every test stores a signed-in email in prefs through
 * Learners, builds DashBoardActivity, and most wait until its adapter exists before checking rows,
 * dialogs, drawer entries and the intents the screen starts. The helpers row, opened, click and
 * settle share one pattern: find a view, tap it with QuizFlow.tap, then pop the next started
 * intent from the Robolectric shadow. Some backend accounts produce special config replies, such
 * as an optional update, a forced update, a blocked account or a suspended account, and each has
 * its own test.
 */
package com.calmelix.ui.activity.dashboard;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chapter.support.DashboardMultiAdapter;
import app.testing.TestBackend;

import com.calmelix.ui.Utility.widgets.AppToolBar;
import com.calmelix.ui.activity.loginreg.LoginActivity;
import com.calmelix.ui.activity.progressreport.ProgressReportSubjectDashboard;
import com.calmelix.ui.activity.purchase.PurchasePagerActivity;
import com.calmelix.ui.activity.refer.ReferEnterActivity;
import com.calmelix.ui.activity.refer.SharenEarnActivity;
import com.gemtoppers.learningapp.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * The cast is on itemView, so the row view itself is the DashboardItemHolder.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and the
     * tests only ask for positions 0 to 7 of the eight-row adapter.
     */
    static DashboardMultiAdapter.DashboardItemHolder row(DashBoardActivity dash, int position) {
        RecyclerView rows = dash.findViewById(R.id.rvdashboard);
        return (DashboardMultiAdapter.DashboardItemHolder) rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as the card's touch listener takes it, then its bounce animation. */
    static Intent opened(DashBoardActivity dash, View card) {
        tap(card);
        // getNextStartedActivity removes the intent it returns, so each call consumes one start,
        // and a tap that starts nothing yields null.
        return shadowOf(dash).getNextStartedActivity();
    }

    @Test
    public void configThenSubjectsFillTheDashboardAndPullToRefreshLoadsAgain() throws Exception {
        String email = "f-dash-1@example.com";
        // signUp returns the referral code the backend assigned, which is checked later inside the
        // share text; dashboard then loads config and subjects for the same email.
        String code = Learners.signUp(email, "Meera Dash");
        DashBoardActivity dash = Learners.dashboard(email);

        assertEquals("Meera Dash", text(dash, R.id.tvUsername));
        assertEquals("Meera Dash", text(dash, R.id.header_title_text));
        assertEquals("Science Pack ( Class 10 )", text(dash, R.id.tvgrade));
        assertTrue(text(dash, R.id.header_greeting_text).matches("Good (Morning|Afternoon|Evening)"));
        // The later taps show what the last rows are: position 5 shares the referral code,
        // position 6 opens the store page, and position 7 opens a chat link with a phone number.
        assertEquals(8, dash.adapter.getItemCount());
        assertEquals(2, row(dash, 0).subjectAdapter.getItemCount());          // Physics, Chemistry
        assertEquals(4, row(dash, 1).adCarouselAdapter.getItemCount());       // 2 module groups + 2 subjects for sale
        assertSame(dash.findViewById(R.id.shimmerViewContainer), dash.findViewById(R.id.rvdashboard).getParent()); // shown over the list
        // The wait reads the first child of the carousel's RecyclerView, so at least one tile must
        // be laid out before its image can be checked.
        TestBackend.idleUntil(() -> ((ImageView) row(dash, 1).carouselRecycler.getChildAt(0).findViewById(R.id.image))
                .getDrawable() != null);                                       // the carousel's tiles have a size: pictures load
        assertEquals(2, row(dash, 2).videoAdapter.getItemCount());            // free videos
        assertEquals(3, row(dash, 3).testAdapter.getItemCount());             // tests of the module
        assertEquals(View.VISIBLE, row(dash, 4).comingSoonText.getVisibility()); // no results yet

        Intent share = opened(dash, row(dash, 5).shareImage);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(code));
        assertEquals("market://details?id=" + dash.getPackageName(), opened(dash, row(dash, 6).shareImage).getDataString());
        assertTrue(opened(dash, row(dash, 7).shareImage).getDataString().startsWith("https://api.whatsapp.com/send?phone=919876500000"));

        // A stored result for test 501 gives the results row one entry after the reload.
        Learners.takeTest501(email, "2", "1", "2");
        // onRefresh replaces the adapter, so waiting for the reference to change separates the
        // reload from the first load.
        DashboardMultiAdapter before = dash.adapter;
        dash.onRefresh();
        TestBackend.idleUntil(() -> dash.adapter != before);
        assertEquals(1, row(dash, 4).resultAdapter.getItemCount());
        assertEquals(2, row(dash, 1).adCarouselAdapter.modules.size());       // the groups are not added again
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes: the buttons must have room
    public void newerAppVersionOffersAnUpdateThatCanBePutOff() throws Exception {
        // For this account the config reports a newer app version, so the latest dialog shown
        // during setup is the update prompt. It shows Later and Update with Exit hidden, and Later
        // only closes the dialog.
        DashBoardActivity dash = Learners.dashboard("update.user@example.com");
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(View.VISIBLE, update.findViewById(R.id.txtBtnLater).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.txtBtnUpdateApp).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.txtBtnExit).getVisibility());
        tap(update.findViewById(R.id.txtBtnLater));
        assertFalse(update.isShowing());
        assertFalse(dash.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes: the buttons must have room
    public void forcedUpdateCannotBeDismissedAndOffersOnlyExitAndUpdate() throws Exception {
        DashBoardActivity dash = Learners.dashboard("forced.update@example.com");
        Dialog update = ShadowDialog.getLatestDialog();
        // For the forced account, back leaves the dialog open, and Update opens the store page for
        // the app's own package and finishes the dashboard.
        update.onBackPressed();
        assertTrue(update.isShowing());
        assertEquals(View.GONE, update.findViewById(R.id.txtBtnLater).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.txtBtnExit).getVisibility());
        tap(update.findViewById(R.id.txtBtnUpdateApp));
        assertEquals("market://details?id=" + dash.getPackageName(), shadowOf(dash).getNextStartedActivity().getDataString());
        assertTrue(dash.isFinishing());

        // A second dashboard brings the dialog back so that its Exit button, which is only shown
        // here, can be checked to finish the screen too.
        DashBoardActivity again = Learners.dashboard("forced.update@example.com");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnExit));
        assertTrue(again.isFinishing());
    }

    @Test
    public void blockedOrSuspendedAccountShowsTheServerMessageAndClosesTheDashboard() throws Exception {
        // Both accounts follow one path. The activity finishes by itself, and the toast must equal
        // the message field the backend returns for getconfig, fetched afresh with Learners.post
        // rather than written into the test.
        for (String email : new String[]{"blocked.user@example.com", "suspended.user@example.com"}) {
            Learners.signedIn(email);
            DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
            TestBackend.idleUntil(dash::isFinishing);
            String message = Learners.post("getconfig", "", "email", email).getJSONArray("USERDETAILS").getJSONObject(0).getString("message");
            assertEquals(message, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void drawerOpensFromTheMenuAndEachRowOpensItsScreen() throws Exception {
        DashBoardActivity dash = Learners.dashboard("asha.learner@example.com");
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        // The toolbar's navigationButton is the menu view; tapping it starts the drawer slide, and
        // settle drives that slide to its end before isDrawerOpen is checked.
        View menu = ((AppToolBar) dash.findViewById(R.id.appToolbar)).navigationButton;
        tap(menu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Each click pops exactly one intent, so every drawer row is matched to the start it alone
        // caused; the share row also passes the user's code as the usercode extra.
        assertEquals(ProgressReportSubjectDashboard.class.getName(), click(dash, R.id.clMain4).getComponent().getClassName());
        assertEquals("https://api.whatsapp.com/send?phone=919876500000&text=Hey ,I need Help ", click(dash, R.id.clMain5).getDataString());
        assertEquals(BuythingsActivity.class.getName(), click(dash, R.id.clbuypackage).getComponent().getClassName());
        assertEquals(PurchasePagerActivity.class.getName(), click(dash, R.id.clBookMark).getComponent().getClassName());
        Intent share = click(dash, R.id.clShare);
        assertEquals(SharenEarnActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("ASHA1001", share.getStringExtra("usercode"));
        assertEquals("http://edu-portal.example/policy.html", click(dash, R.id.clPrivacy).getDataString());
        assertEquals("market://details?id=" + dash.getPackageName(), click(dash, R.id.clRate).getDataString());

        dash.onBackPressed();                    // the open drawer lies over the menu button: back closes it
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The frames of the drawer's slide: each frame's draw lets the drawer scroll on. */
    static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms cover 960 ms: computeScroll moves the drawer's drag helper one
        // step, and idling the main looper runs what a real frame would post.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Opens a drawer row by id the same way the dashboard cards are opened, and returns the intent
     * it started.
     */
    static Intent click(DashBoardActivity dash, int id) {
        return opened(dash, dash.findViewById(id));
    }

    @Test
    public void logoutSignsOutClearsTheSessionAndOpensLogin() throws Exception {
        // The sign-in hub is built before the dashboard, and the first assertion confirms that a
        // silent sign-in is already done, so logout can be shown to undo it.
        Robolectric.buildActivity(SignInHubActivity.class).setup();
        DashBoardActivity dash = Learners.dashboard("asha.learner@example.com");
        assertTrue(Auth.GoogleSignInApi.silentSignIn(dash.googleApiClient).isDone());
        // Idling the looper lets the sign-out callback and the start of LoginActivity run.
        // islogged is read with a default of true, so the check passes only if logout writes false
        // rather than just removing the key.
        dash.findViewById(R.id.clMain7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dash.isFinishing());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("islogged", true));
        assertFalse(Auth.GoogleSignInApi.silentSignIn(dash.googleApiClient).isDone());
    }

    @Test
    public void backClosesTheDrawerThenTwiceWithinTwoAndAHalfSecondsLeaves() throws Exception {
        DashBoardActivity dash = Learners.dashboard("asha.learner@example.com");
        DrawerLayout drawer = dash.findViewById(R.id.drawer_layout);
        // Opened without animation, the drawer needs the first back only to close, and settle
        // plays the closing slide.
        drawer.openDrawer(GravityCompat.START, false);
        dash.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // The second back arms the exit. The 2600 ms idle outlasts the 2.5 s window, so the third
        // back only arms it again; the fourth back, 2000 ms later, falls inside the window and
        // finishes the screen.
        dash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
    }

    @Test
    public void userWhoNeitherUsedNorSkippedAReferralGoesToTheReferralScreenFirst() throws Exception {
        Learners.signedIn("asha.learner@example.com");
        // With both referral flags false, setup sends the user straight to ReferEnterActivity and
        // finishes the dashboard, with no wait for a load.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isrefered", false).putBoolean("isskkiped", false).commit();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(ReferEnterActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dash.isFinishing());
    }
}
