/*
 * Stand-in for AdMob's AdListener (Google Mobile Ads SDK, not served here): a banner's load events.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
