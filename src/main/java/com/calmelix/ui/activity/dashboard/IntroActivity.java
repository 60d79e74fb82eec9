package com.calmelix.ui.activity.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.ui.effects.PreferenceHolder;
import app.intro.slides.IntroSlideOneFragment;
import app.intro.slides.IntroSlideTwoFragment;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import com.calmelix.ui.activity.loginreg.LoginActivity;

/**
 * This is a two-slide intro. When onFinish runs, it records appfirst as false and then opens
 * LoginActivity.
 */
public class IntroActivity extends MaterialIntroActivity {

    public SharedPreferences prefs;

    /**
     * prefsEditor is only set in onCreate, so onFinish must not run before onCreate. apply updates memory
     * at once and writes to disk later.
     */
    @Override
    public void onFinish() {

        prefsEditor.putBoolean("appfirst", false);
        prefsEditor.apply();

        startActivity(new Intent(this, LoginActivity.class));
        super.onFinish();
    }

    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is forced only below Android 8.0 (API 26). On 8.0 and later, the screen follows
        // the device orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        enableLastSlideAlphaExitTransition(false);

        // This is created once per process and kept in a static field, so later intro screens
        // reuse the first instance.
        if (PreferenceHolder.instance == null) {
            PreferenceHolder.instance = new PreferenceHolder(this);
        }

        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        getBackButtonTranslationWrapper().setEnterTranslation(new IViewTranslation() {
            @Override
            public void translate(View page, float position) {
                page.setAlpha(position);
            }
        });

        addSlide(new IntroSlideOneFragment());
        addSlide(new IntroSlideTwoFragment());
    }
}
