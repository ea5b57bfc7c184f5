package app.radio

import androidx.media3.common.Player
import com.evrevo.xtreamplayeranddownloader.radio.PlaybackService

/**
 * Listens to the radio service's player (kind 0) and keeps the service's playingState in step
 * with it.
 */
class PlayerEventHandler(val service: PlaybackService, val kind: Int) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        service.playingState.postValue(isPlaying)
    }
}
