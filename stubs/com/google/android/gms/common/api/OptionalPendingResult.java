// Stand-in for Google Play services (play-services-base 17) com.google.android.gms.common.api.OptionalPendingResult:
// a PendingResult whose result may already be there (isDone) and can then be read at once (get).
package com.google.android.gms.common.api;

public abstract class OptionalPendingResult<R extends Result> extends PendingResult<R> {

    public abstract boolean isDone();

    public abstract R get();
}
