/*
 * Stand-in for AdMob's LoadAdError (Google Mobile Ads SDK, not served here): why no ad was loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
