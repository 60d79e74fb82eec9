/*
 * Signs a learner up, opens the dashboard and then cuts the network by clearing the active network
 * info and broadcasting CONNECTIVITY_ACTION. The dashboard must then start
 * NoInternetConnectionActivity. On that screen, Try again must do nothing while the network is
 * still gone and must finish the screen once the network is back. The dashboard must stay open
 * through all of this.
 */
package com.calmelix.ui.activity.commondetails;

import static com.calmelix.textseries.QuizFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoInternetConnectionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void lostConnectionOpensOfflineScreenAndRetryWhenBackReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Learners.signUp("e-offline-1@example.com", "Asha Offline");
        DashBoardActivity screen = Learners.dashboard("e-offline-1@example.com");
        // Intents the dashboard started during its own setup are cleared, so the next started
        // intent is the one caused by the broadcast.
        shadowOf(screen).clearNextStartedActivities();

        // A null active network info means there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the dashboard's receiver before the
        // test reads the started intent.
        ShadowLooper.idleMainLooper();
        Intent toOffline = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoInternetConnectionActivity.class.getName(), toOffline.getComponent().getClassName());

        NoInternetConnectionActivity offline = Robolectric.buildActivity(NoInternetConnectionActivity.class, toOffline).setup().get();
        tap(offline.findViewById(R.id.try_again_btn));
        // The network is still gone, so Try again leaves the offline screen open.
        assertFalse(offline.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(offline.findViewById(R.id.try_again_btn));
        assertTrue(offline.isFinishing());
        // Only the offline screen finishes; the dashboard stays, so the learner returns to it.
        assertFalse(screen.isFinishing());
    }
}
