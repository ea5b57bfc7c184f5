/*
 * Part of the AdMob stand-in (Google Mobile Ads SDK, not served here): no ad service is reached, so every
 * load ends, on the main thread, in the SDK's "no fill" failure.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoAds {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoAds() {
    }

    public static void fail(AdFailure failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.failed(
                new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads")));
    }

    public interface AdFailure {
        void failed(LoadAdError error);
    }
}
