/*
 * Plays a movie, live stream or series episode full screen with LibVLC. onCreate reads the intent
 * extras, builds the LibVLC options from the subtitle preferences, creates the MediaPlayer and
 * then calls loadStream for single items or loadEpisode for series, which set the media and start
 * playback. The MutableLiveData fields are observed in onCreate, so setting them updates the
 * overlay, while key presses and clicks are routed to overlay buttons or to seekBy. onStop pauses,
 * onResume attaches the video layout, and onDestroy detaches it and hands shutdown to a background
 * coroutine. Key and click handlers share controllerHandler and hideControlsPending to cancel the
 * auto-hide of the controls.
 */
package com.evrevo.xtreamplayeranddownloader.vionPlayer

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.MultiCallbackAdapter
import app.catchup.PlayerTouchListener
import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import app.databinding.VideoPlayerBinding
import app.fileconfig.SubtitleSettings
import app.filedialog.SubtitleDialogFragment
import app.filefilter.SubtitleFormat
import app.player.ControlsHideRunnable
import app.player.PlayerControlClickListener
import app.player.PlayerHelper
import app.player.PlayerUiUpdater2
import app.player.refreshSubtitleCache
import app.player.savePosition
import app.player.VionPlayerStopper
import app.player.ui.LiveDataObserverAdapter
import app.player.ui.PlayerSeekBarListener
import app.settings.ui.ActivityEventHandler
import app.ui.AppUtils
import app.ui.BaseActivity
import app.ui.BaseActivity2
import app.ui.SubtitleUtils
import app.ui.dialog.SubtitleDialog
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.EpisodesSerializer
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.io.File
import java.util.Collections
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Handles overlay button clicks itself via View.OnClickListener, while the other controls get
 * PlayerControlClickListener instances carrying a numeric selector.
 */
class VionPlayerActivity : BaseActivity2(), View.OnClickListener {
    lateinit var binding: VideoPlayerBinding
    var hideControlsPending = false
    var seekPosition: Long = 0
    var ready = false
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    var libVlc: LibVLC? = null
    /**
     * Hides linearLayout, shows the "playing" string as the title and resumes the player; it is a
     * no-op on the player if mediaPlayer was never created.
     */
    override fun onReady() {
        binding.linearLayout.visibility = View.GONE
        val videoTitle = getString(R.string.playing)
        // Set Title
        binding.titleView.text = videoTitle
        mediaPlayer?.play()
    }

    /**
     * The five fields from isPrepared to overlayShown, and isLocked, each get a
     * LiveDataObserverAdapter in onCreate, so changing their values drives the UI rather than
     * touching views directly.
     */
    val isLocked = MutableLiveData(false)
    val isPrepared = MutableLiveData(true)
    val isPaused = MutableLiveData(false)
    val positionMs = MutableLiveData(0L)
    val durationMs = MutableLiveData(0L)
    val overlayShown = MutableLiveData(false)
    /**
     * loading, urlResolved and tmdbId are reset at the start of every loadEpisode call, so each
     * episode starts from a clean state.
     */
    var loading = false
    var urlResolved = false
    lateinit var showName: String
    lateinit var seasonName: String
    var tmdbId = ""
    var isLocal = false
    var isSeries = false
    lateinit var streamUri: String
    var currentEpisode: Episode? = null
    /**
     * Index into episodes. It stays -1 when the intent has no "position" extra, and episodes[-1]
     * then throws inside onCreate's try block, which finishes the activity.
     */
    var episodeIndex = -1
    lateinit var episodes: ArrayList<Episode>

    var loadJob: Job? = null
    var lastSeekTime: Long = 0
    var lastActionTime: Long = 0
    var scaleApplied = false
    val controlsHideDelayMs = 3000L


    /**
     * For a series with no current episode this returns "0" instead of a URL. For single items it
     * is the raw intent URL.
     */
    val playUrl: String
        get() {
            return if (isSeries && currentEpisode != null) {
                playlist.getEpisodePlayUrl(currentEpisode?.id, currentEpisode?.container_extension)
            } else if (!isSeries) {
                streamUri
            } else {
                "0"
            }
        }

