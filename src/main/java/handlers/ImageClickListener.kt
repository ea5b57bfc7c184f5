package handlers

import android.view.View
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity

/**
 * The full-screen image's clicks: 0 is the back button, any other kind the image itself, which
 * zooms in or out.
 */
class ImageClickListener(private val activity: FullscreenImageActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.toggleZoom()
        }
    }
}
