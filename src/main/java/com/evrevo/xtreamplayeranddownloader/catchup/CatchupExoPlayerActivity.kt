/*
 * Plays one catch-up stream with Media3's ExoPlayer. onCreate binds two seek buttons, an image, a
 * progress bar, a PlayerView and a PlayerControlView. It reads title and link from the intent into
 * mediaItem and wires the touch, controls-visibility and seek listeners. The player is built
 * lazily by initPlayer in whichever of onStart or onResume first finds player null. After that the
 * lifecycle callbacks toggle playWhenReady in pairs chosen by Util.SDK_INT, and onDestroy releases
 * the player.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import viewbinding.ActivityAboutPackCustomTrialBinding
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.catchup.CatchupStream
import app.catchup.PlayerControlsVisibilityListener
import app.catchup.PlaybackHolder
import app.catchup.PlayerTouchListener
import app.catchup.SeekClickListener
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.UiEventHandler
import app.ui.UrlResolver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings

class CatchupExoPlayerActivity : BaseActivity2() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding

    /**
     * Null until initPlayer runs, and set back to null in onDestroy after release.
     */
    var player: ExoPlayer? = null
    /**
     * Set in onCreate only when the extras contain link; initPlayer needs it and its link to be
     * non-null.
     */
    var mediaItem: CatchupStream? = null
    var isPrepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558437, null, false)
        // Bind the layout's views; a missing one fails with its resource name
        var missingId = 2131361977
        val firstButton = ViewBindings.findChildViewById<View>(view, 2131361977) as ImageButton?
        if (firstButton != null) {
            missingId = 2131362019
            val secondButton = ViewBindings.findChildViewById<View>(view, 2131362019) as ImageButton?
            if (secondButton != null) {
                missingId = 2131362421
                if (ViewBindings.findChildViewById<View>(view, 2131362421) as ImageView? != null) {
                    missingId = 2131362652
                    val progressBar = ViewBindings.findChildViewById<View>(view, 2131362652) as ProgressBar?
                    if (progressBar != null) {
                        missingId = 2131362671
                        val playerView = ViewBindings.findChildViewById<View>(view, 2131362671) as PlayerView?
                        if (playerView != null) {
                            missingId = 2131362918
                            val controlView = ViewBindings.findChildViewById<View>(view, 2131362918) as PlayerControlView?
                            if (controlView != null) {
                                binding = ActivityAboutPackCustomTrialBinding(
                                    view as FrameLayout,
                                    firstButton,
                                    secondButton,
                                    progressBar,
                                    playerView,
                                    controlView,
                                    2
                                )
                                setContentView(binding.root as FrameLayout)

                                // Without extras or a link key, onCreate returns before mediaItem
                                // and the view listeners are set up.
                                val extras = intent.extras ?: return
                                val item = if (extras.containsKey("link"))
                                    CatchupStream(
                                        extras.getString("title"),
                                        extras.getString("link")
                                    ) else return

                                mediaItem = item

                                // Applied once here and again in onWindowFocusChanged each time
                                // focus returns.
                                AppUtils.configureSystemBars(this, binding.video as PlayerView)
                                (binding.video as PlayerView).setOnTouchListener(PlayerTouchListener(this, 0))
                                (binding.view as PlayerControlView).addVisibilityListener(PlayerControlsVisibilityListener(this))

                                (binding.backward as ImageButton).setOnClickListener(SeekClickListener(this, 0))
                                (binding.forward as ImageButton).setOnClickListener(SeekClickListener(this, 1))
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) AppUtils.configureSystemBars(this, binding.video as PlayerView)
    }

    override fun onStart() {
        super.onStart()
        // For Util.SDK_INT >= 24 the player is set up here and paused in onStop; below that in onResume
        // and onPause. The null check creates one in whichever callback runs first.
        if (player == null) initPlayer() else if (Util.SDK_INT >= 24) player?.playWhenReady = true
    }

    override fun onResume() {
        super.onResume()
        if (player == null) initPlayer() else if (Util.SDK_INT < 24) player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume for Util.SDK_INT < 24.
        if (Util.SDK_INT < 24) player?.playWhenReady = false
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart for Util.SDK_INT >= 24.
        if (Util.SDK_INT >= 24) player?.playWhenReady = false
    }

    /**
     * The player is paused and released before super.onDestroy; nulling the field turns later
     * player?. calls into no-ops.
     */
    override fun onDestroy() {
        player?.playWhenReady = false
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // DPAD_CENTER is consumed only when isFullyVisible() reports false; otherwise the key goes to the
        // default handling.
        if (!(binding.view as PlayerControlView).isFullyVisible() && keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            (binding.view as PlayerControlView).show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a new ExoPlayer and attaches it to both the PlayerView and the controller. It starts
     * resolving the stream link on the IO dispatcher, passes the result to a UiEventHandler
     * wrapping the player, and registers a PlaybackHolder listener. Callers invoke it only while
     * player is null, so the activity holds one player at a time.
     */
    fun initPlayer() {
        val cPlayer = ExoPlayer.Builder(this).build()
        (binding.video as PlayerView).player = cPlayer

        val link = mediaItem?.link
        (binding.view as PlayerControlView).player = cPlayer

        // This statement exists for the !! check, which throws before any resolution starts if
        // mediaItem or its link is null.
        link!!
        val uiEventHandler = UiEventHandler(cPlayer, 2)
        // Resolve the stream link off the main thread and hand it to the player
        CoroutineScope(Dispatchers.IO).launch { UrlResolver(link) { uiEventHandler(it) }.resolve() }

        // PlaybackHolder receives the activity and the player, so its callbacks can reach both.
        val listener = PlaybackHolder(this, cPlayer, 0)
        cPlayer.addListener(listener)
        // Assigned last, so the lifecycle callbacks see a non-null player only after its views and
        // listeners are set up.
        player = cPlayer
    }

    companion object {
        const val DEFAULT_ITEM_TYPE = 0
    }
}
