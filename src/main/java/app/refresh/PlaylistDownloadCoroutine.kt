/*
 * Refreshes the service's current playlist. API playlists go straight to refreshFromApis. Any
 * other playlist is downloaded to playlist.m3u in the external files directory. A finished
 * download calls onPlaylistDownloaded, while a pause or an error stops the service.
 */
package app.refresh

import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File

suspend fun downloadPlaylist(service: MyRefreshService) {
    val playlist = service.lazyScope.value as Playlist
    if(playlist.isApiPlaylist()){
        service.refreshFromApis(playlist)
        return
    }
    val urlString = playlist.url
    val dFile = File(service.getExternalFilesDir(null), "playlist.m3u")
    // Delete an existing file
    if (dFile.exists()) dFile.delete()
    val directory = dFile.parent
    val file = dFile.name
    // Construct download request
    val downloadRequest = PRDownloader.download(urlString, directory, file).build()
        .setOnStartOrResumeListener {
        }
        .setOnPauseListener {
            // A pause is treated like a failure: the service stops rather than waiting to resume.
            service.stopSelf()
        }

    // Start download
    downloadRequest.start(object : OnDownloadListener {
        override fun onDownloadComplete() {
            service.onPlaylistDownloaded()
        }

        override fun onError(error: Error?) {
            service.stopSelf()
        }
    })
}
