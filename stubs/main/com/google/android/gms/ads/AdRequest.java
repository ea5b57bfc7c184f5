/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads SDK, not served here; an ad service is not rebuilt).
 * Only the builder the app calls.
 */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
