package app.playlist

import android.os.Bundle
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlCheckCoroutine(
    private val url: String,
    private val activity: Add1StreamActivity,
    private val playlist: Playlist
) {
    /**
     * Any HTTP status, even an error code, is passed to Add1StreamPlaylistCoroutine. Only a thrown
     * exception, such as a malformed URL or no connection, leads to EpisodeAdapter.
     */
    suspend fun check() {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            val responseCode = connection.responseCode
            // Only the status code is needed, so the connection is closed as soon as it is read.
            connection.disconnect()

            withContext(Dispatchers.Main) {
                // UI logic after connection check
                Add1StreamPlaylistCoroutine(responseCode, activity, playlist).run()
            }
        } catch (e: Throwable) {
            // Log failed check
            val b = Bundle().apply { putString("url_was_", url) }
            FirebaseAnalytics.getInstance(activity).logEvent("AddUrlFailed_Exception", b)

            withContext(Dispatchers.Main) {
                EpisodeAdapter(activity).run()
            }
        }
    }
}
