package handlers

import android.graphics.Bitmap
import app.handlers.BlurBitmapCoroutine
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gets the shown image as a bitmap and has it blurred, off the main thread, into the background
 * behind it. A failed load leaves the background as it is.
 */
class ImageLoadListener(private val activity: FullscreenImageActivity) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean =
        false

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        CoroutineScope(Dispatchers.Default).launch {
            BlurBitmapCoroutine(activity, resource).run()
        }
        return false
    }
}
