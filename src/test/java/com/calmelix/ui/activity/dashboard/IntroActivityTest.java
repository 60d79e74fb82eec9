/*
 * Walks through the intro: it scans the whole view tree to find the pager and the NEXT button,
 * checks that both slide fragments build their layouts, pages forward, and on FINISH expects the
 * first-run flag cleared and the login screen started.
 */
package com.calmelix.ui.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.intro.slides.IntroSlideOneFragment;
import app.intro.slides.IntroSlideTwoFragment;

import com.calmelix.ui.activity.loginreg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Visits the tree depth first, parent before children, so the list holds the decor view and
     * every descendant.
     */
    static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void twoSlidesThenFinishMarksIntroSeenAndOpensLogin() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        collect(intro.getWindow().getDecorView(), views);
        ViewPager pager = null;
        Button next = null;
        // The last match wins for each variable; if none matches it stays null and the use below
        // throws. The button is matched by its label, so it must read NEXT when the screen first
        // shows.
        for (View v : views) {
            pager = v instanceof ViewPager ? (ViewPager) v : pager;
            next = v instanceof Button && ((Button) v).getText().toString().equals("NEXT") ? (Button) v : next;
        }
        FragmentPagerAdapter slides = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, slides.getCount());
        assertNotNull(((IntroSlideOneFragment) slides.getItem(0)).slideLayout);

        next.performClick();
        // Idling lets the pager settle on page 1, where the same button reads FINISH, so the
        // second click is the finishing one.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(((IntroSlideTwoFragment) slides.getItem(1)).slideLayout);
        assertEquals("FINISH", next.getText().toString());

        next.performClick();
        // The flag is read with a default of true, so the check passes only if the intro wrote
        // false.
        assertFalse(intro.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("appfirst", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
