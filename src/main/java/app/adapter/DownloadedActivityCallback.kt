/*
 * Maps kind to one action on DownloadedActivity. Kind 0 reruns onSetup, and kind 1 sets the item
 * to status 4, drops it from runningTasks and starts the next one. Kind 2 opens the item, 3 shows
 * a DownloadActionSheet wired to DownloadItemActionHandler kind 0, and any other kind shows an
 * interstitial ad.
 */
package app.adapter

import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import model.DownloadInfo
import app.ui.AppUtils

class DownloadedActivityCallback(downloadedActivity: DownloadedActivity, kind: Int) : (Any?) -> Unit {
    private val activity = downloadedActivity
    private val kind = kind
    override fun invoke(value: Any?) {
        when(kind){
            0->{
                activity.onSetup()
            }
            1->{
                val info= value as DownloadInfo
                val manager = activity.downloadManager
                // ignore repeated taps within half a second
                if (System.currentTimeMillis() - manager.lastClickTime > 500L) {
                    manager.lastClickTime = System.currentTimeMillis()
                    // These are the same steps as btnPause in DownloadItemActionHandler, but no
                    // poll is scheduled afterward.
                    info.status = 4
                    manager.runningTasks.remove(info.key)
                    manager.listener.onStatusChanged(info)
                    manager.startNext()
                }
            }
            2->{
                val info= value as DownloadInfo
                activity.openVideo(info)
            }
            3->{
                val info= value as DownloadInfo
                val s =  DownloadActionSheet()
                s.downloadInfo = info
                s.callback = DownloadItemActionHandler(activity, 0)
                AppUtils.showBottomSheet(s, activity, "mTag")
            }
            else->{
                val ad= value as InterstitialAd
                // An ad arriving after the activity is finishing or destroyed is not shown at all.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    ad.show(activity)
                }
            }
        }
    }
}
