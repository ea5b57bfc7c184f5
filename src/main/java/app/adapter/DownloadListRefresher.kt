package app.adapter

import android.view.View
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import model.DownloadInfo

class DownloadListRefresher(downloads: List<DownloadInfo>?, activity: DownloadedActivity) {
    private val downloads = downloads
    private val activity = activity
    fun refresh() {
        downloads?.let {
            activity.adapter.items = it
            // Rows with status 5 are not redrawn. Every other row is notified on its own.
            it.mapIndexedNotNull { i, item ->
                if (item.status != 5) i else null
            }.forEach { index ->
                activity.adapter.notifyItemChanged(index)
            }
        }
        // The empty view shows for a null list as well as an empty one.
        activity.binding.conEmpty.visibility = if (downloads.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
