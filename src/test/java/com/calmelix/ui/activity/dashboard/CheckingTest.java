/*
 * Checks that the checking activity, built for a user whose email Learners.signedIn stored in
 * prefs, posts the config request and logs a getAppConfig success line under its class tag that
 * carries that same email.
 */
package com.calmelix.ui.activity.dashboard;

import app.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckingTest {

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        Learners.signedIn("asha.learner@example.com");
    }

    @Test
    public void postsGetconfigAndLogsTheReply() throws Exception {
        Robolectric.buildActivity(checking.class).setup();
        TestBackend.idleUntil(() -> ShadowLog.getLogsForTag(checking.CLASS_TAG).stream()
                .anyMatch(log -> log.msg.startsWith("onSuccess: getAppConfig ") && log.msg.contains("asha.learner@example.com")));
    }
}
