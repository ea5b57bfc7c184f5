package downloads

/** The download service's name for a download of the in-app queue (see model.DownloadInfo). */
typealias DownloadItem = model.DownloadInfo
