/*
 * Plays a list of live TV channels through LibVLC, one at a time, picked by channelPosition.
 * onCreate builds the channel list from a static handoff or the intent extras, creates LibVLC and
 * the MediaPlayer, wires the overlay buttons, then calls playCurrentChannel. That method ends any
 * running recording, loads the stream URL with its saved audio delay, starts playback and requests
 * EPG data. The visibility of the overlay's contentLayout is the one state read by showControls,
 * hideControls and isControlsVisible, and key presses are turned into clicks on the same overlay
 * buttons. updateEpgProgress keeps the programme progress bar current by reposting
 * seekProgressTask every five seconds until the programme has ended.
 */
package com.evrevo.xtreamplayeranddownloader.vionPlayer

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.adapter.DownloadItemActionHandler
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.SubtitleUtils
import config.RecorderConfig
import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import app.databinding.VideoPlayerBinding
import app.settings.ui.ActivityEventHandler
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.GsonHolder
import app.player.ui.LiveDataObserverAdapter
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import app.player.PlayerControlListener
import app.player.PlayerDelayedTask
import app.player.PlayerHelper
import app.player.PlayerUiUpdater
import app.player.RecordingImporter
import app.player.RecordingTimerTask
import app.player.SwallowTouchListener
import app.player.TvPlayerStopper
import recorder.StreamRecorder
import app.catchup.PlayerTouchListener
import app.player.MediaActions
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class TVPlayerActivity : BaseActivity2(), View.OnClickListener {

    companion object {
        /**
         * Hands channel lists too large for intent extras to onCreate; when the intent carries
         * KEY_IS_BIG_LIST, onCreate copies the list, then clears it and sets it to null, so it is
         * read once only.
         */
        @JvmField
        var pendingChannels: ArrayList<LiveTvStream>? = null
    }

    lateinit var binding: VideoPlayerBinding

    @JvmField
    var mediaPlayer: MediaPlayer? = null
    var libVlc: LibVLC? = null
    
    val isLoading = MutableLiveData(false)
    val isPlaying = MutableLiveData(true)
    val isPaused = MutableLiveData(false)
    val isOverlayShown = MutableLiveData(false)

    var skipControlsHide = false
    var isSwitchingChannel = false
    var isBuffering = false

    var currentStream: LiveTvStream? = null
    var currentProgram: EPGProgram? = null
    lateinit var channels: ArrayList<LiveTvStream>
    var epgList: List<EPGProgram>? = null

    var recorder: StreamRecorder? = null
    /** The downloads database that RecordingImporter registers recordings in; set by stopRecording. */
    val dbController: StreamRecorder
        get() = recorder!!
    var lastEventTime = 0L
    var lastTapTime = 0L
    var isRecording = false
    var qualityIconShown = false
    var lastProgressTime = 0L
    var parentCategoryId = ""
    var channelPosition = -1
    val controlsDelayMillis = 3000L

    /**
     * Fades from invisible to fully visible over 1000 ms and then reverses, forever, so one full
     * blink takes 2 s; stopRecording clears it from loadingView.
     */
    val blinkAnimation = AlphaAnimation(0.0F, 1.0F).apply {
        duration = 1000
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    val hideControlsTask = RecordingTimerTask(this, 1)
    val seekProgressTask = RecordingTimerTask(this, 0)

    public override fun onReady() {
        binding.linearLayout.visibility = View.GONE
        val title = getString(R.string.vlc_player)
        binding.titleView.text = title
        mediaPlayer?.play()
    }

    /**
     * EPG start and stop are stored in seconds, so each is multiplied by 1000 before formatting;
     * for example, start 1700000000 becomes 1700000000000 ms.
     */
    fun formatProgramTime(p: EPGProgram): String {
        return "${SubtitleUtils.formatDate(this, p.start * 1000L, "hh:mm a")} - ${SubtitleUtils.formatDate(this, p.stop * 1000L, "hh:mm a")}"
    }

    /**
     * API playlists build the URL from prefs and the streamId; other playlists use the stream's
     * own itemUrl. With neither, the string "0" is returned and is still parsed as a Uri by
     * playCurrentChannel.
     */
    fun getStreamUrl(): String {
        if (playlist.isApiPlaylist && currentStream != null) {
            return playlist.getTVPlayUrl(prefs, currentStream!!.streamId.toString())
        } else if (currentStream?.itemUrl != null) {
            return currentStream!!.itemUrl!!
        }
        return "0"
    }

    fun hideControls() {
        (binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility = View.GONE
    }

    /**
     * Visible means exactly contentLayout == VISIBLE; INVISIBLE is treated the same as GONE.
     */
    fun isControlsVisible(): Boolean {
        return (binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility == View.VISIBLE
    }

    fun playCurrentChannel() {
        // Runs before the range check, so a recording always ends, and the close image is cleared,
        // even when no channel ends up playing.
        stopRecording()
        
        isBuffering = false
        isSwitchingChannel = false
        
        val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
        overlay.closeImage.setImageDrawable(null)

        // channelPosition defaults to -1 when the intent has no "position" extra, and in that case
        // nothing is played.
        if (channelPosition < 0 || channelPosition >= channels.size) {
            return
        }
        
        currentStream = channels[channelPosition]
        val tvStream = currentStream!!

        overlay.title.text = "${tvStream.num ?: ""} - ${tvStream.name}"

        val backup = getStreamUrl()
        // The saved delay is looked up by the same URL that is played, so the setting is stored
        // per stream.
        val prefsDelay = prefs.getAudioSyncFor(backup)

        // A zero delay makes no call at all. Other values are multiplied by 1,000,000 for LibVLC's
        // microsecond unit, so 0.5 becomes 500000 and -0.2 becomes -200000.
        if (prefsDelay > 0f || prefsDelay < 0f) {
            mediaPlayer?.setAudioDelay((prefsDelay * 1000000L).toLong())
        }
        
        val uri = Uri.parse(backup)
        val m = Media(libVlc, uri)
        m.addOption(":network-caching")

        overlay.posterImage.visibility = View.VISIBLE
        
        Glide.with(this)
            .load(tvStream.streamIcon)
            .placeholder(R.drawable.ic_default_live_icon)
            .transform(CircleCrop())
            .into(overlay.posterImage)
        
        mediaPlayer?.setMedia(m)
        // setMedia keeps its own reference to the Media, so the local reference is released
        // straight away.
        m.release()
        mediaPlayer?.play()

        showControls()

        // Clearing the listener first means only one ActivityEventHandler gets player events after
        // a channel switch.
        mediaPlayer?.setEventListener(null)
        mediaPlayer?.setEventListener(ActivityEventHandler(this, 2))

        overlay.progressBar.progress = 0

        // Cleared before the load so the previous channel's programmes are not shown while the new
        // EPG data arrives.
        epgList = null
        loadEpgData()

        if (prefs.isWatchHistory()) {
            // Saves the current time in seconds as the last watch time and stores it with
            // MyModificationsHelper.
            currentStream?.watched = AppUtils.millisToSeconds(System.currentTimeMillis())
            MyModificationsHelper.update(this, currentStream)
        }
    }

    /**
     * Works in milliseconds and stops at zero only: at position 4000 an offset of -10000 seeks to
     * 0. There is no upper bound, and any error thrown by setTime is dropped.
     */
    fun seekBy(offset: Long) {
        val pos = mediaPlayer?.time ?: 0L
        var target = pos + offset

        if (target < 0) target = 0

        try {
            mediaPlayer?.setTime(target)
        } catch (ignored: Throwable) {
            ignored.message
        }
    }

    fun showControls() {
        // In picture-in-picture the overlay is hidden rather than shown, so it never covers the
        // small window.
        if (Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode) {
            if (Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode) {
                hideControls()
            }
        } else {
            (binding.controlsHolder as PlaybackOverlayBinding).contentLayout.visibility = View.VISIBLE
        }
    }

    fun loadEpgData() {
        // Does nothing without a current stream. Direct EPG is fetched over the network by stream
        // id; otherwise programmes are read from the local database by epgChannelId. Both results
        // go to a PlayerUiUpdater.
        val s = currentStream ?: return
        
        if (prefs.isDirectEpg()) {
            val gson = GsonHolder.gson
            val url = playlist.getStreamDirectEPGUrl(s.streamId.toString())
            val task = PlayerUiUpdater(this, 4)
            AppUtils.enqueueCall(ApiClient.getApi().getString(url), DownloadItemActionHandler(task, 5))
        } else {
            LocalDb.getEPGPrograms(this, s.epgChannelId) { PlayerUiUpdater(this, 5).invoke(it) }
        }
    }

    fun stopRecording() {
        // Safe to call when nothing is recording, which lets playCurrentChannel and onDestroy call
        // it unconditionally.
        if (!isRecording) return

        isRecording = false
        // Passing null to LibVLC's record ends the recording.
        mediaPlayer?.record(null)

        val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
        binding.loadingView.visibility = View.GONE
        overlay.btnRecord.setImageResource(R.drawable.ic_record_white_bold)
        
        handler.removeCallbacks(hideControlsTask)
        binding.loadingView.clearAnimation()
        binding.loadingView.visibility = View.GONE
        (binding.loadingView as TextView).text = ""

        // Created lazily here, so dbController, which dereferences recorder with !!, only works
        // once this line has run.
        if (recorder == null) {
            recorder = StreamRecorder(this, RecorderConfig(0))
        }

        val saveFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.recording_vlc))
        
        // The import scans the Downloads folder on the IO dispatcher so file work stays off the
        // main thread; the scope is not tied to the activity.
        CoroutineScope(Dispatchers.IO).launch { RecordingImporter(saveFile, this@TVPlayerActivity).importRecordings() }
    }

    fun updateEpgProgress() {
        // With no current programme, every EPG text and the progress bar are blanked.
        if (currentProgram == null) {
            val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
            overlay.progressBar.progress = 0
            overlay.speedText.text = ""
            overlay.subtitleText.text = ""
            overlay.titleText.text = ""
            overlay.bufferText.text = ""
            return
        }

        val start = currentProgram!!.start * 1000L
        val stop = currentProgram!!.stop * 1000L

        val prefs = this.prefs
        // The time shift moves "now" into the EPG's time zone; 2 h 30 min gives (2*60+30)*60*1000
        // = 9,000,000 ms.
        val shiftHours = prefs.getTimeShiftHours().toInt()
        val shiftMinutes = prefs.getTimeShiftMinutes().toInt()
        val shift = (shiftHours * 60 + shiftMinutes) * 60 * 1000L

        val now = System.currentTimeMillis() + shift

        // More than 30 s after the programme has ended, the EPG is reloaded and the 5-second
        // refresh stops; the reload is left to restart it.
        if (now > stop + 30000) {
            loadEpgData()
            handler.removeCallbacks(seekProgressTask)
        } else {
            // The fraction is capped at 1.0 before it becomes a percent. For a one-hour programme
            // 15 minutes in, 900000 / 3600000 = 0.25 gives 25. Because of abs, a programme that
            // starts in 10 minutes shows 16.
            var percent = abs(now - start).toDouble() / (stop - start)
            percent = minOf(percent, 1.0) * 100.0

            (binding.controlsHolder as PlaybackOverlayBinding).progressBar.progress = percent.toInt()

            // Only the progress task is removed; the recording counter keeps running.
            handler.removeCallbacks(seekProgressTask)

            // Reposting stops once the activity is finishing or destroyed, so the task does not
            // outlive it.
            if (!isDestroyed && !isFinishing) {
                handler.postDelayed(seekProgressTask, 5000L)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On devices without a touchscreen, the first Back only hides visible controls and the
        // second one leaves; touch devices leave at once.
        if (isControlsVisible()) {
            var hasTouch = false
            try {
                hasTouch = packageManager.hasSystemFeature("android.hardware.touchscreen")
            } catch (e: Exception) {
                // Ignored
            }
            if (!hasTouch) {
                hideControls()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // While the overlay is shown, these two ids only make the drawer panel's root visible, and
        // they return before the control-hide callbacks are reset.
        if (isOverlayShown.value == true && (v?.id == R.id.drawer_close || v?.id == R.id.btn_earlier_programs)) {
            (binding.panelHolder as DrawerPanelBinding).rootContainer.visibility = View.VISIBLE
            return
        }

        val overlay = (binding.controlsHolder as PlaybackOverlayBinding)

        if (v?.id == R.id.btnBack) {
            onBackPressed()
        } else if (v?.id == R.id.btnRewind || v?.id == R.id.btnForward) {
            // Rewind and forward jump 10 s each way.
            seekBy(if (v?.id == R.id.btnRewind) -10000L else 10000L)
        } else if (v?.id == R.id.btnPlayPause) {
            if (isPaused.value == true) {
                mediaPlayer?.pause()
            } else {
                mediaPlayer?.play()
            }
        } else if (v?.id == R.id.btnSettings) {
            isOverlayShown.postValue(true)
        } else if (v?.id == R.id.btnPrevious) {
            // The btnPrevious button cycles the aspect through PlayerHelper; btnSettings is passed
            // in as the view it updates.
            PlayerHelper.setAspect(mediaPlayer, overlay.btnSettings)
        }

        // Every click handled below drops pending controllerHandler callbacks and clears
        // skipControlsHide.
        controllerHandler.removeCallbacksAndMessages(null as Any?)
        skipControlsHide = false
    }

    /** Called by the category dialog (LiveCategoryFragment). */
    fun onMediaActionSelected(action: MediaActions) {
        // Only OPEN_MENU is handled; it runs the same listener that btnPlayerSettings uses.
        if (action == MediaActions.OPEN_MENU) PlayerControlListener(this, 7).onClick(binding.root)
    }

    public override fun onCreate(p0: Bundle?) {
        super.onCreate(p0)
        binding = VideoPlayerBinding.inflatePlayer(layoutInflater)
        setContentView(binding.root)

        // Broadcasts a request to stop radio playback so that two players do not play at once.
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.cancelradioplayback"))

        // Saved brightness is applied only when it is zero or more and "rememberBrightness" is on,
        // which is the default when the key is missing.
        if (prefs.getBrightness() >= 0f && prefs.prefs.getBoolean("rememberBrightness", true)) {
            val attrs = window.attributes
            attrs.screenBrightness = prefs.getBrightness()
            window.attributes = attrs
        }

        // Must be created here, before any click or key handler clears its callbacks.
        controllerHandler = Handler(mainLooper)

        val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
        this.statusView = overlay.currentTimeText
        this.batteryManager = getSystemService(BATTERY_SERVICE) as? BatteryManager
        this.batteryHandler = Handler(mainLooper)
        // The battery/status callback starts 200 ms after creation.
        batteryHandler?.postDelayed(lifecycleCallback, 200L)

        parentCategoryId = intent.getStringExtra("parentCategoryId") ?: ""
        channelPosition = intent.getIntExtra("position", -1)
        
        val b = intent
        if (b.getBooleanExtra("KEY_IS_BIG_LIST", false)) {
            channels = ArrayList()
            pendingChannels?.let {
                channels.addAll(it)
            }
            pendingChannels?.clear()
            pendingChannels = null
        } else {
            // Smaller lists come from the extras; !! throws if they cannot be read.
            channels = ChannelsSerializer.fromBundle(b.extras)!!
        }

        binding.progressView.visibility = View.VISIBLE

        val player_touch = PlayerTouchListener(this, 2)
        (binding.videoView as VLCVideoLayout).setOnTouchListener(player_touch)
        overlay.controlsLayout.setOnTouchListener(player_touch)

        overlay.btnRecord.visibility = View.VISIBLE

        overlay.btnRecord.setOnClickListener(PlayerControlListener(this, 3))
        overlay.btnSettings.setOnClickListener(this)
        overlay.btnBack.setOnClickListener(this)
        overlay.btnPlayPause.setOnClickListener(this)
        overlay.btnForward.setOnClickListener(this)
        overlay.btnRewind.setOnClickListener(this)
        overlay.btnPrevious.setOnClickListener(this)

        // Each LiveData gets its own PlayerUiUpdater mode, 0 to 3, so one class handles all four
        // flags.
        isPaused.observe(this, LiveDataObserverAdapter(2, PlayerUiUpdater(this, 0)))
        isPlaying.observe(this, LiveDataObserverAdapter(2, PlayerUiUpdater(this, 1)))
        isOverlayShown.observe(this, LiveDataObserverAdapter(2, PlayerUiUpdater(this, 2)))

        (binding.panelHolder as DrawerPanelBinding).rootContainer.setOnClickListener(PlayerControlListener(this, 4))

        AppUtils.configureSystemBars(this, (binding.videoView as VLCVideoLayout))

        overlay.btnAudioTracks.setOnClickListener(PlayerControlListener(this, 5))

        overlay.btnSubtitleTracks.setOnClickListener(PlayerControlListener(this, 6))

        val onSurfaceClick = PlayerControlListener(this, 7)
        overlay.btnPlayerSettings.setOnClickListener(onSurfaceClick)

        isLoading.observe(this, LiveDataObserverAdapter(2, PlayerUiUpdater(this, 3)))

        try {
            val vlcOptions = ArrayList<String>()
            vlcOptions.add("--no-gnutls-system-trust")

            // LibVLC has to exist before playCurrentChannel builds a Media from it. Any failure
            // here closes the activity.
            libVlc = LibVLC(this)
            mediaPlayer = MediaPlayer(libVlc)
            libVlc?.setUserAgent(prefs.getUserAgent(), prefs.getUserAgent())

            playCurrentChannel()
            
            overlay.btnPreviousItem.visibility = View.VISIBLE
            overlay.btnNextItem.visibility = View.VISIBLE
            overlay.btnEpg.visibility = View.VISIBLE
            overlay.btnChannelList.visibility = View.VISIBLE
            // Seek buttons and the info panel are hidden because this player shows live channels;
            // channel switching and EPG buttons are shown instead.
            overlay.btnForward.visibility = View.GONE
            overlay.btnRewind.visibility = View.GONE
            overlay.infoPanel.visibility = View.GONE

            overlay.progressBar.setThumb(null)
            overlay.progressBar.setOnTouchListener(SwallowTouchListener())

            overlay.btnEpg.setOnClickListener(PlayerControlListener(this, 8))
            overlay.btnChannelList.setOnClickListener(PlayerControlListener(this, 9))
        } catch (t: Throwable) {
            finish()
        }

        // Sets the listener again after the try, so it is also set up if playCurrentChannel
        // returned early.
        mediaPlayer?.setEventListener(null)
        mediaPlayer?.setEventListener(ActivityEventHandler(this, 2))

        overlay.btnPreviousItem.setOnClickListener(PlayerControlListener(this, 0))

        overlay.btnNextItem.setOnClickListener(PlayerControlListener(this, 1))

        // Keeps D-pad focus off the progress bar, which only shows EPG progress.
        overlay.progressBar.isFocusable = false

        overlay.btnPip.setOnClickListener(PlayerControlListener(this, 2))
        
        // btnPip is shown only where picture-in-picture exists: API 26+ with the system feature.
        val pipAvailable = Build.VERSION.SDK_INT >= 26 && packageManager.hasSystemFeature("android.software.picture_in_picture")
        overlay.btnPip.visibility = if (pipAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Recording is ended before the player is paused and detached; TvPlayerStopper then runs on
     * the IO dispatcher. Errors are swallowed so teardown does not crash.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            if (isRecording) stopRecording()
            mediaPlayer?.pause()
            mediaPlayer?.detachViews()
            CoroutineScope(Dispatchers.IO).launch(block = TvPlayerStopper(this, null) as suspend CoroutineScope.() -> Unit)
        } catch (t: Throwable) {
            t.toString()
        }
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
        // With controls hidden, the first centre press only shows them and focuses play/pause, and
        // it returns before the hide callbacks are reset.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !isControlsVisible()) {
            showControls()
            overlay.btnPlayPause.requestFocus()
            return true
        }

        controllerHandler.removeCallbacksAndMessages(null as Any?)
        skipControlsHide = false

        // Media and channel keys call performClick on overlay buttons, so they run exactly the
        // same listeners as taps.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            overlay.btnChannelList.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            overlay.btnPlayPause.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            mediaPlayer?.pause()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            mediaPlayer?.play()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD) {
            overlay.btnNextItem.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD) {
            overlay.btnPreviousItem.performClick()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_GUIDE) {
            overlay.btnEpg.performClick()
            return true
        } else if (!isControlsVisible() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            overlay.btnNextItem.performClick()
            handler.postDelayed(PlayerDelayedTask(this, 2), 1000L)
            return true
        } else if (!isControlsVisible() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            overlay.btnPreviousItem.performClick()
            handler.postDelayed(PlayerDelayedTask(this, 3), 1000L)
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Entering picture-in-picture hides the controls; leaving it shows them again.
     */
    public override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            hideControls()
        } else {
            showControls()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Returning from another screen always closes the settings overlay; postValue delivers the
        // change on a later main-thread pass.
        if (isOverlayShown.value == true) {
            isOverlayShown.postValue(false)
        }
        try {
            // Video views are attached on every resume, with subtitles enabled and no TextureView,
            // to match the detachViews done in onDestroy.
            mediaPlayer?.attachViews((binding.videoView as VLCVideoLayout), null, true, false)
        } catch (ignored: Throwable) {
        }
    }

    public override fun onStop() {
        super.onStop()
        try {
            // Playback pauses whenever the activity is no longer visible, and errors are ignored.
            mediaPlayer?.pause()
        } catch (ignored: Throwable) {
        }
    }

    public override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Each time the window regains focus, the controls are shown and the system bar setup is
        // applied again; losing focus hides the controls.
        if (hasWindowFocus) {
            showControls()
            AppUtils.configureSystemBars(this, (binding.videoView as VLCVideoLayout))

            // Move D-pad focus to the settings button
            val overlay = (binding.controlsHolder as PlaybackOverlayBinding)
            overlay.btnPlayPause.requestFocus()
        } else {
            hideControls()
        }
    }
}
