/*
 * Blurs the bitmap with radius 24.9 on whatever dispatcher calls run, and only then switches to
 * the main thread to pass the result to ApplyBlurredBitmapCoroutine.
 */
package app.handlers

import android.graphics.Bitmap
import app.ui.SubtitleUtils.blurBitmap
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlurBitmapCoroutine(
    private val activity: FullscreenImageActivity,
    private val bitmap: Bitmap
) {

    suspend fun run() {
        val blurred = blurBitmap(
            context = activity,
            bitmap = bitmap,
            radius = 24.9f
        )

        withContext(Dispatchers.Main) {
            ApplyBlurredBitmapCoroutine(activity, blurred).run()
        }
    }
}
