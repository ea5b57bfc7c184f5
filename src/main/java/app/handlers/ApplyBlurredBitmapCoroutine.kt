package app.handlers

import android.graphics.Bitmap
import android.widget.ImageView
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity

/**
 * Puts the blurred copy of the shown image into the background view behind it; runs on Main.
 */
class ApplyBlurredBitmapCoroutine(
    private val activity: FullscreenImageActivity,
    private val bitmap: Bitmap
) {
    fun run() {
        (activity.binding.subtitleView as ImageView).setImageBitmap(bitmap)
    }
}
