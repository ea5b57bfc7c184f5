package ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Hands a loaded interstitial ad to onLoaded, which shows it; a failed load shows nothing. */
class InterstitialLoadCallback(private val onLoaded: (Any?) -> Any?, private val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        onLoaded(ad)
    }
}
