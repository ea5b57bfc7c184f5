package qr

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/** Draws the code screens' QR codes with ZXing's encoder. */
object QrCodes {
    private const val SIZE = 512

    /** A SIZE x SIZE image of the content in the given format; throws when it cannot be encoded. */
    @JvmStatic
    fun generateQr(content: String, format: BarcodeFormat): Bitmap =
        BarcodeEncoder().encodeBitmap(content, format, SIZE, SIZE)
}
