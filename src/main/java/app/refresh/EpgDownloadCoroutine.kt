/*
 * Starts the XMLTV download for the service's current playlist. It flags App.refreshingEPG as true
 * and saves the file as epg_file.xml in the app's external files directory. On completion it hands
 * the file to importEpg on an IO coroutine. A download error, or any exception while building the
 * request, calls service.refreshEpg() instead.
 */
package app.refresh

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun downloadEpg(service: MyEPGRefreshService) {
    App.refreshingEPG.postValue(true)
    try {
        // A null epgHelper or a lazyScope value that is not a Playlist throws here; the outer
        // catch sends that to refreshEpg.
        val url = service.epgHelper!!.getXmltv((service.lazyScope.value as Playlist).key)
        val externalFile = File(service.getExternalFilesDir(null), "epg_file.xml")
        if (externalFile.exists()) externalFile.delete()
        // Construct download request
        val directory = externalFile.parent
        val file = externalFile.name
        // Uses the fallback agent when epgHelper is null or returns a null user agent.
        val ua = service.epgHelper?.getUserAgent() ?: "9XtreamEPGParser"
        val downloadRequest = PRDownloader.download(url, directory, file).setUserAgent(ua).build()
            .setOnPauseListener {
            }
            .setOnProgressListener {
            }

        // Start download
        downloadRequest.start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                CoroutineScope(Dispatchers.IO).launch {
                    // The url is passed as listKey, and importEpg uses it only in its crash log.
                    importEpg(externalFile, service, url)
                }
            }

            override fun onError(error: Error?) {
                MyEPGRefreshService.DEFAULT_FLAG
                service.refreshEpg()
            }
        })
    } catch (e: Exception) {
        e.printStackTrace()
        e.message
        service.refreshEpg()
    }
}
