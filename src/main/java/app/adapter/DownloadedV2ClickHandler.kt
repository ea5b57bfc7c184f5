/*
 * Serves as a one-argument callback for DownloadedV2Activity and chooses its action by arg. Kind 0
 * opens the given DownloadedFile, kind 1 opens a FileActionSheet for it, and any other kind shows
 * the given InterstitialAd. Every kind returns Unit.
 */
package app.adapter

import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.google.android.gms.ads.interstitial.InterstitialAd

class DownloadedV2ClickHandler(activity: DownloadedV2Activity?, arg: Int) :
    (Any?) -> Any? {
    private val activity1: DownloadedV2Activity? = activity
    private val arg2: Int = arg

    override fun invoke(p1: Any?): Any? {
        when(arg2) {
            0 -> activity1!!.openVideo(p1 as DownloadedFile)
            1 -> {
                // The flag is set before the sheet is shown and cleared only by the sheet's
                // dismiss action.
                activity1!!.isSheetOpen = true
                AppUtils.showBottomSheet(
                    bottomSheet = FileActionSheet().apply {
                        file = p1 as DownloadedFile
                        dismissAction = object : NoArgAction {
                            // The sheet is closed again once it is dismissed.
                            override fun invoke(): Any {
                                activity1!!.isSheetOpen = false
                                return Unit
                            }
                        }
                        // Actions chosen in the sheet go to DownloadItemActionHandler kind 1.
                        callback = DownloadItemActionHandler(activity1!!, 1)
                    },
                    context = activity1!!, tag = "mTag"
                )
            }
            else -> {
                // If the activity is finishing or destroyed, the ad is not shown and the call does
                // nothing.
                if (!activity1!!.isFinishing &&!activity1.isDestroyed) { (p1 as InterstitialAd).show(activity1)  }
            }
        }
        return Unit
        }
    }
