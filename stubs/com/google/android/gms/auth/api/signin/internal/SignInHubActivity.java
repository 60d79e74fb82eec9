// Stand-in for the Google Sign-In screen (play-services-auth 17, internal SignInHubActivity). Instead of letting
// the user pick a Google account, it signs in the account configured by the System properties signin.id,
// signin.name and signin.email (default: a local test account), keeps it as the last signed-in account, and
// finishes at once with RESULT_OK; the caller reads the result with GoogleSignInApi.getSignInResultFromIntent.
// Needs an <activity> entry in the app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = System.getProperty("signin.id", "100000000000000000001");
        String name = System.getProperty("signin.name", "Test User");
        String email = System.getProperty("signin.email", "test.user@example.com");
        GoogleSignInApiImpl.keepAccount(this, id, name, email);
        setResult(RESULT_OK, new Intent()
                .putExtra(GoogleSignInApiImpl.EXTRA_ID, id)
                .putExtra(GoogleSignInApiImpl.EXTRA_NAME, name)
                .putExtra(GoogleSignInApiImpl.EXTRA_EMAIL, email));
        finish();
    }
}
