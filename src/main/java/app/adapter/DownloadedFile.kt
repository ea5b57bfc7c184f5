/*
 * One DownloadManager row, as LoadDownloadsCoroutine builds it, plus the saved played position.
 */
package app.adapter

data class DownloadedFile (
    val downloadId: Long,
    val title: String?,
    val filePath: String,
    val status: Int,
    val bytesDownloaded: Long,
    val totalSize: Long,
    val reason: Int,
    val playedPosition: Float,
    val remoteUri: String
)
