/*
 * Plays either one video URL or a list of series episodes with ExoPlayer in full screen, under an
 * overlay of controls, a seek bar and a lock panel. onCreate reads the intent extras, registers
 * LiveData observers and click handlers, builds the player, and then starts playUrl for a single
 * item or playEpisode for the episode at position. Player callbacks and user actions write to the
 * MutableLiveData fields, and the observers turn those values into view changes. The overlay is
 * shown and hidden through showControls and hideControls, driven by window focus,
 * picture-in-picture, keys, back presses and onDelayedAction.
 */
package com.evrevo.xtreamplayeranddownloader.exoplayer

import app.ui.AppUtils
import app.ui.BaseActivity
import app.ui.BaseActivity2
import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import app.databinding.ScreenBinding
import app.filedialog.SubtitleDialogFragment
import app.catchup.PlayerTouchListener
import app.fileconfig.SubtitleSettings
import app.filefilter.SubtitleFormat

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.android.material.progressindicator.CircularProgressIndicator

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.EpisodesSerializer

import java.io.File
import java.util.Collections
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Overlay buttons registered with setOnClickListener(this) all go through onClick, which
 * dispatches on the view id.
 */
class ExoPlayerActivity : BaseActivity2(), View.OnClickListener {
    override val holder: BaseActivity?
        get() = null
    lateinit var binding: ScreenBinding
    /**
     * Null until built in onCreate; if building or starting playback throws, the activity
     * finishes. Handlers that use !! require it to be built.
     */
    var mPlayer: ExoPlayer? = null
    private lateinit var name: String
    private lateinit var nameSeason: String
    private lateinit var uri: String
    /**
     * Read from the intent and cleared each time playEpisode runs.
     */
    private var tmdbid = ""
    private var isLocal = false
    private var isSeason = false
    /**
     * Assigned only when the season extra is true, so any code reading it must run only in season
     * mode, or the lateinit access throws.
     */
    lateinit var episodes: ArrayList<Episode>
    /**
     * Index into episodes of the current episode, or -1 when the intent has no position extra. The
     * previous and next buttons keep it within 0 to episodes.size - 1.
     */
    var position = -1
    val isLoading = MutableLiveData(false)
    val isVisible = MutableLiveData(true)
    /**
     * Mirrors the player's isPlaying callback. The seek bar and the play/pause branch of onClick
     * read it to choose what to do next.
     */
    private val isPlaying = MutableLiveData(false)
    /**
     * Milliseconds. It is set after seeks, while a drag starts and when playback starts, and it
     * drives the seek bar progress.
     */
    private val currentPosition = MutableLiveData(0L)
    /**
     * Milliseconds. It becomes the seek bar max, so the bar's progress and max are both in
     * milliseconds.
     */
    private val duration = MutableLiveData(0L)
    val isLocked = MutableLiveData(false)

