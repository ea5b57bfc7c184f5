package app.catchup

import androidx.media3.common.Player
import app.databinding.CardItemBinding
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity

/**
 * Keeps the radio mini player's card (title, artwork, play state) in step with the playback: kind 1 on the
 * countries screen, kind 2 on the stations screen.
 */
class CatchupDummy(private val activity: Any, private val binding: CardItemBinding, private val kind: Int) :
    Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        when (kind) {
            1 -> (activity as RadioCatsActivity).let { it.updateNowPlaying(it.mediaController ?: return, binding) }
            else -> (activity as StationsActivity).let { it.updateMiniPlayer(it.mediaController ?: return, binding) }
        }
    }
}
