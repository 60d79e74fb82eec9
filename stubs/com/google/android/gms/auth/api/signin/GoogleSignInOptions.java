// Stand-in for Google Play services auth (play-services-auth 17)
// com.google.android.gms.auth.api.signin.GoogleSignInOptions and its Builder. The stand-in's sign-in always
// returns the account's id, name and e-mail, which is what DEFAULT_SIGN_IN plus requestEmail() asks for, so the
// options carry nothing else.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public final class GoogleSignInOptions implements Api.ApiOptions.HasOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
