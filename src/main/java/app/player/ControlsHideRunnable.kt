/*
 * Scheduled work that hides the player controls: action 0 also collapses the drawer's items view,
 * clears hideControlsPending and reconfigures the system bars for the video view, while any other
 * action only hides the controls.
 */
package app.player

import android.view.View
import android.widget.RelativeLayout
import app.databinding.DrawerPanelBinding
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import org.videolan.libvlc.util.VLCVideoLayout

class ControlsHideRunnable(
    private val activity: VionPlayerActivity,
    private val actionId: Int
) :
    Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                activity.hideControls()
                ((activity.binding.panelHolder as DrawerPanelBinding).itemsView as RelativeLayout).visibility = View.GONE

                // Reset after the hide has run, marking the pending hide as done.
                activity.hideControlsPending = false
                AppUtils.configureSystemBars(activity, activity.binding.videoView as VLCVideoLayout)
            }
            else -> {
                activity.hideControls()
            }
        }
    }
}
