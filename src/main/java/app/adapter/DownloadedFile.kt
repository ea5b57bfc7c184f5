package app.adapter

/**
 * One DownloadManager row; played comes from the prefs key played_<path>.
 */
data class DownloadedFile (
    val id: Long,
    val title: String?,
    val path: String,
    val status: Int,
    val downloadedSoFar: Long,
    val totalSize: Long,
    val reason: Int,
    val played: Float,
    val remoteUri: String
)
