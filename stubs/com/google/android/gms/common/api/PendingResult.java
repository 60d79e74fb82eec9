// Stand-in for Google Play services (play-services-base 17) com.google.android.gms.common.api.PendingResult:
// the result of a call that may complete later; its callback runs on the main thread.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
