/*
 * Routes clicks in the YouTube player screen by actionId: back, lock and unlock, showing the
 * custom controller, hiding it, seeking ten seconds either way, and restarting or toggling
 * playback. Lock state lives in activity.isLocked and in the unlock button's visibility, which
 * actions 1 and 2 change together, and action 3 checks isLocked before it acts. Every player call
 * is skipped when youTubePlayer is null.
 */
package app.player

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.PlayerControlsBinding
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YoutubeControlClickListener(
    private val activity: YoutubePlayerActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Locking hides the controller and leaves only the unlock button visible.
                activity.isLocked = true
                (activity.binding.btnUnlock as ImageView).visibility = View.VISIBLE

                activity.hideCustomController()
            }

            2 -> {
                // Unlocking only hides the unlock button; nothing here shows the controller again.
                activity.isLocked = false
                (activity.binding.btnUnlock as ImageView).visibility = View.INVISIBLE
            }

            3 -> {
                if (!activity.isLocked) {
                    // Drops every callback and message queued on the activity's handler before
                    // showing the panel, so nothing scheduled earlier on it runs afterwards.
                    activity.handler.removeCallbacksAndMessages(null)

                    ((activity.binding.subtitleView as PlayerControlsBinding).castButton as FrameLayout).visibility = View.VISIBLE
                    activity.isFullscreen = false
                    ((activity.binding.subtitleView as PlayerControlsBinding).volumeSlider as ImageView).requestFocus()
                }
            }

            4 -> {
                activity.hideCustomController()
            }

            5 -> {
                // Seek 10 seconds forward
                val dur = activity.videoDuration.value
                val seconds = dur?.plus(10)
                if (seconds != null) {
                    val player = activity.youTubePlayer
                    if (player != null) {
                        val webPlayer = player as YouTubePlayer
                        webPlayer.seekTo(seconds.toFloat())
                    }
                }
            }

            6 -> {
                // Seek 10 seconds back
                val dur = activity.videoDuration.value
                // Uses the same base minus 10 with no lower bound, so a value of 5 seeks to -5.
                val seconds = dur?.minus(10)
                if (seconds != null) {
                    val player = activity.youTubePlayer
                    if (player != null) {
                        val webPlayer = player as YouTubePlayer
                        webPlayer.seekTo(seconds.toFloat())
                    }
                }
            }

            else -> {
                // Restart from the beginning, or toggle between pause and play
                if (activity.isPlayerReady) {
                    // isPlayerReady is consumed here: the first tap after it is set seeks to 0 and
                    // calls play(). Later taps call pause() while the state is
                    // PLAYING, otherwise play().
                    activity.isPlayerReady = false
                    val player = activity.youTubePlayer
                    if (player != null) {
                        val webPlayer = player as YouTubePlayer
                        webPlayer.seekTo(0f)
                    }
                    val player1 = activity.youTubePlayer
                    if (player1 != null) {
                        val webPlayer = player1 as YouTubePlayer
                        webPlayer.play()
                    }
                } else {
                    // A null state or any state other than PLAYING, such as paused, buffering or
                    // ended, falls through to play().
                    if (activity.playerState.value == PlayerConstants.PlayerState.PLAYING) {
                        val player = activity.youTubePlayer
                        if (player != null) {
                            val webPlayer = player as YouTubePlayer
                            webPlayer.pause()
                        }
                    } else {
                        val player = activity.youTubePlayer
                        if (player != null) {
                            val webPlayer = player as YouTubePlayer
                            webPlayer.play()
                        }
                    }
                }
            }
        }
    }
}
