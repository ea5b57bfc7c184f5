/*
 * Runnable that performs one deferred player action chosen by kind: 0 resumes playback when a
 * media player exists, 1 hides the controls and the panel's item view, clears skipControlsHide and
 * reapplies system-bar settings, and any other value only hides the controls.
 */
package app.player

import android.view.View
import android.widget.RelativeLayout
import app.databinding.DrawerPanelBinding
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import org.videolan.libvlc.util.VLCVideoLayout

class PlayerDelayedTask(
    private val activity: TVPlayerActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.mediaPlayer?.play()
            1 -> {
                activity.hideControls()
                ((activity.binding.panelHolder as DrawerPanelBinding).itemsView as RelativeLayout).visibility = View.GONE
                activity.skipControlsHide = false
                AppUtils.configureSystemBars(activity, activity.binding.videoView as VLCVideoLayout)
            }
            2 -> activity.hideControls()
            else -> activity.hideControls()
        }
    }
}
