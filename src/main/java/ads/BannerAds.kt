package ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.AppPrefs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * AdMob banners. A banner is requested only for users without premium and without an ad-free
 * purchase (the same gate as the interstitials); for the others the container stays hidden. The
 * container shows once a banner has loaded and hides again when none comes.
 */
object BannerAds {

    /** The live-category list's banner unit. */
    private const val CATEGORY_LIST_UNIT = "ca-app-pub-0000000000000000/0000000004"

    @JvmStatic
    fun loadBanner(context: Context, prefs: AppPrefs, adUnitId: String, container: View) {
        val group = container as? ViewGroup ?: return
        if (prefs.isPremium || prefs.isAdFree) {
            group.visibility = View.GONE
            return
        }
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                group.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                group.visibility = View.GONE
            }
        }
        group.removeAllViews()
        group.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    @JvmStatic
    fun showBanner(context: Context, prefs: AppPrefs, adUnitId: String, container: View) =
        loadBanner(context, prefs, adUnitId, container)

    @JvmStatic
    fun inflateBanner(context: Context, prefs: AppPrefs, container: FrameLayout) =
        loadBanner(context, prefs, CATEGORY_LIST_UNIT, container)
}
