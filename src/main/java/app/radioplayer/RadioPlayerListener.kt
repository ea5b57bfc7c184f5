package app.radioplayer

import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity

/** Keeps the radio player screen in step with its controller: title, artwork, play state and buffering line. */
class RadioPlayerListener(val activity: RadioPlayerActivity, val kind: Int) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        activity.updateNowPlaying(player as MediaController)
        activity.setBufferingVisible(player.playbackState == Player.STATE_BUFFERING)
    }
}
