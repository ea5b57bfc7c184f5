/*
 * Turns seek bar moves into seeks on one of three player activities, with kind choosing which one
 * owner is cast to. For the ExoPlayer and Vion players, it seeks on every user-driven progress
 * change and uses the progress directly as a millisecond position. For any other kind, it seeks
 * only when the drag ends, treating progress as a percentage of the YouTube player's current
 * second value.
 */
package app.player.ui

import android.widget.SeekBar
import app.ui.BaseActivity2
import com.evrevo.xtreamplayeranddownloader.exoplayer.ExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Seek bar listener for the player activities.
 *
 * kind: 0 = ExoPlayerActivity
 *       1 = VionPlayerActivity
 *       otherwise YoutubePlayerActivity
 */
class PlayerSeekBarListener(
    private val kind: Int,
    private val owner: BaseActivity2
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // The cast is outside the try, so an owner of the wrong type throws here instead
                // of being ignored.
                val act = owner as ExoPlayerActivity
                // Progress changes made by code are skipped, so updating the bar during playback
                // does not seek.
                if (fromUser) {
                    try {
                        act.isVisible.postValue(true)
                        // If mPlayer is null, only the visibility post happens. Any error from
                        // either call is swallowed.
                        act.mPlayer?.seekTo(progress.toLong())
                    } catch (ex: Throwable) {
                    }
                }
            }
            1 -> {
                val act = owner as VionPlayerActivity
                if (fromUser) try {
                    act.isPrepared.postValue(true)
                    // Progress is sent as a time in milliseconds, and errors are swallowed as in
                    // the ExoPlayer branch.
                    act.mediaPlayer?.setTime(progress.toLong())
                } catch (ex: Throwable) {
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> { /* no-op */ }
            1 -> { /* no-op */ }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> { /* no-op */ }
            1 -> { /* no-op */ }
            else -> {
                val act = owner as YoutubePlayerActivity
                // For example, a current second of 200 and progress 25 gives 200 × 0.25 = 50
                // seconds. A null value or a null seekBar gives 0, which seeks to the start.
                val seconds: Float = (act.currentSecond.value ?: 0f) *
                    (if (seekBar != null) seekBar.progress / 100f else 0f)
                val player = act.youTubePlayer
                // With no player yet, the drag ends without a seek.
                if (player != null) {
                    val impl = player as YouTubePlayer
                    impl.seekTo(seconds)
                }
            }
        }
    }
}
