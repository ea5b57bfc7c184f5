package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Hands a loaded interstitial to [onAdLoaded], which shows it; a failed load shows nothing. */
class InterstitialLoadCallback(private val onAdLoaded: (Any?) -> Any?, private val kind: Int) :
    InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        onAdLoaded.invoke(ad)
    }
}
