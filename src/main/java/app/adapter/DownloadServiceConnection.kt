/*
 * When the download service binds, the service is stored on the activity. If the activity also
 * holds a video URL and name, a DownloadInfo is built, queued and started, unless an equal entry
 * is already in the manager's downloads. The target file sits in the public Downloads folder,
 * under a subfolder named by the app_name string. Afterwards the service's refreshToggle is
 * observed so that it reruns onSetup, a poll is scheduled and the list is set up. Disconnecting
 * clears the service reference.
 */
package app.adapter

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import exceptions.DownloadException
import model.DownloadInfo
import app.ui.ObserverAdapter
import java.io.File

class DownloadServiceConnection(activity: DownloadedActivity) : ServiceConnection {
    private val activity = activity
    override fun onServiceConnected(componentName: ComponentName?, service: IBinder?) {
        val binder = service as DownloadBinder
        val downloadService = binder.service
        activity.downloadService = downloadService
        var url = activity.videoUrl
        if (url != null) {
            val name = activity.videoName
            if (name != null && downloadService != null && !TextUtils.isEmpty(url)) {
                try {
                    if (url.isNotEmpty()) {
                        // Characters outside the listed set are replaced through MatchReplacer(1).
                        // Any exception leaves the URL unchanged.
                        url = Regex("[^A-Za-z0-9._~:/?#\\[\\]@!\$&'()*+,;=%-]").replace(url, MatchReplacer(1))
                    }
                } catch (e: Exception) {
                }
                // extension after the last dot, unless a path separator follows it
                var lastDot = url.lastIndexOf('.')
                // For example, in "a.b/video" the last dot comes before a slash, so the extension
                // is empty.
                if (maxOf(url.lastIndexOf('/'), url.lastIndexOf('\\')) > lastDot) {
                    lastDot = -1
                }
                val extension = if (lastDot == -1) "" else url.substring(lastDot + 1)
                // An extension longer than 10 characters falls back to mp4. An empty extension
                // leaves the name ending in a dot, so "My Show" with no extension becomes
                // "My_Show.".
                val ext = if (extension.length > 10) "mp4" else extension
                val fileName = (name.replace("\\s".toRegex(), "_") + "." + ext).trim()
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), downloadService.getString(R.string.app_name))
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val absolutePath = File(folder, fileName).absolutePath
                val info = DownloadInfo()
                if (TextUtils.isEmpty(url)) {
                    throw DownloadException("uri cannot be null.")
                }
                info.uri = url
                if (TextUtils.isEmpty(absolutePath)) {
                    throw DownloadException("path cannot be null.")
                }
                info.filePath = absolutePath
                info.createdAt = System.currentTimeMillis()
                // The URL doubles as the key, which the delete path uses for the runningTasks and
                // database lookups.
                info.key = url
                info.paused = 2
                try {
                    if(!downloadService.downloadManager.downloads.contains(info)){
                        val manager = downloadService.downloadManager
                        manager.queue.add(info)
                        manager.startDownload(info)
                    }
                } catch (e: Throwable) {
                }
                downloadService.scheduleNextPoll()
            }
        }
        activity.downloadService?.refreshToggle?.observe(
            activity,
            ObserverAdapter(1, DownloadedActivityCallback(activity, 0))
        )
        activity.downloadService?.scheduleNextPoll()
        activity.onSetup()
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        activity.downloadService = null
    }
}
