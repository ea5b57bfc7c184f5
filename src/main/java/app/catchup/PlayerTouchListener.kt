package app.catchup

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.media3.ui.PlayerControlView
import app.databinding.PlaybackOverlayBinding
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.exoplayer.ExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity

/**
 * A tap on the video shows the player's controls when they are hidden and hides them when they
 * are shown. kind picks the player: 0 catch-up, 1 Media3, 2 live TV, 3 movies and episodes.
 */
class PlayerTouchListener(private val activity: Any, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        when (kind) {
            0 -> {
                val controls = (activity as CatchupExoPlayerActivity).binding.view as PlayerControlView
                if (controls.isFullyVisible) controls.hide() else controls.show()
            }
            1 -> {
                val a = activity as ExoPlayerActivity
                a.isVisible.value = a.isVisible.value != true
            }
            2 -> {
                val a = activity as TVPlayerActivity
                if (a.isControlsVisible()) a.hideControls() else a.showControls()
                // A shown overlay hides again once the next time update re-arms the auto-hide.
                a.controllerHandler.removeCallbacksAndMessages(null)
                a.skipControlsHide = false
            }
            else -> {
                val a = activity as VionPlayerActivity
                val overlay = a.binding.controlsHolder as PlaybackOverlayBinding
                if (overlay.contentLayout.visibility == View.VISIBLE) a.hideControls() else a.showControls()
                a.controllerHandler.removeCallbacksAndMessages(null)
                a.hideControlsPending = false
            }
        }
        return true
    }
}