    /**
     * The opt-in is needed because DefaultRenderersFactory's extension renderer mode is marked
     * unstable in media3.
     */
    @OptIn(UnstableApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any of the casts on
        // binding.firstItem or binding.secondItem below.
        binding = inflatePlayer()
        setContentView(binding.root)

        // Sends a cancel-radio-playback broadcast before the video starts.
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.cancelradioplayback"))
        // A stored brightness is applied only when it is 0 or more and rememberBrightness (default
        // true) is set. Only this window's attributes change.
        if (prefs.brightness >= 0f && prefs.preferences.getBoolean("rememberBrightness", true)) {
            val layout = window.attributes
            layout.screenBrightness = prefs.brightness
            window.attributes = layout
        }
        controllerHandler = Handler(mainLooper)
        statusView = (binding.firstItem as PlaybackOverlayBinding).currentTimeText
        batteryManager = getSystemService(BATTERY_SERVICE) as? BatteryManager
        batteryHandler = Handler(mainLooper)
        // The battery handler's first run of lifecycleCallback is delayed by 200 ms.
        batteryHandler.postDelayed(lifecycleCallback, 200)
        // Missing string extras become empty strings, so these lateinit fields are always set
        // before use.
        name = intent.getStringExtra("name") ?: ""
        nameSeason = intent.getStringExtra("name_season") ?: ""
        uri = intent.getStringExtra("url") ?: ""
        tmdbid = intent.getStringExtra("tmdb_id") ?: ""
        isLocal = intent.getBooleanExtra("local", false)
        isSeason = intent.getBooleanExtra("season", false)
        position = intent.getIntExtra("position", -1)
        if (isSeason) {
            // If the episode list can't be read from the extras, onCreate returns here, and none
            // of the listeners, observers or the player below are set up.
            val list = EpisodesSerializer.fromBundle(intent.extras) ?: return
            episodes = list
        } else {
            (binding.firstItem as PlaybackOverlayBinding).title.text = name
        }
        // The isLoading observer registered further down controls thirdView after this initial
        // state.
        binding.thirdView.visibility = View.VISIBLE
        // One listener instance handles touches on both the video view and controlsLayout, so both
        // areas react the same way.
        val touchListener = PlayerTouchListener(this, 1)
        binding.fourthView.setOnTouchListener(touchListener)
        (binding.firstItem as PlaybackOverlayBinding).controlsLayout.setOnTouchListener(touchListener)
        (binding.firstItem as PlaybackOverlayBinding).btnSettings.setOnClickListener(this)
        (binding.firstItem as PlaybackOverlayBinding).btnBack.setOnClickListener(this)
        (binding.firstItem as PlaybackOverlayBinding).btnPlayPause.setOnClickListener(this)
        (binding.firstItem as PlaybackOverlayBinding).btnForward.setOnClickListener(this)
        (binding.firstItem as PlaybackOverlayBinding).btnRewind.setOnClickListener(this)
        (binding.firstItem as PlaybackOverlayBinding).btnPrevious.setOnClickListener(this)
        isPlaying.observe(this) {
            (binding.firstItem as PlaybackOverlayBinding).btnRewind.setImageResource(
                if (it) R.drawable.ic_baseline_pause_black else R.drawable.ic_baseline_play_arrow_black
            )
        }
        // Shows the duration as elapsed-time text, for example 5,400,000 ms gives 5400 s, shown as
        // "1:30:00".
        duration.observe(this) {
            (binding.firstItem as PlaybackOverlayBinding).progressBar.max = it.toInt()
            (binding.firstItem as PlaybackOverlayBinding).currentTimeText
                .text = DateUtils.formatElapsedTime(it / 1000)
        }
        // This writes the same text view as the duration observer, so the text shows whichever of
        // the two values changed last.
        currentPosition.observe(this) {
            (binding.firstItem as PlaybackOverlayBinding).progressBar.progress = it.toInt()
            (binding.firstItem as PlaybackOverlayBinding).currentTimeText
                .text = DateUtils.formatElapsedTime(it / 1000)
        }
        isVisible.observe(this) {
            if (it) showControls() else hideControls()
        }
        isLocked.observe(this) {
            // Locking hides the content view, cancels pending controller work, reapplies full
            // screen and moves focus to btnPlayPause. Any exception here is ignored.
            if (it) {
                ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).visibility = View.GONE
                try {
                    mPlayer?.let {
                        controllerHandler.removeCallbacksAndMessages(null)
                        AppUtils.setFullScreenVideo(this, binding.fourthView)
                        (binding.firstItem as PlaybackOverlayBinding).btnPlayPause.requestFocus()
                    }
                } catch (e: Exception) {
                }
            } else {
                ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).visibility = View.VISIBLE
                // Unlocking shows the header image again and leaves the overlay hidden until
                // showControls is called.
                hideControls()
            }
        }
        (binding.firstItem as PlaybackOverlayBinding).progressBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            // Records whether playback was running when the drag began, so onStopTrackingTouch
            // resumes only in that case.
            var wasPlaying = false

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress set from code, such as by the currentPosition observer, arrives with
                // fromUser false and is ignored, so those updates don't cause another seek.
                if (fromUser) {
                    // Any drag into the first 10 s snaps to the start. For example, progress 7,500
                    // seeks to 0, while 12,000 seeks to 12,000.
                    if (progress < 10_000) {
                        mPlayer!!.seekTo(0L)
                    } else {
                        mPlayer!!.seekTo(progress.toLong())
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // This must be read before pause(), because pausing makes the player listener set
                // isPlaying to false.
                wasPlaying = isPlaying.value == true
                ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).visibility = View.VISIBLE
                ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).setImageResource(R.drawable.ic_play)
                // postValue delivers on the main loop after this callback returns, so the bar then
                // shows the position where the drag began.
                currentPosition.postValue(mPlayer!!.currentPosition)
                mPlayer!!.pause()
                showControls()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (wasPlaying) {
                    mPlayer!!.play()
                }
            }

        })
        ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).setOnClickListener {
            // While locked, the header image acts as the unlock control. Otherwise it resumes
            // playback from the current position.
            if (isLocked.value == true) {
                isLocked.value = false
            } else {
                // The seek goes to the position the player already has, and it is done only when
                // that position is below Int.MAX_VALUE ms.
                if (mPlayer!!.currentPosition < Int.MAX_VALUE) mPlayer!!.seekTo(mPlayer!!.currentPosition)
                ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).visibility = View.GONE
                mPlayer!!.play()
                // Sets the value directly, since this click listener runs on the main thread.
                currentPosition.value = mPlayer!!.currentPosition
                showControls()
            }
        }
        // Full screen is applied here once and applied again by the lock observer and on every
        // window focus gain.
        AppUtils.setFullScreenVideo(this, binding.fourthView)
        (binding.firstItem as PlaybackOverlayBinding).btnAudioTracks.setOnClickListener {
        }
        (binding.firstItem as PlaybackOverlayBinding).btnSubtitleTracks.setOnClickListener {
        }

        (binding.firstItem as PlaybackOverlayBinding).btnPlayerSettings.setOnClickListener {
        }

        isLoading.observe(this) {
            binding.thirdView.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Any Throwable while building the player or starting the first item finishes the
        // activity.
        try {
            // EXTENSION_RENDERER_MODE_PREFER makes ExoPlayer try extension decoders before the
            // built-in ones when both can play a format.
            val renderersFactory = DefaultRenderersFactory(this)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            mPlayer = ExoPlayer.Builder(this).setRenderersFactory(renderersFactory).build()
            (binding.fourthView as PlayerView).player = mPlayer
            // The player is built on the main thread, so its callbacks arrive there and setValue
            // on the LiveData fields is allowed.
            mPlayer?.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(playing: Boolean) {
                    isPlaying.value = playing
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // The duration is read at STATE_READY, once the media is prepared. The value
                    // written in playUrl or playEpisode right after prepare may not be final.
                    if (playbackState == Player.STATE_READY) duration.value = mPlayer?.duration ?: 0L
                }
            })
            // For a season, btnPreviousItem moves to the previous episode and btnNextItem to the next,
            // so both are shown only then.
            if (!isSeason)
                playUrl()
            else {
                playEpisode()
                (binding.firstItem as PlaybackOverlayBinding).btnPreviousItem.visibility = View.VISIBLE
                (binding.firstItem as PlaybackOverlayBinding).btnNextItem.visibility = View.VISIBLE
            }
        } catch (t: Throwable) {
            // Closes the player screen when setup fails.
            this@ExoPlayerActivity.finish()
        }

        (binding.firstItem as PlaybackOverlayBinding).btnPreviousItem.setOnClickListener {
            // Does nothing on the first episode, so position never drops below 0.
            if (position > 0) {
                position--
                playEpisode()
            }
        }
        (binding.firstItem as PlaybackOverlayBinding).btnNextItem.setOnClickListener {
            // Does nothing on the last episode. For example, with 10 episodes, position 9 stays at
            // 9.
            if (position < episodes.size - 1) {
                position++
                playEpisode()
            }
        }

        (binding.firstItem as PlaybackOverlayBinding).btnPip.setOnClickListener {
            // enterPictureInPictureMode() without arguments needs API 24. The button itself is
            // shown only on API 26 and up with the picture-in-picture feature.
            if (Build.VERSION.SDK_INT >= 24) enterPictureInPictureMode()
        }
        (binding.firstItem as PlaybackOverlayBinding).btnPip.visibility = if (Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE,
            )
        ) View.VISIBLE else View.GONE
    }

    /**
     * Starts the single URL from the intent. Both branches give the item the mp4 MIME type, which
     * ExoPlayer uses in place of inferring the format from the URL.
     */
    private fun playUrl() {
        val item: MediaItem
        // Local files and streams are opened the same way
        if (isLocal) {
            item = MediaItem.Builder()
                .setUri(Uri.parse(uri))
                .setMimeType("application/mp4")
                .build()
        } else {
            item = MediaItem.Builder()
                .setUri(Uri.parse(uri))
                .setMimeType("application/mp4")
                .build()
        }
        // playWhenReady starts playback as soon as enough is buffered, at full player volume.
        mPlayer?.apply {
            setMediaItem(item)
            prepare()
            playWhenReady = true
            volume = 1f
        }
        // The coroutine switches straight to the main thread, so these reads run after playUrl
        // returns. At that point the duration may not be known yet, and the STATE_READY listener
        // sets it again later.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                duration.value = mPlayer?.duration ?: 0L
                currentPosition.value = mPlayer?.currentPosition ?: 0L
            }
        }
    }

    /**
     * Plays episodes[position] and sets the overlay title. position must already be a valid index,
     * or the list access throws.
     */
    fun playEpisode() {
        tmdbid = ""
        val episode = episodes[position]
        // An episode without an id or container extension is skipped silently. The previous media
        // and title stay as they were.
        if (episode.id == null || episode.container_extension == null) return

        // A title matching s<digit>…e<digit> in any case counts as naming the episode. With name
        // "Show", "Show S01E02" is shown as is and "S01E02 Pilot" becomes "Show | S01E02 Pilot".
        // Any other title is prefixed with name and nameSeason.
        if (episode.title != null && Pattern.compile("s\\d.*e\\d.*", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE).matcher(episode.title!!).find()) {
            if (episode.title!!.contains(name, true)) {
                (binding.firstItem as PlaybackOverlayBinding).title.text = episode.title
            } else {
                (binding.firstItem as PlaybackOverlayBinding).title.text = name + " | " + episode.title
            }
        } else {
            (binding.firstItem as PlaybackOverlayBinding).title.text = name + " | " + nameSeason + " | " + episode.title
        }

        // The play URL comes from the episode id and container extension. No MIME type is set
        // here, unlike in playUrl.
        val item = MediaItem.Builder()
            .setUri(Uri.parse(playlist.getEpisodePlayUrl(episode.id, episode.container_extension)))
            .build()
        mPlayer?.apply {
            setMediaItem(item)
            prepare()
            play()
        }
        // The overlay is shown so the new title is visible when an episode starts.
        showControls()
        // Same deferred main-thread read as in playUrl. The STATE_READY listener corrects the
        // duration later.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                duration.value = mPlayer?.duration ?: 0L
                currentPosition.value = mPlayer?.currentPosition ?: 0L
            }
        }
    }

    /**
     * While locked, a click on the lock icon or content view only reveals the header image.
     * Returning early also leaves pending controllerHandler callbacks in place.
     */
    override fun onClick(view: View?) {
        if (isLocked.value == true && (view?.id == R.id.content_lock_icon ||
                    view?.id == R.id.content_view)
        ) {
            ((binding.secondItem as DrawerPanelBinding).headerView as ImageView).visibility = View.VISIBLE
            return
        }
        when (view?.id) {
            R.id.btn_subtitle_file -> {
                // A fixed folder on primary shared storage. If it doesn't exist, the dialog gets a
                // null root path.
                val subtitleDir = File("/storage/emulated/0/Download/Subtitles")
                val filters = arrayOf(
                    SubtitleFormat(".srt"),
                    SubtitleFormat(".ssa"),
                    SubtitleFormat(".ass"),
                    SubtitleFormat(".xml"),
                    SubtitleFormat(".ttml"),
                    SubtitleFormat(".dfxp"),
                    SubtitleFormat(".sub"),
                    SubtitleFormat(".vtt"),
                )
                val formats: ArrayList<SubtitleFormat> = ArrayList()
                Collections.addAll(formats, *filters)
                val location = if (subtitleDir.exists()) subtitleDir.absolutePath else null
                val settings = SubtitleSettings().apply {
                    this.formats = formats
                    this.rootPath = location
                }
                val dialog = SubtitleDialogFragment().apply {
                    // The dialog gets no listener from this activity, only the settings with the
                    // allowed extensions.
                    this.listener = null
                    this.settings = settings
                }
                dialog.show(supportFragmentManager, null)
            }

            R.id.btn_rewind, R.id.btn_forward -> {
                // Uses the player's own seek-back and seek-forward increments. The position is
                // read 1 s later, after the seek has been applied.
                if (view?.id == R.id.btn_rewind) mPlayer!!.seekBack() else mPlayer!!.seekForward()
                handler.postDelayed({
                    currentPosition.value = mPlayer!!.currentPosition
                }, 1_000)
            }

            R.id.btn_lock -> {
                // postValue defers the lock observer to a later pass of the main loop.
                isLocked.postValue(true)
            }

            R.id.back_pressed_fab -> {
                onBackPressed()
            }

            R.id.btn_play_pause -> {
                if (isPlaying.value == true) mPlayer?.pause() else mPlayer?.play()
            }
        }
        // Every click that reaches here cancels all pending controllerHandler callbacks and
        // messages.
        controllerHandler.removeCallbacksAndMessages(null)
    }

    fun hideControls() {
        (binding.firstItem as PlaybackOverlayBinding).contentLayout.visibility = View.GONE
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // In picture-in-picture only the video is shown. Leaving it brings the overlay back.
        if (isInPictureInPictureMode) {
            hideControls()
        } else {
            showControls()
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback is paused whenever the activity stops, and nothing in onResume restarts it.
        mPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the foreground always clears the lock.
        if (isLocked.value == true) isLocked.postValue(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is paused right away, while release is posted to the main dispatcher and runs
        // after onDestroy returns. Exceptions here are ignored.
        try {
            mPlayer?.pause()
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    mPlayer?.release()
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Hides listView, sets the prompt text and resumes the player.
     */
    override fun onReady() {
        binding.listView.visibility = View.GONE
        binding.textView.text = getString(R.string.enter_video)
        mPlayer?.play()
    }

    override fun onBackPressed() {
        // On devices without a touchscreen, the first back press only hides visible controls, and
        // the next one goes to the default handling. If the feature check throws, the device is
        // treated as having no touchscreen.
        if ((binding.firstItem as PlaybackOverlayBinding).contentLayout.isVisible) {
            var hasTouch = false
            try {
                hasTouch =
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
            } catch (e: Exception) {
            }
            if (!hasTouch) {
                hideControls()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Gaining focus shows the overlay, reapplies full screen and puts focus on play/pause for
        // remote navigation. Losing focus hides the overlay.
        if (hasFocus) {
            showControls()
            AppUtils.setFullScreenVideo(this, binding.fourthView)
            (binding.firstItem as PlaybackOverlayBinding).btnPlayPause.requestFocus()
        } else hideControls()
    }

    fun showControls() {
        // In picture-in-picture the overlay stays hidden even when showing is requested.
        if ((Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode)) {
            if (Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode) {
                hideControls()
            }
        } else {
            (binding.firstItem as PlaybackOverlayBinding).contentLayout.visibility = View.VISIBLE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the overlay is hidden, DPAD_CENTER only reveals it and focuses play/pause, and the
        // key is consumed without pressing anything.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !(binding.firstItem as PlaybackOverlayBinding).contentLayout.isVisible) {
            showControls()
            (binding.firstItem as PlaybackOverlayBinding).btnPlayPause.requestFocus()
            return true
        }
        // Any other key cancels pending controllerHandler callbacks before it is dispatched.
        controllerHandler.removeCallbacksAndMessages(null)
        when (keyCode) {
            KeyEvent.KEYCODE_MENU -> {
                (binding.firstItem as PlaybackOverlayBinding).btnPlayerSettings.performClick()
                return true
            }

            // The play/pause key is routed to btnPlayPause's click handler.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                (binding.firstItem as PlaybackOverlayBinding).btnPlayPause.performClick()
                return true
            }

            // Pause and play keys act on the player directly, without toggling.
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                mPlayer?.pause()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                mPlayer?.play()
                return true
            }

            // Fast-forward and rewind keys are consumed here, so the default key handling never
            // receives them.
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                return true
            }

            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                return true
            }

            // These keys step to the previous episode only while btnPreviousItem is visible. Otherwise
            // they fall through to the default handling.
            KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                if ((binding.firstItem as PlaybackOverlayBinding).btnPreviousItem.isVisible) {
                    (binding.firstItem as PlaybackOverlayBinding).btnPreviousItem.performClick()
                    return true
                }
            }

            // Steps to the next episode only while btnNextItem is visible. Otherwise the key falls
            // through to the default handling.
            KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                if ((binding.firstItem as PlaybackOverlayBinding).btnNextItem.isVisible) {
                    (binding.firstItem as PlaybackOverlayBinding).btnNextItem.performClick()
                    return true
                }
            }
        }
        // Keys not consumed above go to the default activity handling.
        return super.onKeyDown(keyCode, event)
    }

    /** Auto-hide of the controls (DispatchRunnable 16). */
    fun onDelayedAction() {
        hideControls()
    }

    /** The player layout: video, spinner, failure message, overlay and lock panel (ScreenBinding kind 1). */
    private fun inflatePlayer(): ScreenBinding {
        // The layout is inflated without a parent, and its root must be a FrameLayout or the cast
        // throws.
        val view = layoutInflater.inflate(R.layout.activity_exo_player, null, false)
        // The arguments must follow the ScreenBinding constructor's order, since the named
        // accessors such as fourthView and firstItem depend on it.
        return ScreenBinding(
            view as FrameLayout,
            view.findViewById<TextView>(R.id.exoFailedText),
            view.findViewById<LinearLayout>(R.id.exoFailedLayout),
            PlaybackOverlayBinding.bind(view.findViewById(R.id.exoOverlay)),
            DrawerPanelBinding.bind(view.findViewById(R.id.exoDrawer)),
            view.findViewById<CircularProgressIndicator>(R.id.exoProgress),
            view.findViewById<PlayerView>(R.id.exoPlayerView)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
