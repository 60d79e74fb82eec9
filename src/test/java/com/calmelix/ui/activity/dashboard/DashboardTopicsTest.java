package com.calmelix.ui.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.testing.TestBackend;

import com.calmelix.ui.activity.profile.ProfilePagerActivity;
import com.gemtoppers.learningapp.R;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DashboardTopicsTest {

    SharedPreferences prefs;

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("str_email", "asha.learner@example.com").putBoolean("islogged", true).commit();
    }

    @Test
    public void dashboardSubscribesServerTopicsAndProfileSaveUnsubscribesThem() throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The server sends "/topics/allusers" and "/topics/learners"; the app drops the first 8 characters.
        TestBackend.idleUntil(() -> prefs.getBoolean("issubscribed", false)
                && FirebaseMessaging.getSubscribedTopics().size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("GLOBAL", "allusers", "learners")), FirebaseMessaging.getSubscribedTopics());

        dashboard.findViewById(R.id.imgprofileupdate).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        ProfilePagerActivity profile = Robolectric.buildActivity(ProfilePagerActivity.class, open).setup().get();
        TestBackend.idleUntil(() -> "5".equals(profile.selectedModuleId));
        profile.findViewById(R.id.btnsubmit).performClick();
        TestBackend.idleUntil(profile::isFinishing);

        assertEquals(DashBoardActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList("GLOBAL")), FirebaseMessaging.getSubscribedTopics());
        assertFalse(prefs.getBoolean("issubscribed", true));
    }
}
