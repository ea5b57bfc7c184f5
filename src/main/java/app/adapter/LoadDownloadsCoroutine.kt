package app.adapter

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.view.View
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DiffUtil

/**
 * Rebuilds activity.items from every DownloadManager row. The cursor work runs on the caller's
 * dispatcher, and the adapter's list and the UI updates switch to Main.
 */
suspend fun LoadDownloadsCoroutine(activity: DownloadedV2Activity
) {
    // Cleared before the query, so a failed query leaves the list empty.
    activity.items.clear()

    val downloadManager =
        activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    // 2. Query the DownloadManager for all entries
    val query = DownloadManager.Query()
    // A failing query gives null and is treated as no downloads.
    val cursor = try {
        downloadManager.query(query)
    } catch (e: Exception) {
        null
    }
    val itemsToAdd = mutableListOf<DownloadedFile>()
    if (cursor != null && cursor.moveToFirst()) {
        do {
            // A row that throws, such as one missing a column or with a null remote URI, is
            // skipped without notice.
            try {
                val downloadId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
                val title =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
                val localUriString =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                val status =
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val bytesDownloaded =
                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val totalSize =
                    cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val remoteUriString =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI))
                // Falls back to ERROR_UNKNOWN when the reason column is absent or unreadable.
                val reason = try {
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                }
                catch (e: Exception) { DownloadManager.ERROR_UNKNOWN}
                val filePath = Uri.parse(localUriString).path ?: ""
                // Example: path /x/a.mp4 reads the key played_/x/a.mp4, which defaults to 0.
                val savedPlayedPosition = prefs.getFloat("played_$filePath", 0f)

                itemsToAdd.add(
                    DownloadedFile(
                        downloadId = downloadId,
                        title = title,
                        filePath = filePath,
                        status = status,
                        bytesDownloaded = bytesDownloaded,
                        totalSize = totalSize,
                        reason = reason,
                        playedPosition = savedPlayedPosition,
                        remoteUri = remoteUriString!!
                    )
                )
            }catch (_:Throwable){}

        } while (cursor.moveToNext())
    }
    cursor?.close()

    // 3. Add the current downloads
    activity.items.addAll(itemsToAdd)

    // 4. Update the adapter with the correct DiffUtil logic
    val oldList = activity.adapter.items
    // This is the same list object as activity.items, not a copy.
    val newList = activity.items

    // Check if we can use incremental updates
    if (oldList.isNotEmpty() && newList.isNotEmpty() && oldList.size == newList.size) {
        // Safe to use DiffUtil
        val diffResult =
            DiffUtil.calculateDiff(DiffCallback(@Suppress("UNCHECKED_CAST") (oldList as ArrayList<DownloadedFile>), newList))

        // The adapter's list is replaced on the main thread, after the diff is computed and before
        // it is dispatched, so the adapter already holds the new rows when it is notified.
        withContext(Dispatchers.Main) {
            oldList.clear()
            oldList.addAll(newList)
            diffResult.dispatchUpdatesTo(activity.adapter)
        }
    } else {
        // Fallback for size mismatch or initial load
        withContext(Dispatchers.Main) {
            activity.adapter.items.clear()
            activity.adapter.items.addAll(newList)
            activity.adapter.notifyDataSetChanged()
        }
    }

    withContext(Dispatchers.Main) {
        activity.loadingState.postValue(false)
        // The empty state shows when no row was read.
        activity.binding.conEmpty.visibility = if(activity.items.size < 1) View.VISIBLE else View.GONE
    }
}
