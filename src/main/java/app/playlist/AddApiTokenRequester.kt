/*
 * Runs a pairing flow for the API form. requestToken fetches an init reply, shows its code and the
 * url to visit, draws its toQr text as a QR image and reveals the controls panel. It then replaces
 * the job in adapter with an IO coroutine running loadPlaylistData. That loop keeps fetching data
 * for the stored apiUrl and writes any non-empty name, user, pass and host into four fields.
 * apiUrl is the state the two share, so the loop sends no requests until requestToken has stored a
 * code.
 */
package app.playlist

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import app.network.ApiClient
import app.network.GsonHolder
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import qr.QrCodes

suspend fun AddApiActivity.requestToken() {
    try {
        val url = "https://playlist-api.example/api/fhhfr598htoken.php?show_name_field=1&type=1"
        val api = ApiClient.getApi()

        val gson = GsonHolder.gson
        // A null body is turned into an exception below, so every failure path ends in
        // validateInput.
        val initResponse = api.getInitData(url).execute().body()

        if (initResponse != null) {

            withContext(Dispatchers.Main) {
                // apiUrl is stored before the poller starts, so the new loop asks about this code.
                apiUrl = initResponse.code
                binding.titleView?.setText(initResponse.code)
                binding.subtitleView?.setText(initResponse.url_to_visit)
                try {
                    // A QR failure is only logged; the panel is still shown and polling still
                    // starts.
                    val bitmap = QrCodes.generateQr(initResponse.toQr, BarcodeFormat.QR_CODE)
                    (binding.thumbnailView as ImageView?)?.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                (binding.controlsPanel as LinearLayout?)?.visibility = View.VISIBLE

                // The previous job is cancelled first so repeated calls leave one loop tied to
                // adapter; the old one stops at its next suspension point.
                this@requestToken.adapter?.cancel()
                this@requestToken.adapter=CoroutineScope(Dispatchers.IO).launch {
                    loadPlaylistData()
                }
            }
        } else {
            throw Exception("request to initialize_add_playlist_token failed")
        }
    } catch (e: Exception) {
        e.message
        e.printStackTrace()
        // Runs after any failure in the request or the main-thread block, whichever step threw.
        validateInput()
    }
}

// Keeps asking for the playlist data of the current code and fills in the fields.
suspend fun AddApiActivity.loadPlaylistData() {
    while (true) {
        try {
            val code = this.apiUrl
            // Until apiUrl is set, each pass only yields without a request.
            if (code != null) {
                val url = "https://playlist-api.example/api/fhhfr598hdata.php?code=" + code

                val api = ApiClient.getApi()

                val gson = GsonHolder.gson
                val jsonObject = api.getPlaylistData(url).execute().body()

                if (jsonObject != null) {
                    withContext(Dispatchers.Main) {
                        // Empty values are skipped, so a field keeps its current text rather than
                        // being cleared.
                        if (jsonObject.name.isNotEmpty()) {
                            (binding.castButton as EditText).setText(jsonObject.name)
                        }
                        if (jsonObject.user.isNotEmpty()) {
                            (binding.timeLabel as EditText).setText(jsonObject.user)
                        }
                        if (jsonObject.pass.isNotEmpty()) {
                            (binding.progressBar as EditText).setText(jsonObject.pass)
                        }
                        if (jsonObject.host.isNotEmpty()) {
                            (binding.volumeSlider as EditText).setText(jsonObject.host)
                        }
                    }
                } else {
                    throw Exception("request to get-data.php?code" + code + " failed")
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
        // Each pass yields so cancellation through adapter can take effect.
        yield()
    }
}
