package com.calmelix.ui.activity.pageractivity;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.release;
import static com.calmelix.textseries.QuizFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesPagerTest {

    @Before
    public void signIn() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-series@example.com");
    }

    @Test
    public void chapterCardOpensTestsAndAttemptedTests() throws Exception {
        Intent chapter = new Intent().putExtra("chapterid", "4").putExtra("startcolor", "1AB6DE")
                .putExtra("lastcolor", "0B7FAB").putExtra("background", "").putExtra("subname", "Physics").putExtra("whatfrom", "");
        Activity chapterScreen = Robolectric.buildActivity(SubjectLearnThing_N_Prac_PagerActivity.class, chapter).setup().get();
        View root = chapterScreen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(root, "Quick Test Series") != null);
        View card = shown(root, "Quick Test Series");
        while (card.findViewById(R.id.home_card_image) == null) {
            card = (View) card.getParent();
        }
        release(card.findViewById(R.id.home_card_image));
        Intent series = nextStarted();
        assertEquals(TestSeries_Test_Attemted_PagerActivity.class.getName(), series.getComponent().getClassName());

        View pager = open(series, "Nothing here yet");
        assertEquals(View.VISIBLE, row(pager, "Motion Test 2").findViewById(R.id.imglocked).getVisibility());
        assertEquals(View.VISIBLE, row(pager, "Motion Test 1").findViewById(R.id.txtnext).getVisibility());

        // after an attempt of the free test (2 of its 3 answers right) its row shows the last score,
        // and the attempted tab lists it with its score
        QuizFlow.post("is_quiz=&mcq_quizans=&testid=501&email=h-series@example.com&quizans=" + URLEncoder.encode(
                "[{\"questionId\":\"601\",\"givenAnswer\":\"2\"},{\"questionId\":\"602\",\"givenAnswer\":\"1\"},"
                        + "{\"questionId\":\"603\",\"givenAnswer\":\"2\"}]", "UTF-8"));
        View again = open(series, "2 / 3");
        assertEquals("66.6 %", ((TextView) row(again, "Motion Test 1").findViewById(R.id.txtpercentages)).getText().toString());
        assertNotNull(shown(row(again, "Motion Test 1"), "Total Given:1"));
        assertEquals(View.VISIBLE, row(again, "Motion Test 2").findViewById(R.id.imglocked).getVisibility());
    }

    static View open(Intent series, String shownWhenLoaded) throws Exception {
        View pager = Robolectric.buildActivity(TestSeries_Test_Attemted_PagerActivity.class, series).setup().get().getWindow().getDecorView();
        TestBackend.idleUntil(() -> shown(pager, "Motion Test 2") != null && shown(pager, shownWhenLoaded) != null);
        return pager;
    }

    static View row(View root, String title) {
        View row = shown(root, title);
        while (row.findViewById(R.id.imglocked) == null) {
            row = (View) row.getParent();
        }
        return row;
    }
}
