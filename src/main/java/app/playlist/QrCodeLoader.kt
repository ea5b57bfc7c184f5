/*
 * Shows the add-playlist token on Add1StreamActivity: the code becomes activity.url and the first
 * text, and url_to_visit becomes the second text. toQr is drawn as a QR bitmap, and a failure
 * there is only printed, so the fields still become visible. It then cancels any running loaderJob
 * and launches loadPlaylistData on IO, so a repeat call replaces the earlier loader job.
 */
package app.playlist

import android.view.View
import qr.QrCodes
import com.evrevo.xtreamplayeranddownloader.database.InitResponse
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrCodeLoader(
    private val activity: Add1StreamActivity,
    private val initResponse: InitResponse
) {

    suspend fun load() {
        val token = initResponse.code
        activity.url = token

        val binding = activity.binding

        // Text fields
        binding.firstTextView.text = initResponse.code
        binding.secondTextView.text = initResponse.url_to_visit

        // QR code
        val qrContent = initResponse.toQr
        try {
            val bitmap = QrCodes.generateQr(qrContent, BarcodeFormat.QR_CODE)
            binding.firstImageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Show fields
        binding.fieldsLayout.visibility = View.VISIBLE

        // Restart the data loader coroutine
        activity.loaderJob?.cancel()
        activity.loaderJob = CoroutineScope(Dispatchers.IO).launch {
            activity.loadPlaylistData()
        }
    }
}
