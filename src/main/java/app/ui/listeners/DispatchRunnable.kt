package app.ui.listeners

import androidx.core.content.res.ResourcesCompat.FontCallback as FontRetrievalListener
/* Used only by the branches left out below:
import app.player.exo.AudioFocusHolder
import app.player.util.LogHelper
import app.webplayer.PlayerWebView
import com.google.android.material.sidesheet.SideSheetBehavior
import app.player.ui.ListenerHolder
*/

/** Runs one of several posted actions; [kind] selects the action and [value] is its argument. */
class DispatchRunnable(private val value: Int, private val kind: Int, target: Any?) : Runnable {
    private val target: Any?

    override fun run() {
        // Kinds 0 to 3 select an action, and every other kind removes value from the holder's
        // keys. The target is cast per kind, so a target of the wrong type throws
        // ClassCastException when the runnable runs.
        when (this.kind) {
            0 -> (this.target as FontRetrievalListener?)!!.onFontRetrievalFailed(this.value)
            // The value is inserted into the JavaScript call as a decimal integer, so 40 gives
            // "javascript:setVolume(40)".
            /* Left out (README): kinds 1 and 2 copy android-youtube-player's WebViewYouTubePlayer.setVolume and SideSheetBehavior's settle runnable; both are private
            1 -> (this.target as PlayerWebView?)!!.loadUrl("javascript:setVolume(" + this.value + ")")
            2 -> SideSheetBehavior.b(this.target as SideSheetBehavior<*>?, this.value)
            */
            /* Left out (README): kind 3 and the default copy media3's AudioFocusManager focus listener and a library's listener-key cleanup; no public API
            3 -> {
                val audioFocusHolder = this.target as AudioFocusHolder?
                val audioFocusManager = audioFocusHolder!!.audioFocusManager!!
                val focusChange = this.value
                // -3 is treated like -2 only when audio attributes exist with contentType 1. In
                // every other case it sets state 3 and returns without touching the player.
                if (focusChange == -3 || focusChange == -2) {
                    if (focusChange != -2) {
                        val audioAttributes = audioFocusManager.audioAttributes
                        if (audioAttributes == null || audioAttributes.contentType != 1) {
                            audioFocusManager.setFocusState(3)
                            return
                        }
                    }
                    val playerControl = audioFocusManager.playerControl
                    if (playerControl != null) {
                        val player = playerControl.player
                        val playWhenReady = player.getPlayWhenReady()
                        // The second argument is derived from the current flag: 2 when
                        // playWhenReady is true, 1 when it is false. The flag itself is passed
                        // back unchanged.
                        player.updatePlayWhenReady(0, if (playWhenReady) 2 else 1, playWhenReady)
                    }
                    audioFocusManager.setFocusState(2)
                } else if (focusChange == -1) {
                    val playerControl2 = audioFocusManager.playerControl
                    if (playerControl2 != null) {
                        val player2 = playerControl2.player
                        val playWhenReady2 = player2.getPlayWhenReady()
                        player2.updatePlayWhenReady(-1, if (playWhenReady2) 2 else 1, playWhenReady2)
                    }
                    // After -1, focus is abandoned instead of being set to a waiting state, so
                    // nothing here resumes playback.
                    audioFocusManager.abandonFocus()
                } else if (focusChange != 1) {
                    LogHelper.log(
                        focusChange,
                        "Unknown focus change type: ",
                        "AudioFocusManager"
                    )
                } else {
                    // The focus state is updated before the player is told, and the player keeps
                    // its current playWhenReady.
                    audioFocusManager.setFocusState(1)
                    val playerControl3 = audioFocusManager.playerControl
                    if (playerControl3 != null) {
                        val player3 = playerControl3.player
                        player3.updatePlayWhenReady(1, 1, player3.getPlayWhenReady())
                    }
                }
            }
            else -> (this.target as ListenerHolder?)!!.keys.remove(this.value)
            */
        }
    }

    init {
        this.target = target
    }
}