    /**
     * Hide Controls
     */


    fun hideControls() {
        (binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility = View.GONE
    }

    /**
     * Rebuilds the title, restores the saved audio delay and starts playback for
     * episodes[episodeIndex]. It leaves the old media playing if the episode lacks an id or
     * container_extension.
     */
    fun loadEpisode() {
        loading = false
        urlResolved = false
        tmdbId = ""
        currentEpisode = episodes[episodeIndex]
        if (currentEpisode?.container_extension == null) return
        if (currentEpisode?.id == null) return
        val title = currentEpisode?.title
        var ok = false
        if (title != null) {
            // Case-insensitive search for an "s<digit>…e<digit>" marker anywhere in the title. For
            // example, "Show S01E02" matches, so the season name is left out. "Pilot" does not
            // match, giving "showName | seasonName | Pilot".
            val p = Pattern.compile("s\\d.*e\\d.*", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            val m = p.matcher(title)
            ok = m.find()
        }
        if (ok) {
            // When the episode title already equals the show name (ignoring case), it is shown
            // alone so the name does not appear twice.
            if (currentEpisode?.title.equals(showName, true)) {
                (binding.controlsHolder as PlaybackOverlayBinding).title.text = currentEpisode?.title
            } else {
                (binding.controlsHolder as PlaybackOverlayBinding).title.text =
                    showName + " | " + currentEpisode?.title
            }
        } else {
            (binding.controlsHolder as PlaybackOverlayBinding).title.text =
                showName + " | " + seasonName + " | " + currentEpisode?.title
        }
        // The audio delay is keyed by this exact URL, so it only carries over when the same
        // episode URL is played again.
        val url = playlist.getEpisodePlayUrl(currentEpisode?.id, currentEpisode?.container_extension)
        val save = prefs.getAudioSyncFor(url)
        // A stored value of 0 leaves the current delay untouched. Any other value is multiplied by
        // 1,000,000 for LibVLC, which takes the delay in microseconds; for example, 0.25 becomes
        // 250000.
        if (save > 0 || save < 0) mediaPlayer?.setAudioDelay((save * 1_000_000L).toLong())
        val mi = Media(libVlc, Uri.parse(url))
        mi.addOption(":network-caching")
        mediaPlayer?.setMedia(mi)
        // Releasing the local Media right after setMedia is fine because the player holds its own
        // reference to it.
        mi.release()
        mediaPlayer?.play()
        showControls()

        // Runs on the IO dispatcher in a standalone scope, so the refresh is not cancelled when
        // the activity's lifecycle ends.
        CoroutineScope(Dispatchers.IO).launch { refreshSubtitleCache(this@VionPlayerActivity) }
    }

    fun loadStream() {
        val mi: Media

        if (isLocal) {
            // Local items go through the String constructor, which LibVLC treats as a file path;
            // remote ones are parsed as a Uri and get the caching option.
            mi = Media(libVlc, streamUri)

        } else {
            mi = Media(libVlc, Uri.parse(streamUri))
            mi.addOption(":network-caching")
        }
        // Same audio-delay restore as loadEpisode, keyed by the intent URL instead of an episode
        // URL.
        val save = prefs.getAudioSyncFor(streamUri)
        if (save > 0 || save < 0) mediaPlayer?.setAudioDelay((save * 1_000_000L).toLong())
        mediaPlayer?.setMedia(mi)
        mi.release()
        mediaPlayer?.play()
        CoroutineScope(Dispatchers.IO).launch { refreshSubtitleCache(this@VionPlayerActivity) }
    }

    /**
     * Each call cancels the previous pending job, so during rapid presses only the newest delta's
     * savePosition keeps running. lifecycleScope cancels it when the activity is destroyed.
     */
    fun seekBy(delta: Long) {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch { savePosition(this@VionPlayerActivity, delta) }
    }

    /**
     * Show Controls
     */


    fun showControls() {
        // In picture-in-picture the overlay is hidden instead of shown, so repeated show requests
        // cannot put controls into the small window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode) {
                hideControls()
            }
        } else {
            (binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before anything below, since almost every step casts
        // binding.controlsHolder or binding.panelHolder.
        binding = VideoPlayerBinding.inflatePlayer(layoutInflater)
        setContentView(binding.root)
        // Close Radio Player
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.cancelradioplayback"))

        // Read Brightness
        if (prefs.brightness >= 0 && prefs.prefs.getBoolean("rememberBrightness", true)) {
            // Applies the saved window brightness only when it is non-negative and
            // "rememberBrightness" is on (default true).
            val layoutPars = window.attributes
            layoutPars.screenBrightness = prefs.brightness
            window.attributes = layoutPars
        }

        // controllerHandler is the handler that key presses and onClick clear, which cancels
        // pending auto-hide callbacks.
        controllerHandler = Handler(mainLooper)

        statusView = (binding.controlsHolder as PlaybackOverlayBinding).currentTimeText
        batteryManager = getSystemService(BATTERY_SERVICE) as? BatteryManager
        batteryHandler = Handler(mainLooper)
        // lifecycleCallback first runs 200 ms after creation on the main looper, using statusView
        // and batteryManager set just above.
        batteryHandler.postDelayed(lifecycleCallback, 200)

        // Missing string extras become empty strings, so the lateinit fields are always
        // initialised here.
        showName = intent.getStringExtra("name") ?: ""
        seasonName = intent.getStringExtra("name_season") ?: ""
        streamUri = intent.getStringExtra("url") ?: ""
        tmdbId = intent.getStringExtra("tmdb_id") ?: ""
        isLocal = intent.getBooleanExtra("local", false)
        isSeries = intent.getBooleanExtra("season", false)
        episodeIndex = intent.getIntExtra("position", -1)

        if (isSeries) {
            // If the extras carry no episode list, onCreate returns at this point. No player is
            // created and none of the listeners below are attached.
            val resultEpisodes = EpisodesSerializer.fromBundle(intent.extras) ?: return
            episodes = resultEpisodes
        } else {
            (binding.controlsHolder as PlaybackOverlayBinding).title.text = showName
        }

        (binding.progressView as CircularProgressIndicator).visibility = View.VISIBLE

        // The same touch listener serves both the video surface and the controls layout.
        val touchListener = PlayerTouchListener(this, 3)
        binding.videoView.setOnTouchListener(touchListener)
        (binding.controlsHolder as PlaybackOverlayBinding).controlsLayout.setOnTouchListener(touchListener)

        // Set Click Listeners
        (binding.controlsHolder as PlaybackOverlayBinding).btnSettings.setOnClickListener(this)
        (binding.controlsHolder as PlaybackOverlayBinding).btnBack.setOnClickListener(this)
        (binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.setOnClickListener(this)
        (binding.controlsHolder as PlaybackOverlayBinding).btnForward.setOnClickListener(this)
        (binding.controlsHolder as PlaybackOverlayBinding).btnRewind.setOnClickListener(this)
        (binding.controlsHolder as PlaybackOverlayBinding).btnPrevious.setOnClickListener(this)

        // LiveData Observers
        isPaused.observe( this, LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 5)))
        // Each LiveData gets its own PlayerUiUpdater2 with a different selector number.
        durationMs.observe(this, LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 6)))
        positionMs.observe(this,  LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 0)))
        isPrepared.observe(this,  LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 1)))
        overlayShown.observe(this,  LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 2)))

        (binding.controlsHolder as PlaybackOverlayBinding).progressBar.setOnSeekBarChangeListener(
            PlayerSeekBarListener(1, this)
        )
        (binding.panelHolder as DrawerPanelBinding).rootContainer.setOnClickListener(
            PlayerControlClickListener(this, 0)
        )

        // Applied again in onWindowFocusChanged, because the system bars can come back when focus
        // returns.
        AppUtils.configureSystemBars(this, binding.videoView)

        (binding.controlsHolder as PlaybackOverlayBinding).btnAudioTracks.setOnClickListener(PlayerControlClickListener(this, 1))

        (binding.controlsHolder as PlaybackOverlayBinding).btnSubtitleTracks.setOnClickListener(PlayerControlClickListener(this, 2))

        (binding.controlsHolder as PlaybackOverlayBinding).btnPlayerSettings.setOnClickListener(
            PlayerControlClickListener(this, 3)
        )

        // The lock state is wired after the other observers but still before the player exists.
        isLocked.observe(this, LiveDataObserverAdapter(3, PlayerUiUpdater2(this, 4)))

        // Any failure while building LibVLC, the player or the first media ends the activity
        // through the catch below.
        try {
            val options: MutableList<String> = ArrayList()
            options.add("--subsdec-encoding")
            options.add("UTF-8")

            // Network caching of 50000 ms is set globally, for every media item.
            options.add("--network-caching=" + 50000)
            if (prefs.prefs.getBoolean("subtitlesBold", false)) {
                options.add("--freetype-bold")
            }
            // The stored size is doubled, so the default of 20 is passed as 40.
            options.add("--freetype-fontsize=" + prefs.prefs.getInt("freetypeFontSizes", 20) * 2)
            options.add("--freetype-color=" + SubtitleUtils.parseHexColor(prefs.freetypeFontSizeStr))
            var c: String = SubtitleUtils.parseHexColor(prefs.freetypeFontSizeStr).toString()
            // Converts a 0–100 percentage to the 0–255 scale using integer division. For example,
            // 50 × 255 / 100 = 127, and 100 gives 255.
            val b = prefs.prefs.getInt("freetypeBackgroundOpacity", 50) * 255 / 100
            options.add("--freetype-opacity=" + prefs.prefs.getInt("freetypeOpacity", 100) * 255 / 100)
            if (prefs.prefs.getBoolean("enableBackground", false)) {
                options.add("--freetype-background-color=" + SubtitleUtils.parseHexColor(prefs.freetypeBackgroundColor))
                options.add("--freetype-background-opacity=$b")
            }
            if (prefs.prefs.getBoolean("enableShadow", false)) {
                // A null stored shadow color falls back to "#FFFFFF".
                c = prefs.prefs.getString("freetypeShadowColor", "#FFFFFF") ?: "#FFFFFF"
                options.add("--freetype-shadow-color=" + SubtitleUtils.parseHexColor(c))
            }

            // Options are fixed when LibVLC is created, so subtitle style changes only take effect
            // in a new activity instance.
            libVlc = LibVLC(this, options)
            mediaPlayer = MediaPlayer(libVlc)
            // The same user-agent string is passed for both LibVLC parameters.
            libVlc?.setUserAgent(prefs.userAgent, prefs.userAgent)
            if (!isSeries) {
                // Single items keep the previous/next buttons hidden. Series show them, and
                // onKeyDown relies on that visibility to decide whether channel and skip keys do
                // anything.
                loadStream()
            } else {
                loadEpisode()
                (binding.controlsHolder as PlaybackOverlayBinding).btnPreviousItem.visibility = View.VISIBLE
                (binding.controlsHolder as PlaybackOverlayBinding).btnNextItem.visibility = View.VISIBLE
            }
        } catch (t: Throwable) {
            // Finishing does not stop the rest of onCreate, so the statements below still run;
            // they use null-safe calls on mediaPlayer.
            finish()
        }
        // Player events are delivered to ActivityEventHandler; this is skipped silently when
        // mediaPlayer is null.
        mediaPlayer?.setEventListener(ActivityEventHandler(this, 3))
        (binding.controlsHolder as PlaybackOverlayBinding).btnPreviousItem.setOnClickListener(
            PlayerControlClickListener(this, 4)
        )

        (binding.controlsHolder as PlaybackOverlayBinding).btnNextItem.setOnClickListener(PlayerControlClickListener(this, 5))

        (binding.controlsHolder as PlaybackOverlayBinding).btnPip.setOnClickListener( PlayerControlClickListener(this, 6))

        // Hide PiP button if unsupported
        (binding.controlsHolder as PlaybackOverlayBinding).btnPip.visibility =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O  || !packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                )
            ) View.GONE else View.VISIBLE

    }


    /**
     * Only pauses; the player and LibVLC instance stay alive until onDestroy.
     */
    override fun onStop() {
        super.onStop()
        mediaPlayer?.pause()
    }


    override val holder: BaseActivity?
        get() {
            return null
        }


    /**
     * Dispatches remote and media keys to overlay buttons or player calls. Keys it does not
     * consume fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Przy pierwszym kliknięciu pokaż kontrolki (jeśli są ukryte)
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // When the controls are hidden, the first center press only reveals them and focuses
            // btnPlayPause; it is not passed on as a click.
            if ((binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility != View.VISIBLE) {
                // The press is consumed here, so no button click happens on this first center
                // press.
                showControls()
                (binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.requestFocus()
                return true
            }
        }

        // Resetuj timer ukrywania kontrolek przy każdym klawiszu
        controllerHandler.removeCallbacksAndMessages(null)
        // Any other key clears pending auto-hide callbacks, so the controls stay up while the user
        // is pressing keys.
        hideControlsPending = false

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            (binding.controlsHolder as PlaybackOverlayBinding).btnPlayerSettings.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            (binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            mediaPlayer?.pause()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            mediaPlayer?.play()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // Media rewind and fast-forward keys jump 30 seconds, three times the 10-second step
            // of the on-screen buttons.
            seekBy(-30000L)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            seekBy(30000L)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
            || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN
            || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD
        ) {
            // Only consumed when the button is visible, which is the case for series. Otherwise
            // the key falls through to super.
            if ((binding.controlsHolder as PlaybackOverlayBinding).btnPreviousItem.visibility == View.VISIBLE) {
                (binding.controlsHolder as PlaybackOverlayBinding).btnPreviousItem.performClick()
                return true
            }
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
            || keyCode == KeyEvent.KEYCODE_CHANNEL_UP
            || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD
        ) {
            if ((binding.controlsHolder as PlaybackOverlayBinding).btnNextItem.visibility == View.VISIBLE) {
                (binding.controlsHolder as PlaybackOverlayBinding).btnNextItem.performClick()
                return true
            }
        }
        // Also reached by previous/next keys when their buttons are hidden.
        return super.onKeyDown(keyCode, event)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Leaving picture-in-picture brings the overlay back right away.
        if (isInPictureInPictureMode) hideControls() else showControls()
    }


    override fun onResume() {
        super.onResume()
        // postValue delivers the change on the main thread later, not synchronously within
        // onResume.
        if (overlayShown.value == true) {
            overlayShown.postValue(false)
        }
        try {
            // Attaches with no display manager, subtitles enabled and no texture view. Any failure
            // is ignored, so playback can continue without a surface.
            mediaPlayer?.attachViews(binding.videoView as VLCVideoLayout, null, true, false)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * super.onDestroy runs first. After that the player is paused and detached here, and the rest
     * of the shutdown runs in VionPlayerStopper on the IO dispatcher.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mediaPlayer?.pause()
            mediaPlayer?.detachViews()
            CoroutineScope(Dispatchers.IO).launch(block = VionPlayerStopper(this, null) as suspend CoroutineScope.() -> Unit)
        } catch (ignored: Throwable) {
        }


    }


    /**
     * Focus is moved to play/pause so a D-pad can act right away. Losing focus hides the overlay.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            showControls()
            AppUtils.configureSystemBars(this, binding.videoView)
            (binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.requestFocus()
        } else {
            hideControls()
        }
    }

    companion object {

        const val DEFAULT_MODE = 0

    }

    /**
     * On devices without a touchscreen, back first hides visible controls and only exits on a
     * second press. If the feature check throws, the device is treated as having no touchscreen.
     */
    override fun onBackPressed() {
        // Check if TV and Controls is Visible
        if ((binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility == View.VISIBLE) {
            var hasTouchscreen = false

            // Check for touchscreen
            try {
                hasTouchscreen =
                    packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
            } catch (ignored: Exception) {
            }
            if (!hasTouchscreen) {
                hideControls()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        // While the overlay is shown, these two buttons only open the drawer panel and return
        // early, skipping the auto-hide reset at the end.
        if (overlayShown.value == true && (view?.id == R.id.subtitleTrackButton || view?.id == R.id.aspectRatioButton)) {
            (binding.panelHolder as DrawerPanelBinding).rootContainer.visibility = View.VISIBLE
            return
        }
        when (view?.id) {

            R.id.btnPlayPause -> {
                if (isPaused.value == true) {
                    mediaPlayer?.pause()
                } else {
                    mediaPlayer?.play()
                }
            }

            R.id.btnSubtitle -> {
                // postValue updates overlayShown asynchronously through its observer.
                overlayShown.postValue(true)
            }


            R.id.btnAspects -> {
                SubtitleDialog(this).show()
                handler.postDelayed(ControlsHideRunnable(this, 1), 1000)
            }

            // Forward and rewind buttons move by 10 seconds through the same cancel-and-relaunch
            // path as the remote keys.
            R.id.btnForward -> {
                seekBy(10000L)
            }

            R.id.btnBack -> {
                onBackPressed()
            }

            R.id.btnRewind -> {
                seekBy(-10000L)
            }

            R.id.btnSettings -> {
                // Users with neither premium flag are sent to the packs screen instead of the
                // settings screen. Either way the player activity finishes.
                val enabled = (!prefs.isPremiumUser && !prefs.isLifetimePremiumUser)
                if (enabled) {
                    AppUtils.startActivityWithExtras(
                        this,
                        PacksActivity::class.java
                    )
                    finish()
                } else {
                    AppUtils.startActivityWithExtras(
                        this,
                        SubtitlesSettingsActivity::class.java
                    )
                    finish()
                }

            }

            R.id.btnLoadSubtitle -> {
                // Pick a subtitle file, starting in the Subtitles download folder when it exists
                val subtitlesDir = File("/storage/emulated/0/Download/Subtitles")
                val formats = arrayOf(
                    SubtitleFormat(".srt"), SubtitleFormat(".ssa"), SubtitleFormat(".ass"),
                    SubtitleFormat(".xml"), SubtitleFormat(".ttml"), SubtitleFormat(".dfxp"),
                    SubtitleFormat(".sub"), SubtitleFormat(".vtt")
                )
                val formatList = ArrayList<SubtitleFormat>()
                Collections.addAll(formatList, *formats)
                val rootPath = if (subtitlesDir.exists()) subtitlesDir.absolutePath else null
                val settings = SubtitleSettings()
                settings.formats = formatList
                settings.rootPath = rootPath
                val dialog = SubtitleDialogFragment()
                // Results from the file picker come back through MultiCallbackAdapter with
                // selector 23.
                dialog.listener = MultiCallbackAdapter(this, 23)
                dialog.settings = settings
                dialog.show(supportFragmentManager, null)
            }

            R.id.btnPrevious -> {
                // The view with id btnPrevious changes the aspect ratio through PlayerHelper,
                // passing the btnSettings view along.
                PlayerHelper.setAspect(
                    mediaPlayer,
                    (binding.controlsHolder as PlaybackOverlayBinding).btnSettings
                )
            }
        }

        // Cancel any active auto-hide timers
        controllerHandler.removeCallbacksAndMessages(null)
        // Every click that reaches this point clears the auto-hide timers, the same way onKeyDown
        // does.
        hideControlsPending = false
    }


}
