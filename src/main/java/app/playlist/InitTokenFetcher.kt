/*
 * Fetches the add-playlist init data with a blocking Retrofit call and passes it to QrCodeLoader
 * on the main thread. Any exception, including the one thrown for a null body, falls back to
 * activity.setupViews().
 */
package app.playlist

import app.network.ApiClient
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitTokenFetcher(
    private val activity: Add1StreamActivity
) {

    suspend fun fetch() {
        try {
            val url = "http://service.example/api/fhhfr598htoken.php?show_name_field=1&type=3"

            val api = ApiClient.api
            // execute() blocks the calling thread until the response arrives, so fetch belongs on
            // a background dispatcher such as IO.
            val response = api.getInitData(url).execute()
            val initResponse = response.body()
                ?: throw Exception("request to initialize_add_playlist_token failed")

            withContext(Dispatchers.Main) {
                QrCodeLoader(activity, initResponse).load()
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
            activity.setupViews()
        }
    }
}
