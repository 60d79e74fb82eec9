/*
 * Action bar drawer toggle for the dashboard that keeps the standard toggle behaviour and also
 * hides the soft keyboard whenever the drawer slides. The open, closed and state-change overrides
 * only delegate to the superclass.
 */
package app.quiz.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.AppUtils;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Drawer toggle for the dashboard that hides the keyboard while the drawer slides.
 */

public class DashBoardDrawerToggle extends ActionBarDrawerToggle {
    /**
     * Used only to hide the keyboard; the toggle itself is built from the separate activity1
     * argument.
     */
    public final DashBoardActivity activity;

    public DashBoardDrawerToggle(DashBoardActivity activity, Activity activity1, DrawerLayout mDrawerLayout, Toolbar mToolbar, int mOpen, int mClose) {
        super(activity1, mDrawerLayout, mToolbar, mOpen, mClose);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // onDrawerSlide fires on every slide step, so the keyboard hide is requested repeatedly
        // during a single drag.
        super.onDrawerSlide(drawerView, slideOffset);
        // Hide the keyboard while the drawer slides.
        AppUtils.hideKeyboard(activity);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
    }
}
