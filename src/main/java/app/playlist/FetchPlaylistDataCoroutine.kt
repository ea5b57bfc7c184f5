package app.playlist

import com.evrevo.xtreamplayeranddownloader.database.PlaylistData
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import app.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 -> in an endless loop -
 1. Builds the playlist data url from the playlist code
 2. Invoke it via ApiClient
 3. The received response is of type PlaylistData
 4. Send the playlistData to FillPlaylistFieldsCoroutine().

 5. If an exception is caught it is printed; every cycle ends with yield().
 */
suspend fun fetchPlaylistDataCoroutine(activity: AddUrlActivity) {
    // This loop never exits on its own. Only cancelling the enclosing coroutine stops it.
    while (true) {
        try {
            val code = activity.url
            // While code is null no request is made, and each cycle just reaches yield().
            if (code != null) {
                val playlistUrl = "http://api.example/api/fhhfr598hdata.php?code=" +
                        code
                val playlistData = ApiClient.getService().getPlaylistData(playlistUrl)
                    .execute().body()
                    ?: throw Exception("request to get-data.php?code$code failed")
                withContext(Dispatchers.Main) {
                    fillPlaylistFieldsCoroutine(playlistData, activity)
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
        // yield() sits outside the try, so its CancellationException escapes the loop instead of
        // being swallowed by the catch.
        yield()
    }
}
