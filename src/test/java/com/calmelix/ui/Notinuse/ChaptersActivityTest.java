/*
 * Opens ChaptersActivity for chapter 4 with a chapter row's colour and background extras. The test
 * waits until its learn item, its practice item and the test-series count are shown, then checks
 * that the "Quick Test Series" heading is there.
 */
package com.calmelix.ui.Notinuse;

import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.Learners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChaptersActivityTest {

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        Learners.signedIn("asha.learner@example.com");
    }

    @Test
    public void showsChapterLearnAndPracticeMaterials() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptersActivity.class)
                .putExtra("chapterid", "4").putExtra("startcolor", "FF7760").putExtra("lastcolor", "E75459")
                .putExtra("background", "images/physics_bg.png");
        View root = open(intent, "Motion basics", "Motion worksheets", "2 Test Series ").getWindow().getDecorView();
        assertNotNull(shown(root, "Quick Test Series"));
    }
}
