package app.playlist

import app.network.ApiClient
import com.evrevo.xtreamplayeranddownloader.database.InitResponse
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 1. Requests the init data from the token endpoint
 * 2. Invoke it via ApiClient
 * 3. The received response is of type InitResponse
 * 4. Hands the InitResponse to showQr() on the main thread
 * 5. On failure falls back to setupViews()
 */
suspend fun AddUrlActivity.fetchInitTokenCoroutine() {
    try {
        val initUrl = "http://api.example/api/fhhfr598htoken.php?show_name_field=1&type=2"
        // execute() blocks, so this must run off the main thread. A missing body becomes an
        // exception so that the fallback path handles it.
        val response = ApiClient.getService().getInitData(initUrl).execute().body()
            ?: throw Exception("request to initialize_add_playlist_token failed")
        // showQr updates views, so it has to run on the main thread.
        withContext(Dispatchers.Main) {
            showQr(response)
        }
    } catch (e: Exception) {
        e.message
        e.printStackTrace()
        setupViews()
    }
}
