package com.calmelix.ui.activity.commondetails;

import android.os.Bundle;

import app.util.AppUtils;

import com.calmelix.ui.Utility.ConnectivityIndicatorView;
import com.gemtoppers.learningapp.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Offline screen opened by the connectivity listeners. Its "try again" button closes it once the
 * network is back, returning to the screen that opened it.
 */
public class NoInternetConnectionActivity extends AppCompatActivity implements ConnectivityIndicatorView.RetryListener {

    public ConnectivityIndicatorView indicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_connection);
        indicatorView = (ConnectivityIndicatorView) findViewById(R.id.connectivity_indicator);
        indicatorView.setSlowConnectivityView(this);
    }

    @Override
    public void onRetry() {
        // Still offline: the screen stays.
        if (AppUtils.isNetworkAvailable()) {
            finish();
        }
    }
}
