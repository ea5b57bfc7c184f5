/*
 * Skips all work once the activity is finishing or destroyed. Otherwise it reads the activity's
 * download list, removes equal entries, and applies the result on the main dispatcher through
 * DownloadListRefresher.
 */
package app.adapter

import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.DownloadInfo

class DownloadListLoader(activity: DownloadedActivity) {
    private val activity = activity
    suspend fun load() {
        val host= activity
        if (host.isDestroyed || host.isFinishing)
            return
        val list: MutableList<DownloadInfo> = host.downloadManager.downloads
        // drop duplicates, keeping the original order
        val downloads = LinkedHashSet(list).toMutableList()
        withContext(Dispatchers.Main) {
            DownloadListRefresher(downloads, host).refresh()
        }
    }
}
