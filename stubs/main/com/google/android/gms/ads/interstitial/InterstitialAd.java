/*
 * Stand-in for AdMob's InterstitialAd (Google Mobile Ads SDK, not served here): load never yields an ad, it
 * reports a failure to the callback, so nothing is ever shown.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoAds;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        NoAds.fail(callback::onAdFailedToLoad);
    }

    public abstract void show(Activity activity);
}
