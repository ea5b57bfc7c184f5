/*
 * Polls the playlist data endpoint without end for the code held in the activity's url field, and
 * copies any non-empty name and url from each reply into the two edit texts on the main thread.
 */
package app.playlist

import app.network.ApiClient
import app.network.GsonHolder
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

// Keeps asking for the playlist data of the current code and fills in the fields.
suspend fun Add1StreamActivity.loadPlaylistData() {
    // Nothing inside the loop breaks it, so it only ends when its coroutine is cancelled, which
    // yield notices.
    while (true) {
        try {
            val code = this.url
            // While url is null, no request is made and the loop just spins through yield.
            if (code != null) {
                val url = "https://playlist-api.example/api/fhhfr598hdata.php?code=" + code

                val api = ApiClient.getApi()

                val gson = GsonHolder.gson
                // execute() runs the request on the calling thread, so this must be called off the
                // main thread.
                val jsonObject = api.getPlaylistData(url).execute().body()

                if (jsonObject != null) {
                    withContext(Dispatchers.Main) {
                        if (jsonObject.name.isNotEmpty()) {
                            binding.firstEditText.setText(jsonObject.name)
                        }
                        if (jsonObject.url.isNotEmpty()) {
                            binding.secondEditText.setText(jsonObject.url)
                        }
                    }
                } else {
                    // This lands in the catch below, so a null body is only logged and the next
                    // pass retries.
                    throw Exception("request to get-data.php?code" + code + " failed")
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
        yield()
    }
}
