// Stand-in for Google Mobile Ads (play-services-ads 18.x) com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The error code the stand-in reports for every request: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Test devices only matter to ad serving; the stand-in serves no ads, so this changes nothing. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Delivers "no fill" to the listener later on the main thread, as the SDK answers asynchronously. */
    static void answerNoFill(final AdListenerHolder holder) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = holder.getAdListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** What a loading ad exposes to the answer above: the listener set at answer time. */
    interface AdListenerHolder {
        AdListener getAdListener();
    }
}
