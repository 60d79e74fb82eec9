// Stand-in for Google Play services auth (play-services-auth 17)
// com.google.android.gms.auth.api.signin.GoogleSignInAccount: the signed-in user's id, e-mail, name and photo.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    /** Made by the stand-in's sign-in service (the SDK builds accounts internally). */
    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
