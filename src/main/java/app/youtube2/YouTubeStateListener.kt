package app.youtube2

import app.youtube.AbstractYouTubePlayerListener
import player.PlaybackQuality
import player.PlayerEngine

class YouTubeStateListener : AbstractYouTubePlayerListener() {
    var isPlaying = false
    var hasLoaded = false
    var errorCode = 0
    var currentSecond = 0f
    var videoId: String? = null

    override fun onError(youTubePlayer: PlayerEngine, error: Int) {
        // Only code 3 is kept; other errors leave errorCode as is, and it is never reset here.
        if (error == 3) errorCode = error
    }

    override fun onCurrentSecond(youTubePlayer: PlayerEngine, second: Float) {
        currentSecond = second
    }

    override fun onStateChange(
        youTubePlayer: PlayerEngine,
        state: PlaybackQuality
    ) {
        // Keyed on declaration order in PlaybackQuality, so reordering its constants changes this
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
