/*
 * Records events from the YouTube player library into public fields that other code can poll: the
 * playing flag, current second, current video id and one error code. Each callback overwrites its
 * own field. No callback here sets hasLoaded.
 */
package app.youtube2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlayerEngine
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class YouTubeStateListener : AbstractYouTubePlayerListener() {
    var isPlaying = false
    var hasLoaded = false
    var errorCode = 0
    var currentSecond = 0f
    var videoId: String? = null

    override fun onError(youTubePlayer: PlayerEngine, error: PlayerError) {
        // Only the error with ordinal 3 is stored; any other error leaves errorCode at its
        // previous value, which starts at 0.
        if (error.ordinal == 3) errorCode = error.ordinal
    }

    override fun onCurrentSecond(youTubePlayer: PlayerEngine, second: Float) {
        currentSecond = second
    }

    override fun onStateChange(
        youTubePlayer: PlayerEngine,
        state: PlayerState
    ) {
        // Keyed on declaration order in PlayerState, so reordering its constants changes this
        // mapping; other states leave isPlaying unchanged.
        when (state.ordinal) {
            3 -> isPlaying = true
            2, 4 -> isPlaying = false
        }
    }

    override fun onVideoId(youTubePlayer: PlayerEngine, videoId: String) {
        this.videoId = videoId
    }
}
