// Stand-in for Google Play services (play-services-base 17) com.google.android.gms.common.api.Api: an API that a
// GoogleApiClient is built with, typed by the options it takes.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
