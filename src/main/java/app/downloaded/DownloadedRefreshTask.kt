package app.downloaded

import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity

/** Reloads the in-app downloads list; the kinds (the runs after a finished download, 1 to 3) all do the same. */
class DownloadedRefreshTask(private val activity: DownloadedActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.onSetup()
    }
}
