package app.quiz.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.AppUtils;

import com.calmelix.ui.activity.dashboard.DashBoardActivity;

import e.b.k.c_2;

/**
 * Drawer toggle for the dashboard that hides the keyboard while the drawer slides.
 */

public class DashBoardDrawerToggle extends c_2 {
    public final DashBoardActivity activity;

    /**
     * activity1 goes to the parent toggle; activity is kept only to hide the keyboard.
     */
    public DashBoardDrawerToggle(DashBoardActivity activity, Activity activity1, DrawerLayout mDrawerLayout, Toolbar mToolbar, int mOpen, int mClose) {
        super(activity1, mDrawerLayout, mToolbar, mOpen, mClose);
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        super.a(drawerView);
    }

    @Override
    public void b(View drawerView) {
        super.b(drawerView);
    }

    /**
     * Runs on every slide step, so the keyboard is gone as soon as the drawer starts moving. The
     * other overrides only call super.
     */
    @Override
    public void a(View drawerView, float slideOffset) {
        super.a(drawerView, slideOffset);
        // Hide the keyboard while the drawer slides.
        AppUtils.hideKeyboard(activity);
    }

    @Override
    public void a(int newState) {
        super.a(newState);
    }
}
