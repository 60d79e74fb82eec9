/*
 * Robolectric test that follows the progress report from the dashboard drawer through its subject,
 * chapter and test screens, all built from one stored attempt with two of three answers right. The
 * default locale is switched to German partway through to check how numbers are formatted. It is
 * restored after each test from the value captured when the test instance was made. opened() taps
 * a row's linmain view and returns the intent that the screen started.
 */
package com.calmelix.ui.activity.progressreport;

import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.row;
import static com.calmelix.textseries.QuizFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.testing.TestBackend;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.gemtoppers.learningapp.R;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProgressReportTest {

    /**
     * Captured when the instance is created, before the test changes it; JUnit creates a new
     * instance for each test.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @After
    public void restoreLocale() {
        // Restored even when an assertion fails, so later tests do not run under the German
        // locale.
        Locale.setDefault(locale);
    }

    /** Taps the row as its touch listener takes it; returns the screen the tap opens. */
    static Intent opened(Activity screen, View row) {
        tap(row.findViewById(R.id.linmain));
        // This is null if the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void subjectThenChapterThenTestReportsComeFromStoredResults() throws Exception {
        String email = "f-progress-1@example.com";
        Learners.signUp(email, "Pia Progress");
        Learners.takeTest501(email, "2", "1", "2");   // 2 of 3 right

        DashBoardActivity dash = Learners.dashboard(email);
        Locale.setDefault(Locale.GERMANY);            // a device that writes 66,66
        ((DrawerLayout) dash.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, so clMain4 can be tapped at once.
        tap(dash.findViewById(R.id.clMain4));
        ProgressReportSubjectDashboard subjects = Robolectric.buildActivity(ProgressReportSubjectDashboard.class,
                shadowOf(dash).getNextStartedActivity()).setup().get();
        // The report is ready once both subject rows are bound.
        TestBackend.idleUntil(() -> subjects.adapter.getItemCount() == 2);
        assertEquals("Total Test:3", subjects.totalTestText.getText().toString());
        assertEquals("Total Given Test:1", subjects.totalGivenTestText.getText().toString());
        IPieDataSet slices = subjects.chart.getData().getDataSet();
        PieEntry completed = slices.getEntryForIndex(0), remaining = slices.getEntryForIndex(1);
        // Of 3 tests in total, 1 has been given, so the slices are 1 completed and 2 remaining.
        assertEquals("Completed 1.0, Remaining 2.0", completed.getLabel() + " " + completed.getValue() + ", " + remaining.getLabel() + " " + remaining.getValue());
        View physics = row(subjects.recyclerView, 0);
        assertEquals("Physics", text(physics, R.id.txt_subject_name));
        // The subject level shows two decimals with a dot, "66.66%", even under the German default
        // locale.
        assertEquals("66.66%", text(physics, R.id.txt_my_progress));

        ChapterWiseReportActivity chapters = Robolectric.buildActivity(ChapterWiseReportActivity.class, opened(subjects, physics)).setup().get();
        TestBackend.idleUntil(() -> chapters.adapter.getItemCount() == 2);
        View motion = row(chapters.recyclerView, 0);
        assertEquals("Motion  ", text(motion, R.id.txt_subject_name));
        // The chapter level cuts to one decimal with a leading space. Motion has 2 tests, and 1 of
        // them has been given.
        assertEquals(" 66.6 %", text(motion, R.id.txt_my_progress));
        assertEquals("Total Test: 2 | Total Given Test:1", text(motion, R.id.txt_my_progress_val));

        ProgressReportTestDetails tests = Robolectric.buildActivity(ProgressReportTestDetails.class, opened(chapters, motion)).setup().get();
        TestBackend.idleUntil(() -> tests.adapter != null && tests.adapter.getItemCount() == 2);
        View test501 = row(tests.recyclerView, 0);
        assertEquals("Motion Test 1", text(test501, R.id.txt_subject_name));
        assertEquals("66.6 %", text(test501, R.id.txt_my_progress));
        String summary = text(test501, R.id.txt_my_progress_val);
        // The summary starts with the last-given date, so only the part from the first " | "
        // onward is compared.
        assertEquals(" | Total Given:1 | Total 3 Questions ", summary.substring(summary.indexOf(" | ")));
        // The second test was never taken, so it shows NEVER and a given count of zero.
        assertEquals("Last Given On: NEVER | Total Given:0 | Total 2 Questions ", text(row(tests.recyclerView, 1), R.id.txt_my_progress_val));
    }
}
