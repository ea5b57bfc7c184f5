package app.background

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.widget.ImageView
import app.categories.BitmapLoadListener
import app.categories.ImageBitmapSetter
import app.categories.LoadRecentCoversTask
import app.ui.BaseActivity2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The blurred backdrop of the landscape home: the covers of the latest movies and series, shown
 * blurred one after the other. The last blurred image is kept on disk (bg.png) and shown first, so
 * the screen is not bare while the covers load. runnable is the screen's tick, which calls showNext
 * and posts itself again on handler.
 */
class BackgroundCache(
    val weakReference: WeakReference<out BaseActivity2>,
    @JvmField val runnable: Runnable,
    @JvmField val handler: Handler
) {
    val covers = ArrayList<String>()
    /** When bg.png was last written. */
    var cachedTimestamp = 0L
    private var next = 0

    /** Shows the saved backdrop in imageView, then loads the covers and starts the tick. */
    fun attach(imageView: ImageView) {
        val activity = weakReference.get() ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val saved = File(activity.getExternalFilesDir(null), "bg.png")
            if (saved.exists()) {
                BitmapFactory.decodeFile(saved.path)?.let { bitmap ->
                    withContext(Dispatchers.Main) {
                        ImageBitmapSetter(imageView, bitmap, null).invoke(this, null)
                    }
                }
            }
            LoadRecentCoversTask(activity, this@BackgroundCache).run()
        }
    }

    /** Loads the next cover; BitmapLoadListener blurs it and puts it in imageView. */
    fun showNext(imageView: ImageView) {
        val activity = weakReference.get() ?: return
        if (covers.isEmpty()) return
        val url = covers[next % covers.size]
        next = (next + 1) % covers.size
        Glide.with(activity).asBitmap().load(url)
            .listener(BitmapLoadListener(activity, this, imageView) as RequestListener<Bitmap>)
            .submit()
    }
}
