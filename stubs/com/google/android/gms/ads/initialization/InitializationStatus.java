// Stand-in for Google Mobile Ads (play-services-ads 18.x) com.google.android.gms.ads.initialization.InitializationStatus.
// No caller reads it, and the stand-in has no mediation adapters to report.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
