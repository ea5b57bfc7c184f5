/*
 * Applies player events to the player screen, with actionId choosing the job and the argument cast
 * to the type that job expects, so a wrong argument type throws ClassCastException. Most jobs set
 * one view: the duration label and seek bar maximum, the buffering spinner, the unlock button, the
 * error panel or the play/pause icon. The position update also resumes once from a saved
 * percentage, saves progress at most every two seconds and sets the quality badge once, using the
 * activity's loading, lastActionTime and urlResolved fields as shared state between calls.
 */
package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import androidx.core.content.edit
import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.google.android.material.progressindicator.CircularProgressIndicator

class PlayerUiUpdater2(
    private val activity: VionPlayerActivity,
    private val actionId: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (actionId) {
            0 -> {
                // Update duration text and seekbar max
                val duration = p1 as Long

                val binding = activity.binding.controlsHolder as PlaybackOverlayBinding
                // Milliseconds become h:mm:ss, or m:ss under an hour: 3,725,000 ms gives 3725 s,
                // that is 1 h, 2 min, 5 s and "1:02:05", while 125,000 ms gives "2:05".
                val totalSeconds = duration / 1000L
                val hours = totalSeconds / 3600L
                val minutes = (totalSeconds % 3600L) / 60L
                val seconds = totalSeconds % 60L
                binding.durationText.text = if (hours > 0L) {
                    String.format("%d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%d:%02d", minutes, seconds)
                }

                val bindings = activity.binding.controlsHolder as PlaybackOverlayBinding
                // The seek bar works in milliseconds. toInt keeps only the low 32 bits, so lengths
                // beyond Int.MAX_VALUE ms (about 24.8 days) would wrap.
                bindings.progressBar.max = duration.toInt()
            }

            1 -> {
                // Show/hide loading indicator
                val isBuffering = p1 as Boolean

                // A null isLocked value counts as unlocked. INVISIBLE rather than GONE keeps the
                // spinner's layout space.
                if (isBuffering && (activity.isLocked.value != true)) {
                    (activity.binding.progressView as CircularProgressIndicator).visibility = View.VISIBLE
                } else {
                    (activity.binding.progressView as CircularProgressIndicator).visibility = View.INVISIBLE
                }
            }

            2 -> {
                // Update locked state
                val isLocked = p1 as Boolean

                val binding = activity.binding.panelHolder as DrawerPanelBinding
                val btnUnlock = binding.headerView as ImageView


                // headerView serves as the unlock button and is shown only while locked.
                btnUnlock.visibility = if (isLocked) View.VISIBLE else View.GONE

                if (isLocked) {
                    activity.hideControls()
                } else {
                    activity.showControls()
                }
            }

            3 -> {
                // Handle control clicks
                val v = p1 as View
                // Lets a holder of this updater, such as the track dialog opened by
                // PlayerControlClickListener, pass a View into the activity's click handling.
                activity.onClick(v)
            }

            4 -> {
                // Update error state
                val hasError = p1 as Boolean

                activity.binding.linearLayout.visibility = if (hasError) View.VISIBLE else View.GONE

                // The message depends on connectivity, not on hasError. A connected active network
                // gives unknown_err, while no ConnectivityManager, no active network or a
                // disconnected one gives no_internet.
                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val netInfo: NetworkInfo? = cm?.activeNetworkInfo
                if (netInfo != null && netInfo.isConnected) {
                    activity.binding.titleView.text = activity.getString(R.string.unknown_err)
                } else {
                    activity.binding.titleView.text = activity.getString(R.string.no_internet)
                }
            }

            5 -> {
                // Update playing state (play/pause icon)
                val isPlaying = p1 as Boolean
                val binding = activity.binding.controlsHolder as PlaybackOverlayBinding

                binding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
            }

            else -> {
                // Update current position and progress
                val currentTime = p1 as Long

                // Any positive position clears the error state (isLocked, shown by branch 4).
                // postValue queues the change, so observers see it only after this call returns.
                if (currentTime > 0) {
                    activity.isLocked.postValue(false)
                }

                val binding = activity.binding.controlsHolder as PlaybackOverlayBinding
                val totalSeconds = currentTime / 1000L
                val hours = totalSeconds / 3600L
                val minutes = (totalSeconds % 3600L) / 60L
                val seconds = totalSeconds % 60L
                binding.channelText.text = if (hours > 0L) {
                    String.format("%d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%d:%02d", minutes, seconds)
                }

                val bindings = activity.binding.controlsHolder as PlaybackOverlayBinding
                bindings.progressBar.progress = currentTime.toInt()

                // Save position/resume logic
                if (!activity.loading) {
                    val duration = activity.mediaPlayer?.length ?: 0L
                    if (duration > 10000 && activity.playUrl != "0") {
                        val position = activity.prefs.getPlayedPosition(activity.playUrl)
                        val percentage = position / 100

                        if (position < 99f) {
                            val player = activity.mediaPlayer
                            if (player != null) {
                                val time = (player.length * percentage).toLong()
                                activity.mediaPlayer?.setTime(time)
                            }
                        }

                        activity.loading = true
                    }
                }

                if (activity.loading) {
                    val now = System.currentTimeMillis()
                    // Saves at most every 2000 ms: at 90,000 ms of 600,000 ms the stored value is
                    // 15.0, under "played_" followed by the play URL.
                    if (now - activity.lastActionTime > 2000) {
                        try {
                            val duration =
                                activity.mediaPlayer?.length ?: return Unit
                            val percentage = currentTime.toDouble() / duration * 100
                            val playUrl = activity.playUrl

                            activity.prefs.prefs.edit { putFloat("played_$playUrl", percentage.toFloat()) }

                        } catch (_: Throwable) {
                            // ignore
                        }
                        // Updated even when saving threw, so a failed save is tried again only
                        // after the next 2-second interval.
                        activity.lastActionTime = now
                    }

                    // Update resolution badge once
                    if (!activity.urlResolved) {
                        val width = activity.mediaPlayer?.currentVideoTrack?.width
                        val height = activity.mediaPlayer?.currentVideoTrack?.height
                        if (width != null && width != 0 && height != null && height != 0) {
                            val resId = PlayerHelper.qualityIcon(width)

                            val binding = activity.binding.controlsHolder as PlaybackOverlayBinding
                            binding.closeImage.setImageResource(resId)
                            val bindings1 = activity.binding.controlsHolder as PlaybackOverlayBinding
                            bindings1.closeImage.visibility = View.VISIBLE
                            activity.urlResolved = true
                        }
                    }
                }
            }
        }
        return Unit
    }
}
