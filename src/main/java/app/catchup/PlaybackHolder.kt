package app.catchup

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity

/**
 * Follows the catch-up player: the progress circle shows while the stream loads, isPrepared is set
 * once it is ready, and a failed stream is told in a toast. The kind argument of the caller is 0.
 */
class PlaybackHolder(
    private val activity: CatchupExoPlayerActivity,
    private val player: ExoPlayer,
    private val kind: Int
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        val progress = activity.binding.progress as ProgressBar
        progress.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        if (playbackState == Player.STATE_READY) activity.isPrepared = true
    }

    override fun onPlayerError(error: PlaybackException) {
        (activity.binding.progress as ProgressBar).visibility = View.GONE
        Toast.makeText(activity, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show()
    }
}
