/*
 * Robolectric test of the test-series pager. It starts from a chapter's Practicals tab, where the
 * Quick Test Series card opens a pager of tests and attempted tests. Before any attempt, it checks
 * the lock and next markers on the rows. After a stored attempt, it checks the score shown and
 * that the attempted-results adapter can bind a result that has no questions. Each test signs in
 * through QuizFlow.signIn first.
 */
package com.calmelix.ui.activity.pageractivity;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ui.GivenTestFragment;
import app.model.testresult.TestResult;
import app.testing.TestBackend;

import com.calmelix.textseries.QuizFlow;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesPagerTest {

    @Before
    public void signIn() throws Exception {
        TestBackend.start();
        QuizFlow.signIn("h-series@example.com");
    }

    @Test
    public void chapterCardOpensTestsAndAttemptedTests() throws Exception {
        // No component is set, because buildActivity supplies the activity class. Colours are hex
        // without '#', and background and whatfrom are left blank.
        Intent chapter = new Intent().putExtra("chapterid", "4").putExtra("startcolor", "1AB6DE")
                .putExtra("lastcolor", "0B7FAB").putExtra("background", "").putExtra("subname", "Physics").putExtra("whatfrom", "");
        Activity chapterScreen = Robolectric.buildActivity(SubjectLearnThing_N_Prac_PagerActivity.class, chapter).setup().get();
        View root = chapterScreen.getWindow().getDecorView();
        // Waits for the card before switching tabs, since the chapter's practicals arrive from the
        // backend.
        TestBackend.idleUntil(() -> shown(root, "Quick Test Series") != null);
        tap(shown(root, "Practicals"));
        // row(root, title, id) finds the item that shows the title and contains the id, then the
        // card image inside that item is tapped.
        tap(row(root, "Quick Test Series", R.id.home_card_image).findViewById(R.id.home_card_image));
        Intent series = nextStarted();
        assertEquals(TestSeries_Test_Attemted_PagerActivity.class.getName(), series.getComponent().getClassName());

        // "Nothing here yet" is shown on the attempted tab while there is no attempt.
        View pager = open(series, "Motion Test 2", "Nothing here yet").getWindow().getDecorView();
        // Before any attempt, Motion Test 2 shows its lock icon, and Motion Test 1 shows the next
        // marker instead.
        assertEquals(View.VISIBLE, row(pager, "Motion Test 2", R.id.imglocked).findViewById(R.id.imglocked).getVisibility());
        assertEquals(View.VISIBLE, row(pager, "Motion Test 1", R.id.imglocked).findViewById(R.id.txtnext).getVisibility());

        // after an attempt of the free test (2 of its 3 answers right) its row shows the last score,
        // and the attempted tab lists it with its score
        Learners.takeTest501("h-series@example.com", "2", "1", "2");
        // Opening the same intent again builds a new screen, which loads the attempt; "2 / 3" is
        // the score the attempted tab must show.
        FragmentActivity seriesScreen = (FragmentActivity) open(series, "Motion Test 2", "2 / 3");
        View again = seriesScreen.getWindow().getDecorView();
        View test1 = row(again, "Motion Test 1", R.id.imglocked);
        // Two right out of three, cut to one decimal, gives 66.6 %.
        assertEquals("66.6 %", text(test1, R.id.txtpercentages));
        assertNotNull(shown(test1, "Total Given:1"));
        assertEquals(View.VISIBLE, row(again, "Motion Test 2", R.id.imglocked).findViewById(R.id.imglocked).getVisibility());

        // the attempted row handed on to a result sent without its questions shows that result
        GivenTestFragment attempted = (GivenTestFragment) seriesScreen.getSupportFragmentManager().getFragments().stream()
                .filter(GivenTestFragment.class::isInstance).findFirst().get();
        RecyclerView.ViewHolder resultRow = attempted.resultsList.findViewHolderForAdapterPosition(0);
        // The Gson round trip yields a separate copy, so changing it leaves the first item as it
        // was.
        TestResult withoutQuestions = new Gson().fromJson(new Gson().toJson(attempted.resultsAdapter.items.get(0)), TestResult.class);
        withoutQuestions.questions = null;
        withoutQuestions.testName = "Motion Test 3";
        attempted.resultsAdapter.items.add(withoutQuestions);
        // Binds the added item into the holder from position 0 without notifying the adapter, so
        // the title shown must come from the item at position 1.
        attempted.resultsAdapter.onBindViewHolder(resultRow, 1);
        assertEquals("Motion Test 3", text(resultRow.itemView, R.id.title));
    }
}
