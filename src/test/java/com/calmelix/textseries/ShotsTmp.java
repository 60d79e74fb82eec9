package com.calmelix.textseries;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.release;
import static com.calmelix.textseries.QuizFlow.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.QuiznewActivity;
import com.calmelix.ui.activity.pageractivity.TestSeries_Test_Attemted_PagerActivity;
import com.calmelix.ui.activity.quiz.QuizInstructionActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotsTmp {
    static void shot(View root, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        new File("target/hshots").mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/hshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-shots@example.com");
        QuizFlow.post("is_quiz=&mcq_quizans=&testid=501&email=h-shots@example.com&quizans=" + URLEncoder.encode(
                "[{\"questionId\":\"601\",\"givenAnswer\":\"2\"},{\"questionId\":\"602\",\"givenAnswer\":\"3\"}]", "UTF-8"));
        Intent seriesIntent = new Intent().putExtra("chapterid", "4").putExtra("startcolor", "1AB6DE").putExtra("lastcolor", "0B7FAB").putExtra("background", "");
        TestSeries_Test_Attemted_PagerActivity p = Robolectric.buildActivity(TestSeries_Test_Attemted_PagerActivity.class, seriesIntent).setup().get();
        View series = p.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(series, "Motion Test 2") != null);
        shot(series, "1-series");
        p.pager.setCurrentItem(1);
        shot(series, "2-attempted");
        p.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = shown(series, "Motion Test 1");
        while (row.findViewById(R.id.rltopsubject) == null) {
            row = (View) row.getParent();
        }
        release(row.findViewById(R.id.rltopsubject));
        Activity instruction = Robolectric.buildActivity(QuizInstructionActivity.class, nextStarted()).setup().get();
        shot(instruction.getWindow().getDecorView(), "3-instruction");
        instruction.findViewById(R.id.btnstarttest).performClick();
        QuiznewActivity quiz = Robolectric.buildActivity(QuiznewActivity.class, nextStarted()).setup().get();
        TestBackend.idleUntil(() -> quiz.questionCounter == 1);
        quiz.findViewById(R.id.llans2).performClick();
        shot(quiz.getWindow().getDecorView(), "4-quiz1");
        release(quiz.findViewById(R.id.imgquestionnext));
        shot(quiz.getWindow().getDecorView(), "5-quiz2");
        quiz.findViewById(R.id.imgzoom).performClick();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6-zoom");
        ShadowDialog.getLatestDialog().dismiss();
        quiz.findViewById(R.id.txtskipbtn).performClick();
        quiz.findViewById(R.id.llans1).performClick();
        release(quiz.findViewById(R.id.imgquestionnext));
        TestBackend.idleUntil(() -> quiz.isFinishing());
        Activity result = Robolectric.buildActivity(ShowTestResultActivity.class, nextStarted()).setup().get();
        shot(result.getWindow().getDecorView(), "7-result");
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class).setup().get();
        TestBackend.idleUntil(() -> shown(start.getWindow().getDecorView(), "Motion Test 2") != null);
        shot(start.getWindow().getDecorView(), "8-starting");
        start.findViewById(R.id.button_start_quiz).performClick();
        Activity q = Robolectric.buildActivity(QuizActivity.class, nextStarted()).setup().get();
        shot(q.getWindow().getDecorView(), "9-offline");
        Activity oq = Robolectric.buildActivity(OnlineQuizActivity.class, new Intent().putExtra("testid", "501").putExtra("timeinmilisec", 300000L)).setup().get();
        TestBackend.idleUntil(() -> shown(oq.getWindow().getDecorView(), "Question: 1/3") != null);
        shot(oq.getWindow().getDecorView(), "10-online");
    }
}
