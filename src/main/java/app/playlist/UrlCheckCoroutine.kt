package app.playlist

import android.os.Bundle
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UrlCheckCoroutine(
    private val url: String,
    private val activity: Add1StreamActivity,
    private val playlist: Playlist
) : suspend (CoroutineScope) -> Unit {
    /** The form the add button launches it in; the last argument is not used. */
    constructor(url: String, activity: Add1StreamActivity, playlist: Playlist, continuation: Continuation<Unit>?) :
        this(url, activity, playlist)

    override suspend fun invoke(scope: CoroutineScope) = check()

    /**
     * Any HTTP status, even an error code, is passed to Add1StreamPlaylistCoroutine. Only a thrown
     * exception, such as a malformed URL or no connection, leads to Add1StreamLaunchCoroutine.
     */
    suspend fun check() {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            val responseCode = connection.responseCode
            // Only the status code is needed, so the connection is closed as soon as it is read.
            connection.disconnect()

            withContext(Dispatchers.Main) {
                // UI logic after connection check
                Add1StreamPlaylistCoroutine(responseCode, activity, playlist, null).invoke(this, null)
            }
        } catch (e: Throwable) {
            // Log failed check
            val b = Bundle().apply { putString("url_was_", url) }
            FirebaseAnalytics.getInstance(activity).logEvent("AddUrlFailed_Exception", b)

            withContext(Dispatchers.Main) {
                Add1StreamLaunchCoroutine(activity, null).invoke(this, null)
            }
        }
    }
}
