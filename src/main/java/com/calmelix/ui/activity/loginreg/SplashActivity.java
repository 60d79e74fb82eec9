package com.calmelix.ui.activity.loginreg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.login.callbacks.SplashCheckRunnable;
import app.login.callbacks.SplashNextRunnable;

import com.calmelix.ui.activity.dashboard.IntroActivity;
import com.gemtoppers.learningapp.R;

/**
 * Launcher screen. It starts its animations at once, and after SPLASH_TIME_MS checks the storage
 * permission the way LoginActivity does before it proceeds: to IntroActivity while "appfirst" is
 * unset or true (IntroActivity sets it to false), otherwise to LoginActivity, which forwards a
 * signed-in user to the dashboard.
 */
public class SplashActivity extends AppCompatActivity {

    public static final long SPLASH_TIME_MS = 2000;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.post(new SplashCheckRunnable(this));
        handler.postDelayed(new SplashNextRunnable(this), SPLASH_TIME_MS);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.post(new SplashCheckRunnable(this));
        handler.postDelayed(new SplashNextRunnable(this), SPLASH_TIME_MS);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    public void startAnimations() {
        View logo = findViewById(R.id.img_splash_logo);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(SPLASH_TIME_MS / 2);
        logo.startAnimation(fadeIn);
    }

    /**
     * Below API 23 (M) there are no runtime permissions. The request uses code 1; its answer,
     * granted or not, proceeds.
     */
    public void checkPermissionAndProceed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        proceed();
    }

    public void proceed() {
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        boolean firstRun = prefs.getBoolean("appfirst", true);
        startActivity(new Intent(this, firstRun ? IntroActivity.class : LoginActivity.class));
        finish();
    }
}
