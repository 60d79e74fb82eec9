// Stand-in for Google Play services (play-services-base 17)
// com.google.android.gms.common.api.internal.OptionalPendingResultImpl: holds a result that is either given at
// once or set later, and hands it once to the callback, on the main thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class OptionalPendingResultImpl<R extends Result> extends OptionalPendingResult<R> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private R result;
    private ResultCallback<? super R> callback;

    /** A result still to come: see {@link #setResult}. */
    public OptionalPendingResultImpl() {
    }

    /** A result that is already there. */
    public OptionalPendingResultImpl(R result) {
        this.result = result;
    }

    public synchronized void setResult(R result) {
        this.result = result;
        deliverIfReady();
    }

    @Override
    public synchronized boolean isDone() {
        return result != null;
    }

    @Override
    public synchronized R get() {
        if (result == null) {
            throw new IllegalStateException("Result is not ready; check isDone() before calling get().");
        }
        return result;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliverIfReady();
    }

    private void deliverIfReady() {
        if (result == null || callback == null) {
            return;
        }
        final ResultCallback<? super R> target = callback;
        final R delivered = result;
        callback = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onResult(delivered);
            }
        });
    }
}
