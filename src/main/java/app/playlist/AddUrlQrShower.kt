/*
 * Shows a pairing reply on the URL form: stores its code as the activity's url, shows the code and
 * the url to visit, draws toQr as a QR image (failures only logged), reveals the fields layout and
 * restarts the background fetch job.
 */
package app.playlist

import android.view.View
import com.evrevo.xtreamplayeranddownloader.database.InitResponse
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import qr.QrCodes

suspend fun AddUrlActivity.showQr(
    initResponse: InitResponse,
) {
    this@showQr.url=initResponse.code
    binding.firstTextView?.setText(initResponse.code)
    binding.secondTextView?.setText(initResponse.url_to_visit)
    try {
        val bitmap = QrCodes.generateQr(initResponse.toQr, BarcodeFormat.QR_CODE)
        binding.firstImageView?.setImageBitmap(bitmap)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    binding.fieldsLayout?.visibility = View.VISIBLE

    // Cancelling first keeps one fetch job in adapter.
    adapter?.cancel()
    adapter=CoroutineScope(Dispatchers.IO).launch {
        fetchPlaylistDataCoroutine(this@showQr)
    }
}
