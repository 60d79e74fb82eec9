// Stand-in for Google Play services (play-services-base 17) com.google.android.gms.common.api.GoogleApiClient with
// its Builder and callbacks. There is no Play services process to connect to: an auto-managed client counts as
// connected while its activity is started, as the real one is, and never fails to connect. The stand-in's sign-in
// needs none of the APIs and options it is built with, so it keeps none.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInApiImpl;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;

public abstract class GoogleApiClient {

    private final Context context;
    private boolean connected;

    GoogleApiClient(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Forgets the account chosen for this client (for sign-in: the signed-in account), so the user picks one
     * again on the next sign-in.
     */
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        GoogleSignInApiImpl.forgetAccount(context);
        return new OptionalPendingResultImpl<>(Status.RESULT_SUCCESS);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private FragmentActivity managingActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return enableAutoManage(activity, 0, listener);
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            final GoogleApiClient client = new GoogleApiClient(this) {
            };
            if (managingActivity != null) {
                // Connected from the activity's start to its stop, as auto-management does.
                managingActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            client.connected = true;
                        } else if (event == Lifecycle.Event.ON_STOP) {
                            client.connected = false;
                        }
                    }
                });
            }
            return client;
        }
    }
}
