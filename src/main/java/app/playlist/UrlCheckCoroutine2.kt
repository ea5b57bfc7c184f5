package app.playlist

import android.os.Bundle
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/**
 *  1. Try open connection to url.
 *  2. Get the response code from server.
 *  3. Send the code to AddUrlPlaylistCoroutine(code:Int,...).
 *
 *  4. If an exception is caught -> log it to analytics and run AddUrlLaunchCoroutine.
 */
private suspend fun urlCheckCoroutine2(
    url: String,
    activity: AddUrlActivity,
    playlist: Playlist
) {
    // Reading responseCode blocks on the network, so callers must stay off the main thread.
    try {
        // Open connection
        val urlConnection = URL(url).openConnection() as HttpURLConnection
        // Retrieve response code
        val responseCode = urlConnection.responseCode
        // Close connection
        urlConnection.disconnect()
        // Send code to next function
        withContext(Dispatchers.Main) {
            AddUrlPlaylistCoroutine(responseCode, activity, playlist, null).invoke(this, null)
        }
    } catch (e: Throwable) {
        // Any Throwable lands here, including a malformed url thrown by URL(). The url is logged
        // under "url_was_".
        val params = Bundle()
        params.putString("url_was_", url)
        FirebaseAnalytics.getInstance(activity)
            .logEvent("AddUrlFailed_Exception", params)
        withContext(Dispatchers.Main) {
            AddUrlLaunchCoroutine(activity, null).invoke(this, null)
        }
    }
}

/** The check as the add button launches it; the last argument is not used. */
class UrlCheckCoroutine2(
    private val url: String,
    private val activity: AddUrlActivity,
    private val playlist: Playlist,
    continuation: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = urlCheckCoroutine2(url, activity, playlist)
}
