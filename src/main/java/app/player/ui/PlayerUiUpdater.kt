/*
 * Applies observed values to the ExoPlayer activity's views, with kind choosing which value is
 * expected and which views change. Each branch casts its input to Boolean or Long, so a value of
 * any other type throws a ClassCastException. For kinds 1 and 2, a time in milliseconds fills the
 * overlay text through formatTime and drives the progress bar, so progress and max share the same
 * unit. The failure branch picks its message from the device's current connectivity.
 */
package app.player.ui

import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.exoplayer.ExoPlayerActivity

/**
 * Updates the player UI from observed values.
 *
 * kind:
 *   0 = fullscreen icon
 *   1 = elapsed playback time
 *   2 = duration
 *   3 = loading indicator
 *   4 = lock state
 *   5 = playback failure (else branch)
 */
class PlayerUiUpdater(
    private val kind: Int,
    private val activity: ExoPlayerActivity
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // True selects the exit-fullscreen icon, and false selects the enter-fullscreen
                // icon.
                val isLand = p1 as Boolean
                (activity.binding.firstItem as PlaybackOverlayBinding).btnPlayPause.setImageResource(
                    if (isLand) R.drawable.ic_fullscreen_exit_24 else R.drawable.ic_fullscreen_24
                )
            }
            1 -> {
                val ms = p1 as Long
                // Any position above zero means playback has started, so loading is reported as
                // finished.
                if (ms > 0) activity.isLoading.postValue(false)
                (activity.binding.firstItem as PlaybackOverlayBinding).channelText.text =
                    formatTime(ms / 1000)
                (activity.binding.firstItem as PlaybackOverlayBinding).progressBar.progress = ms.toInt()
            }
            2 -> {
                val ms = p1 as Long
                (activity.binding.firstItem as PlaybackOverlayBinding).durationText.text = formatTime(ms / 1000)
                (activity.binding.firstItem as PlaybackOverlayBinding).progressBar.max = ms.toInt()
            }
            3 -> {
                val isLoading = p1 as Boolean
                // The spinner shows only when loading is reported.
                // INVISIBLE keeps its layout space.
                if (isLoading) {
                    activity.binding.thirdView.visibility = View.VISIBLE
                } else {
                    activity.binding.thirdView.visibility = View.INVISIBLE
                }
            }
            4 -> {
                val isLocked = p1 as Boolean
                (activity.binding.secondItem as DrawerPanelBinding).headerView.visibility =
                    if (isLocked) View.VISIBLE else View.GONE
                // Locking shows the header and hides the controls, while unlocking hides the
                // header and shows the controls again.
                if (isLocked) activity.hideControls() else activity.showControls()
            }
            else -> {
                // This branch handles kind 5 and any other unlisted kind, and true makes the list
                // view visible.
                val isConnected = p1 as Boolean
                activity.binding.listView.visibility =
                    if (isConnected) View.VISIBLE else View.GONE
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                // The message is chosen by asking ConnectivityManager now, not from the observed
                // value: if a network is connected, the player error is shown; otherwise the
                // no-internet text is shown. A missing service also counts as not connected.
                if (connectivityManager?.activeNetworkInfo?.isConnected == true) {
                    activity.binding.textView.setText(activity.getString(R.string.player_message_error))
                } else {
                    activity.binding.textView.setText(activity.getString(R.string.no_internet_connection))
                }
            }
        }
        // Unit is returned only to meet the Any return type.
        return Unit
    }

    // Formats a duration in seconds as h:mm:ss, or m:ss when under an hour.
    private fun formatTime(seconds: Long): String {
        // For example, 3725 seconds gives 1 hour, a remainder of 125, 2 minutes and 5 seconds,
        // which formats as 1:02:05; 125 seconds alone gives 2:05.
        val hours = seconds / 3600
        val rest = seconds % 3600
        val minutes = rest / 60
        val secs = rest % 60
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format("%d:%02d", minutes, secs)
        }
    }
}
