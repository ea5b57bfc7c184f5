/*
 * Runs a confirmed delete, or in one branch opens an options sheet, choosing the work by kind and
 * casting the host activity and item to match. Kind 0 uses the bound service to remove a
 * DownloadInfo from the running map, the queue, both database tables and disk, then refreshes the
 * list. Kind 1 removes a DownloadedFile from the system DownloadManager and disk, then restarts
 * the V2 screen's refresh runnable. Any other kind shows ItemOptionsSheet for the M3U item. A kind
 * that does not match the activity or item type makes the casts throw ClassCastException.
 */
package app.adapter

import android.view.View
import android.app.DownloadManager
import android.content.Context
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.infos.M3UItemInfoActivity
import app.ui.BaseActivity2
import app.ui.AppUtils
import app.downloaded.DownloadedRefreshTask
import model.DownloadInfo
import java.io.File

class DownloadDeleteTask(activity: BaseActivity2, item: Any, kind: Int) : () -> Unit {
    private val activity = activity
    private val item = item
    private val kind = kind
    override fun invoke() {
        when(kind) {
            0->{
                val activity = activity as DownloadedActivity
                val service = activity.downloadService
                if (service != null) {
                    val t = item as DownloadInfo
                    val manager = service.downloadManager
                    // The status is set before the map and queue removals and the listener call,
                    // so onStatusChanged sees the new value.
                    t.status = 7
                    manager.runningTasks.remove(t.key)
                    manager.queue.remove(t)
                    val db = manager.database.db
                    // Both tables are keyed by the string form of t.key, so the thread rows are
                    // deleted together with their info row.
                    db.delete("download_info", "_id=?", arrayOf(t.key.toString()))
                    db.delete("download_thread_info", "downloadInfoId=?", arrayOf(t.key.toString()))
                    manager.listener.onStatusChanged(t)
                    File(t.filePath).delete()
                    service.scheduleNextPoll()
                }
                activity.onSetup()
                activity.handler.postDelayed(DownloadedRefreshTask(activity, 1), 2000L)
            }
            1->{
                val t = item as DownloadedFile
                val downloadId = t.downloadId
                val activity = activity as DownloadedV2Activity
                val path = t.filePath
                (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).remove(downloadId)
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
                // This clears every pending callback before reposting, so only the new delayed
                // myRunnable stays queued.
                activity.handler.removeCallbacksAndMessages(null)
                activity.onSetup()
                activity.handler.postDelayed(activity.myRunnable, 2000L)
            }
            else->{
                val activity = activity as M3UItemInfoActivity
                val itemsOptionsSheet = ItemOptionsSheet(
                    activity.item.url ?: "",
                    activity.item.name ?: ""
                )
                val t = item as View
                AppUtils.showBottomSheet(itemsOptionsSheet,t.context,"mTag")
            }
        }
    }

}
