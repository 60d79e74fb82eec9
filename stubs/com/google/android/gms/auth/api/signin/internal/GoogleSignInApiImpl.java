// Stand-in for the Google Sign-In service behind Auth.GoogleSignInApi (play-services-auth 17, internal). The
// account signed in last is kept in this app's preferences, as the SDK keeps it: silent sign-in returns it and
// sign-out forgets it. Signing in goes through SignInHubActivity, which answers with the configured account.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;

public final class GoogleSignInApiImpl implements GoogleSignInApi {

    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the sign-in screen closed without an account. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static final String PREFS = "com.google.android.gms.signin";

    @Override
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    @Override
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Any result without the account id extra counts as cancelled (12501) in this stub, while
        // the real sign-in also reports other failures, such as network or internal errors.
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        // The account is built only from id, email and display name, so no ID token or server auth
        // code comes back even when the sign-in options ask for one, unlike the real SDK.
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME), null);
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }

    /** Done at once when an account is kept; otherwise answers "sign-in required" shortly after. */
    @Override
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        SharedPreferences prefs = prefs(client.getContext());
        if (prefs.contains(EXTRA_ID)) {
            GoogleSignInAccount account = new GoogleSignInAccount(prefs.getString(EXTRA_ID, null),
                    prefs.getString(EXTRA_EMAIL, null), prefs.getString(EXTRA_NAME, null), null);
            return new OptionalPendingResultImpl<>(new GoogleSignInResult(account, Status.RESULT_SUCCESS));
        }
        final OptionalPendingResultImpl<GoogleSignInResult> pending = new OptionalPendingResultImpl<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pending.setResult(new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            }
        });
        return pending;
    }

    @Override
    public PendingResult<Status> signOut(GoogleApiClient client) {
        forgetAccount(client.getContext());
        return new OptionalPendingResultImpl<>(Status.RESULT_SUCCESS);
    }

    static void keepAccount(Context context, String id, String displayName, String email) {
        prefs(context).edit().putString(EXTRA_ID, id).putString(EXTRA_NAME, displayName)
                .putString(EXTRA_EMAIL, email).apply();
    }

    /** Also used by GoogleApiClient.clearDefaultAccountAndReconnect. */
    public static void forgetAccount(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
