/*
 * Stand-in for AdMob's AdLoadCallback (Google Mobile Ads SDK, not served here).
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
