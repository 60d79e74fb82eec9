package com.calmelix.ui.activity.commondetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.calmelix.ui.activity.pageractivity.SubjectLearnThing_N_Prac_PagerActivity;
import com.gemtoppers.learningapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opening the app's screens of study materials as the app opens them, and tapping their rows. */
public final class MaterialScreens {

    private MaterialScreens() {
    }

    /** Starts the screen the intent names and waits until each of the texts is shown on it. */
    public static Activity open(Intent intent, final String... texts) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        TestBackend.idleUntil(() -> {
            for (String text : texts) {
                if (QuizFlow.shown(root, text) == null) {
                    return false;
                }
            }
            return true;
        });
        return activity;
    }

    /** A chapter of Physics, with the extras its row on the subject screen sends. */
    public static Intent chapter(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SubjectLearnThing_N_Prac_PagerActivity.class).putExtra("chapterid", id)
                .putExtra("startcolor", "FF7760").putExtra("lastcolor", "E75459").putExtra("background", "images/physics_bg.png")
                .putExtra("subname", "Physics").putExtra("whatfrom", "itschapter");
    }

    /** The materials of a learn (or practice) item of Physics, with the extras LearnAdapter (PracticalsAdapter) sends. */
    public static Intent item(String id, String name, boolean learn) {
        return new Intent(RuntimeEnvironment.getApplication(), CommonDetailPagerActivity.class).putExtra("prename", name)
                .putExtra("previd", id).putExtra("islearn", learn).putExtra("background", "images/physics_bg.png")
                .putExtra("isfrom", learn ? "learn" : "practicals").putExtra("startcolor", "FF7760").putExtra("lastcolor", "E75459")
                .putExtra("whatfrom", "itschapter").putExtra("whichclass", learn ? "LEARNING" : "PRACTICLES");
    }

    /** The shown material row titled title. */
    public static View topOf(Activity screen, String title) {
        return QuizFlow.row(screen.getWindow().getDecorView(), title, R.id.rltopsubject);
    }

    /** The user taps the shown material row titled title; returns the screen it starts. */
    public static Intent tapRow(Activity list, String title) {
        View row = topOf(list, title);
        QuizFlow.tap(row);
        return shadowOf(list).getNextStartedActivity();
    }
}
