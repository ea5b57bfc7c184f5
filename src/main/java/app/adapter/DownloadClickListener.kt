/*
 * Handles taps on a download option of an ItemOptionsSheet, choosing the action by arg. Kind 0
 * passes the item's URL, the name with "_dl1" appended and a startedNewDownload flag to
 * DownloadedActivity. Any other kind cleans the URL and enqueues it with the system
 * DownloadManager into a folder under the public Downloads directory. It then records the download
 * id and opens DownloadedV2Activity. The sheet is dismissed on every path, including when the URL
 * is rejected with a toast.
 */
package app.adapter

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import app.ui.AppUtils
import app.ui.ShowToastResourceTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class DownloadClickListener(itemOptionsBottomSheetDialog: ItemOptionsSheet?, arg: Int) :
    View.OnClickListener {
    private val itemOptionsBottomSheetDialog1: ItemOptionsSheet? = itemOptionsBottomSheetDialog
    private val arg2: Int = arg

    /**
     * Both kinds need a non-null view and sheet, since each is read with !!.
     */
    override fun onClick(v: View?) {
        when(arg2) {
            0 -> {
                val intent =
                    Intent(v!!.context, DownloadedActivity::class.java)
                intent.putExtra("url", itemOptionsBottomSheetDialog1!!.itemUrl)
                intent.putExtra("name", itemOptionsBottomSheetDialog1.itemName + "_dl1")
                intent.putExtra("startedNewDownload", true)
                itemOptionsBottomSheetDialog1.startActivity(intent)
                itemOptionsBottomSheetDialog1.dismiss()
            }
            else -> {
    val view = v!!
    val context = view.context
    val urlIn = itemOptionsBottomSheetDialog1!!.itemUrl
    val name = itemOptionsBottomSheetDialog1.itemName + "_dl2"
    var url2: String
    try {
        // Each character outside the listed URL character set is replaced by what MatchReplacer(1)
        // returns. An empty URL stays empty, and if the replacement throws, the raw URL is used as
        // is.
        url2 = if (urlIn.isNotEmpty()) Regex("[^A-Za-z0-9._~:/?#\\[\\]@!\$&'()*+,;=%-]").replace(urlIn, MatchReplacer(1)) else ""
    } catch (_: Exception) {
        url2 = urlIn
    }
    if (!TextUtils.isEmpty(url2)) {
        if (url2.startsWith("http", ignoreCase = true)) {
            // Extension after the last dot, unless a path separator follows it
            var extIndex = url2.lastIndexOf('.')
            if (maxOf(url2.lastIndexOf('/'), url2.lastIndexOf('\\')) > extIndex) {
                extIndex = -1
            }
            val rawExt = if (extIndex == -1) "" else url2.substring(extIndex + 1)
            val ext = if (rawExt.length > 10) "mp4" else rawExt
            // Whitespace in the name becomes underscores, so "My Film_dl2" with "mkv" gives
            // "My_Film_dl2.mkv".
            val cleanFileName = (name.replace("\\s".toRegex(), "_") + "." + ext).trim()
            val destPL = context.getString(R.string.playlist_folder)

            val externalFilesDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                destPL
            )
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs()
            }

            val file = File(externalFilesDir, cleanFileName)
            val request = DownloadManager.Request(Uri.parse(url2))
                .setTitle(name)
                .setDescription(context.getString(R.string.downloading_movie))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    "$destPL/${file.name}"
                )

            val downloadId =
                (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)?.enqueue(
                    request
                )
            // If the download service is unavailable, no id is stored, but the activity still
            // opens and the sheet is still dismissed.
            if (downloadId != null) {
                // The id is stored under the destination file's absolute path; with no preferences
                // object nothing is written.
                App.prefsX?.prefs?.edit()?.apply { putLong(file.path, downloadId).apply() }
            }

            // Launch DownloadedV2Activity
            AppUtils.startActivityWithFallback(
                context,
                DownloadedV2Activity::class.java,
                Pair("startedNewDownload", true)
            )

            itemOptionsBottomSheetDialog1.dismiss()
        } else {
            // The toast task runs in a coroutine on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch(
                block = ShowToastResourceTask(context, R.string.invalid_url, null) as suspend CoroutineScope.() -> Unit
            )
            itemOptionsBottomSheetDialog1.dismiss()
        }
    } else {
        CoroutineScope(Dispatchers.Main).launch(
            block = ShowToastResourceTask(context, R.string.invalid_url, null) as suspend CoroutineScope.() -> Unit
        )
        itemOptionsBottomSheetDialog1.dismiss()
    }
}
        }
    }
}
