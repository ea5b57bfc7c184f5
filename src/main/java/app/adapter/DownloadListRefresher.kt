/*
 * Pushes a new download list into the activity's adapter and toggles the empty view. A change in
 * size triggers notifyDataSetChanged, an equal size triggers notifyItemChanged for each row, and a
 * null list leaves the adapter untouched but shows the empty view.
 */
package app.adapter

import android.view.View
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import model.DownloadInfo

class DownloadListRefresher(downloads: List<DownloadInfo>?, activity: DownloadedActivity) {
    private val downloads = downloads
    private val activity = activity
    fun refresh() {
        downloads?.let {
            val oldCount = activity.adapter.itemCount
            activity.adapter.items = it
            if (oldCount != activity.adapter.itemCount) {
                activity.adapter.notifyDataSetChanged()
                return@let
            }
            // Every row is notified on its own.
            it.indices.forEach { index ->
                activity.adapter.notifyItemChanged(index)
            }
        }
        activity.binding.conEmpty.visibility = if (downloads.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
