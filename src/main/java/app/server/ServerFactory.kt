package app.server

import app.cast.VideoServer

/** The local HTTP server a cast device fetches a downloaded file from: one for the app, started on first use. */
object ServerFactory {
    private const val PORT = 8080

    @JvmStatic
    fun create(): VideoServer = VideoServer.instance ?: VideoServer(PORT).also {
        it.start()
        VideoServer.instance = it
    }
}
