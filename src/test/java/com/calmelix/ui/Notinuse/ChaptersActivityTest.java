package com.calmelix.ui.Notinuse;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChaptersActivityTest {

    @Before
    public void signedIn() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("str_email", "asha.learner@example.com").commit();
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsChapterLearnAndPracticeMaterials() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaptersActivity.class)
                .putExtra("chapterid", "4").putExtra("startcolor", "FF7760").putExtra("lastcolor", "E75459")
                .putExtra("background", "images/physics_bg.png");
        ChaptersActivity activity = Robolectric.buildActivity(ChaptersActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        TestBackend.idleUntil(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("Motion basics") && shown.contains("Motion worksheets") && shown.contains("2 Test Series ");
        });
        assertTrue(shown.toString(), shown.contains("Quick Test Series"));
    }
}
