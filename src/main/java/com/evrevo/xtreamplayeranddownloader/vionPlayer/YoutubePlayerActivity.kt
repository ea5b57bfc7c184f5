/*
 * Plays one YouTube video, named by the video_id extra, full screen with custom controls in place
 * of the IFrame ones. onCreate inflates the layout (finishing on failure), broadcasts a request to
 * stop radio playback, and initializes the YouTubePlayerView with this activity as listener. It
 * also wires the custom controls and the LiveData observers. Player callbacks post state, duration
 * and position into the three LiveData fields, and those observers update the controls on the main
 * thread. onReady loads or cues the video, and onError shows a message and finishes.
 */
package com.evrevo.xtreamplayeranddownloader.vionPlayer

import app.ui.AppUtils
import app.ui.DialogUtils
import app.ui.BaseActivity2
import app.bindings.ActivityAboutPackCustomTrialBinding
import app.databinding.PlayerControlsBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as PlaybackState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlayerEngine
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener as YouTubeListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import app.player.YoutubeControlClickListener
import app.player.YoutubeSeekListener
import app.player.ui.PlayerSeekBarListener
import app.player.ui.LiveDataObserverAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.evrevo.xtreamplayeranddownloader.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YoutubePlayerActivity : BaseActivity2(), YouTubeListener {

    /**
     * Left unset when inflation fails, since onCreate then finishes and returns before any other
     * use.
     */
    lateinit var binding: ActivityAboutPackCustomTrialBinding

    /**
     * Null until onReady stores the player the library hands over.
     */
    var youTubePlayer: PlayerEngine? = null
    @JvmField var isPlayerReady = false
    @JvmField var isFullscreen = false
    /**
     * While true, the back key shows the unlock message instead of leaving the screen.
     */
    var isLocked = false
    /**
     * Empty when the video_id extra is missing; it goes to loadVideo or cueVideo as it stands.
     */
    var videoId = ""
    /**
     * Holds PAUSED until the player reports a state through onStateChange.
     */
    val playerState = MutableLiveData(PlaybackState.PAUSED)
    @JvmField val currentSecond = MutableLiveData(0f)
    val videoDuration = MutableLiveData(0F)

    companion object {
        // Passed to rel, ccLoadPolicy and controls when the options are built; controls 0 hides
        // the IFrame's own controls.
        const val DEFAULT_CODE = 0
        /** Read by YoutubeSeekListener's time and state callbacks; nothing depends on its value. */
        const val INIT_MARKER = 0
    }

    override fun onBackPressed() {
        if(!isLocked) {
            super.onBackPressed()
        }else DialogUtils.showMessage(this, getString(R.string.unlock_to_go_back))
    }

    /**
     * GONE also frees the cast button frame's layout space, not just its pixels.
     */
    fun hideCustomController() {
        val frameControl = (binding.controls as PlayerControlsBinding).castButton as FrameLayout
        frameControl.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On an inflation failure the activity finishes at once, and none of the later setup runs.
        try {
            binding = ActivityAboutPackCustomTrialBinding.inflatePlayer(layoutInflater)
        }catch (e: Exception){
            finish()
            return
        }

        setContentView(binding.root as FrameLayout)

        // Sent before the player is set up, so the radio stop request goes out as this screen
        // opens.
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.cancelradioplayback"))

        AppUtils.applyFullscreen(this, binding.root as FrameLayout)

        // Replaces the inherited handler with one bound to the main looper.
        handler = Handler(mainLooper)

        videoId = intent.getStringExtra("video_id") ?: ""

        // Lets the player view follow this activity's lifecycle events.
        lifecycle.addObserver(binding.youtubePlayerView as YouTubePlayerView)
        // Because the activity is the listener, the callbacks below receive readiness, state,
        // duration, position and errors. The options built next also set ivLoadPolicy 3, which
        // hides video annotations.
        val youtubePlayerListener: YouTubeListener = this

        // Set player options
        val options = IFramePlayerOptions.Builder()
            .rel(DEFAULT_CODE)
            .ccLoadPolicy(DEFAULT_CODE)
            .ivLoadPolicy(0x3)
            .controls(DEFAULT_CODE)
            .build()

        // Initialize the player.
        val playerView = binding.youtubePlayerView as YouTubePlayerView
        // Manual initialization is only allowed when automatic initialization is off (the layout
        // sets it so); otherwise initialize throws.
        playerView.initialize(youtubePlayerListener, true, options)

        // ==================== GUI ====================

        ((binding.controls as PlayerControlsBinding).thumbnailView as ImageView).setOnClickListener(YoutubeControlClickListener(this, 0))

         (binding.touchArea as FrameLayout).setOnClickListener(YoutubeControlClickListener(this, 3))

        ((binding.controls as PlayerControlsBinding).castButton as FrameLayout).setOnClickListener(YoutubeControlClickListener(this, 4))

        ((binding.controls as PlayerControlsBinding).actionButton as ImageView).setOnClickListener(YoutubeControlClickListener(this, 5))

        ((binding.controls as PlayerControlsBinding).artworkView as ImageView).setOnClickListener(YoutubeControlClickListener(this, 6))

        ((binding.controls as PlayerControlsBinding).volumeSlider as ImageView).setOnClickListener(YoutubeControlClickListener(this, 7))

        // Tied to this activity as lifecycle owner, so LiveData delivers only while it is started
        // and drops the observer on destroy.
        videoDuration.observe(this, LiveDataObserverAdapter(4, YoutubeSeekListener(this, 0)))
        ((binding.controls as PlayerControlsBinding).progressBar as SeekBar).setOnSeekBarChangeListener(PlayerSeekBarListener(2, this))
        currentSecond.observe(this, LiveDataObserverAdapter(4, YoutubeSeekListener(this, 1)))

        playerState.observe(this, LiveDataObserverAdapter(4, YoutubeSeekListener(this, 2)))


        ((binding.controls as PlayerControlsBinding).controlsPanel as ImageView).setOnClickListener(YoutubeControlClickListener(this, 1))

        (binding.unlockButton as ImageView).setOnClickListener(YoutubeControlClickListener(this, 2))

        (binding.unlockButton as ImageView).x = ((binding.controls as PlayerControlsBinding).controlsPanel as ImageView).x
        (binding.unlockButton as ImageView).y = ((binding.controls as PlayerControlsBinding).controlsPanel as ImageView).y
    }

    /**
     * The player becomes reachable through youTubePlayer only from this point.
     */
    override fun onReady(youTubePlayer: PlayerEngine) {
        this.youTubePlayer = youTubePlayer
        // Whether the activity is RESUMED is passed along with the video id, and the video starts
        // at 0 seconds.
        // (the library's loadOrCueVideo: a resumed screen starts playing, otherwise the video is only cued)
        if (lifecycle.currentState == Lifecycle.State.RESUMED) youTubePlayer.loadVideo(videoId, 0F)
        else youTubePlayer.cueVideo(videoId, 0F)
    }

    /**
     * Dispatchers.Main runs the launched block later, so finish() is requested before the message
     * is shown.
     */
    override fun onError(youTubePlayer: PlayerEngine, error: PlayerError) {
        CoroutineScope(Dispatchers.Main).launch { DialogUtils.showMessage(this@YoutubePlayerActivity, getString(R.string.general_error_occured)) }
        finish()
    }

    /**
     * YouTubeListener declares every callback, so unused ones remain empty bodies.
     */
    override fun onApiChange(youTubePlayer: PlayerEngine) { }

    /**
     * postValue accepts calls from any thread; if several states arrive before the main thread
     * runs, observers see only the last.
     */
    override fun onStateChange(youTubePlayer: PlayerEngine, state: PlaybackState) { playerState.postValue(state) }

    /**
     * The when covers every PlaybackQuality constant, so it needs no else branch. Example: HD720
     * sets the label to HD 720P, while UNKNOWN and DEFAULT blank it.
     */
    override fun onPlaybackQualityChange(youTubePlayer: PlayerEngine, quality: PlaybackQuality) {
        val qualityText = when(quality){
            // UNKNOWN and DEFAULT clear the quality label.
            PlaybackQuality.UNKNOWN -> ""
            PlaybackQuality.DEFAULT -> ""
            PlaybackQuality.SMALL -> "144P"
            PlaybackQuality.MEDIUM -> "360P"
            PlaybackQuality.LARGE -> "480P"
            PlaybackQuality.HD720 -> "HD 720P"
            PlaybackQuality.HD1080 -> "HD 1080P"
            PlaybackQuality.HIGH_RES -> "HD"
        }
        ((binding.controls as PlayerControlsBinding).timeLabel as TextView).text = qualityText
    }

    override fun onPlaybackRateChange(youTubePlayer: PlayerEngine, rate: PlaybackRate) { }

    // The controls (YoutubeSeekListener, PlayerSeekBarListener, YoutubeControlClickListener) read
    // currentSecond as the video's length and videoDuration as the playing position.
    override fun onVideoDuration(youTubePlayer: PlayerEngine, duration: Float) { currentSecond.postValue(duration) }

    override fun onVideoId(youTubePlayer: PlayerEngine, videoId: String) { }

    /**
     * Example: 95 seconds into a 600-second video, videoDuration holds 95.0f and currentSecond
     * holds 600.0f.
     */
    override fun onCurrentSecond(youTubePlayer: PlayerEngine, second: Float) { videoDuration.postValue(second) }

    override fun onVideoLoadedFraction(youTubePlayer: PlayerEngine, fraction: Float) { }
}
