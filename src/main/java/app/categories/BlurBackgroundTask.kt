/*
 * Blurs a bitmap twice, sometimes saves the result as bg.png in the app's external files
 * directory, and then shows it in the image view on the main thread. A timestamp on the shared
 * cache limits the disk write, so runs within a minute of a write only update the view.
 */
package app.categories

import android.graphics.Bitmap
import android.widget.ImageView
import app.background.BackgroundCache
import app.ui.BaseActivity2
import app.ui.SubtitleUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlurBackgroundTask(
    private val activity: BaseActivity2,
    private val sourceBitmap: Bitmap,
    private val cache: BackgroundCache,
    private val imageView: ImageView
) {
    suspend fun run() {
        val originalBitmap = SubtitleUtils.blurBitmap(activity, sourceBitmap, 24f)
        val finalBitmap = SubtitleUtils.blurBitmap(activity, originalBitmap, 24f)

        // The first-pass bitmap is released once the second pass has produced its own result.
        originalBitmap.recycle()

        cache.weakReference.get()?.let { context ->
            try {
                // Example: 30 000 ms after a write the PNG is skipped, and at 60 000 ms or later
                // it is written again.
                val currentTime = System.currentTimeMillis()
                // Write the blurred background to disk at most once a minute
                if (currentTime - cache.cachedTimestamp >= 1 * 60_000L) {
                    val file = File(context.getExternalFilesDir(null), "bg.png")
                    FileOutputStream(file).use { fos ->
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }
                    // The stamp is set only after a successful write, so a failed open or compress
                    // leaves the old time and the next run tries again.
                    cache.cachedTimestamp = System.currentTimeMillis()
                }
            } catch (e: Exception) {
            }
        }

        // Views must be touched on the main thread, so only this step changes dispatcher.
        withContext(Dispatchers.Main) {
            imageView.setImageBitmap(finalBitmap)
        }
    }
}
