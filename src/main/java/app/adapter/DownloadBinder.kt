package app.adapter

import android.os.Binder
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadQueueService

/** What a screen bound to the download service gets: the service itself. */
class DownloadBinder(val service: DownloadQueueService) : Binder()
