package app.downloaded

import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity

/** Reloads the system downloads list; the kinds (the runs after a finished download, 0 to 2) all do the same. */
class DownloadedV2RefreshTask(private val activity: DownloadedV2Activity, private val kind: Int) : Runnable {
    override fun run() {
        activity.onSetup()
    }
}
