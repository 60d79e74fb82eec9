/*
 * Robolectric tests for the subject pager and the chapter pager it opens. physics() builds the
 * intent the dashboard's subject tile would send. row() climbs from a shown text up to its
 * RecyclerView item, and rest() picks the part of a row below its top strip. The tests cover
 * opening a subject from the dashboard tile, chapter progress computed from a stored attempt,
 * chapters without practicals, and a subject with neither chapters nor resources. They also cover
 * opening a chapter offline, and resource rows that open either a materials list or the syllabus.
 */
package com.calmelix.ui.activity.pageractivity;

import static com.calmelix.textseries.QuizFlow.nextStarted;
import static com.calmelix.textseries.QuizFlow.tap;
import static com.calmelix.textseries.QuizFlow.shown;
import static com.calmelix.textseries.QuizFlow.text;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.chapter;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.open;
import static com.calmelix.ui.activity.commondetails.MaterialScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.testing.TestBackend;

import com.calmelix.ui.activity.SyllabusActivity;
import com.calmelix.ui.activity.commondetails.CommonDetailPagerActivity;
import com.calmelix.ui.activity.dashboard.DashBoardActivity;
import com.calmelix.ui.activity.dashboard.Learners;
import com.calmelix.ui.activity.materialview.PdfViewActivity;
import com.gemtoppers.learningapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SubjectJobTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Physics, with the extras the dashboard's subject tile sends. */
    static Intent physics() {
        // Colours are hex digits without a leading '#', and "response" is sent empty.
        return new Intent(RuntimeEnvironment.getApplication(), SubjectDetailPagerActivity.class).putExtra("subid", "1")
                .putExtra("moduleid", "5").putExtra("subname", "Physics").putExtra("response", "")
                .putExtra("background", "images/physics_bg.png").putExtra("startcolor", "FF7760").putExtra("lastcolor", "E75459");
    }

    /**
     * Climbs parents until reaching the one whose parent is the RecyclerView, giving the item root
     * so ids inside it can be searched. If the title is not inside a RecyclerView, the climb runs
     * past the decor view and fails with an exception.
     */
    static View row(Activity screen, String title) {
        View row = shown(screen.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The part of a row below its top strip. */
    static View rest(View row) {
        // Takes the parent of the rltopsubject strip and returns its child at index 1, the sibling
        // after the strip. This returns null if that parent has only one child.
        return ((ViewGroup) row.findViewById(R.id.rltopsubject).getParent()).getChildAt(1);
    }

    @Test
    public void dashboardTileOpensTheSubjectWithItsChaptersAndResources() throws Exception {
        Learners.signUp("g-subject@example.com", "Gita Subject");
        DashBoardActivity dash = Learners.dashboard("g-subject@example.com");
        // Polls until the list exists and has bound at least one tile, since it fills only after
        // the backend replies.
        TestBackend.idleUntil(() -> dash.findViewById(R.id.rv_dashboardsubject) != null
                && ((RecyclerView) dash.findViewById(R.id.rv_dashboardsubject)).getChildCount() > 0);
        // The tap goes to the parent of the first tile's image rather than to the image itself.
        tap((View) ((RecyclerView) dash.findViewById(R.id.rv_dashboardsubject)).getChildAt(0).findViewById(R.id.imgCategory).getParent());
        Intent subject = nextStarted();
        assertEquals(SubjectDetailPagerActivity.class.getName(), subject.getComponent().getClassName());

        // open waits until every listed text is shown, which includes the chapter titles and the
        // resource titles.
        Activity screen = open(subject, "Motion", "Force and Laws of Motion", "Syllabus", "Sample papers");
        assertEquals("Physics", text(screen, R.id.txt_title));
        assertNotNull(((ImageView) screen.findViewById(R.id.imgsubbg)).getDrawable());
        assertNotNull(shown(screen.findViewById(R.id.viewpagertab), "Chapters"));
        assertNotNull(shown(screen.findViewById(R.id.viewpagertab), "Resources"));
    }

    @Test
    public void chapterRowsShowProgressFromStoredResultsAndOpenTheChapter() throws Exception {
        Learners.signUp("g-progress@example.com", "Gopal Progress");
        // Three answers are submitted for test 501, two of them right.
        Learners.takeTest501("g-progress@example.com", "2", "1", "2");       // 2 of 3 right
        Learners.signedIn("g-progress@example.com");
        Activity screen = open(physics(), "Force and Laws of Motion");
        // Two right out of three is 66.66…, shown cut to one decimal with a leading space, so "
        // 66.6 %" rather than a rounded 66.7.
        assertEquals(" 66.6 %", text(row(screen, "Motion"), R.id.txttotalprogress));
        assertEquals(" 0 %", text(row(screen, "Force and Laws of Motion"), R.id.txttotalprogress));

        tap(row(screen, "Motion").findViewById(R.id.rltopsubject));
        Intent chapter = nextStarted();
        assertEquals(SubjectLearnThing_N_Prac_PagerActivity.class.getName(), chapter.getComponent().getClassName());
        // The Motion row hands chapter id "4" to the chapter pager.
        assertEquals("4", chapter.getStringExtra("chapterid"));
        Activity pager = open(chapter, "Motion basics");
        tap(shown(pager.getWindow().getDecorView(), "Practicals"));
        // Waits for the practicals tab to show this chapter's test-series count, "2 Test Series".
        TestBackend.idleUntil(() -> shown(pager.getWindow().getDecorView(), "2 Test Series") != null);
        assertNotNull(shown(pager.getWindow().getDecorView(), "Motion worksheets"));
    }

    @Test
    public void chapterWithoutPracticalsShowsTheEmptyStateAndNoTestSeries() throws Exception {
        Activity pager = open(chapter("12"), "Newton's laws");
        View root = pager.getWindow().getDecorView();
        tap(shown(root, "Practicals"));
        // Both conditions are polled together, so the wait ends only when the empty text is shown
        // and the count is hidden.
        TestBackend.idleUntil(() -> shown(root, "No practicals yet") != null
                && pager.findViewById(R.id.txttotaltest).getVisibility() == View.GONE);        // no tests: no "N Test Series"
        assertEquals(View.GONE, pager.findViewById(R.id.rv_practicles).getVisibility());
    }

    @Test
    public void subjectWithoutChaptersOrResourcesSaysComingSoonOnBothTabs() throws Exception {
        // Same extras as physics(), but with subject id 4, module 7 and the name replaced.
        Intent biology = physics().putExtra("subid", "4").putExtra("moduleid", "7").putExtra("subname", "Biology");
        FragmentActivity screen = (FragmentActivity) open(biology, "Coming soon");
        tap(shown(screen.findViewById(R.id.viewpagertab), "Resources"));
        // The count of 2 requires both tab fragments to have views showing "Coming soon"; tapping
        // Resources makes sure its tab has been created.
        TestBackend.idleUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab.getView() != null && shown(tab.getView(), "Coming soon") != null).count() == 2);
    }

    @Test
    public void chapterOpenedOfflineLeavesNoSpinnerUp() {
        // Removes the active network so the chapter pager starts with no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SubjectLearnThing_N_Prac_PagerActivity.class, chapter("4")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when no dialog is left showing, including the case where none was ever shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void resourceRowsOpenTheirMaterialsAndTheFirstRowTheSyllabus() throws Exception {
        Activity screen = open(physics(), "Syllabus", "Sample papers");
        tap(shown(screen.findViewById(R.id.viewpagertab), "Resources"));
        // The top strip of the Syllabus row opens the materials list for resource id 301.
        tap(row(screen, "Syllabus").findViewById(R.id.rltopsubject));
        Intent materials = nextStarted();
        assertEquals(CommonDetailPagerActivity.class.getName(), materials.getComponent().getClassName());
        assertEquals("301", materials.getStringExtra("resourceid"));
        Intent pdf = tapRow(open(materials, "Physics syllabus"), "Physics syllabus");
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("408", pdf.getStringExtra("current_id"));

        // The area below the strip opens the syllabus for the first row only; for the Sample
        // papers row the same tap starts nothing.
        tap(rest(row(screen, "Syllabus")));
        Intent syllabus = nextStarted();
        assertEquals(SyllabusActivity.class.getName(), syllabus.getComponent().getClassName());
        open(syllabus, "Physics syllabus");
        tap(rest(row(screen, "Sample papers")));
        assertNull(nextStarted());
    }
}
