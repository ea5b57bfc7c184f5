/*
 * Receives dialog, permission and libVLC player callbacks, and casts its untyped target to
 * whichever activity each callback needs. onForwardToSettings and onAction cast target regardless
 * of kind; only onEvent branches on it, treating 2 as a TVPlayerActivity and any other value as a
 * VionPlayerActivity. Player events become LiveData posts on the activity and, on timed updates,
 * one-off UI work such as applying the video scale, scheduling delayed tasks and showing a quality
 * icon. Flags and timestamps kept on the activity stop that work from repeating on every
 * TimeChanged.
 */
package app.settings.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.player.ControlsHideRunnable
import app.player.PlayerDelayedTask
import app.player.PlayerHelper
import app.player.loadPlaybackLength
import app.databinding.PlaybackOverlayBinding
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer

// `kind` selects which of the implemented callbacks this instance serves.
class ActivityEventHandler(val target: Any?, val kind: Int) :
    DialogActionListener, MediaPlayer.EventListener, ForwardToSettingsCallback {

    /**
     * target must be a LoginOptionsActivity, or the cast throws; the PermissionX scope then shows
     * its go-to-settings dialog for deniedList with a localized title, message and OK label.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        val b = target as LoginOptionsActivity
        val title = b.getString(R.string.m_stop_all_task_title)
        val message = b.getString(R.string.m_stop_all_task_msg)
        scope.showForwardToSettingsDialog(deniedList, title, message, b.getString(R.string.m_ok))
    }

    override fun onEvent(event: MediaPlayer.Event) {

        when (kind) {
            2 -> {
                val b = target as TVPlayerActivity

                when (event.type) {
                    // isPlaying goes true on Buffering and false on the next TimeChanged; isPaused
                    // goes true on Playing and false on Paused or Stopped. Checking value first
                    // avoids redundant posts.
                    MediaPlayer.Event.Buffering -> if (b.isPlaying.value != true) b.isPlaying.postValue(true)
                    MediaPlayer.Event.Playing -> if (b.isPaused.value != true) b.isPaused.postValue(true)
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> b.isPaused.postValue(false)

                    // At end of stream the play state is cleared, the current media is set on the
                    // player again, the button shows the refresh icon, and PlayerDelayedTask kind
                    // 0 runs on b.handler 2000 ms later; isPaused is assigned directly rather than
                    // posted.
                    MediaPlayer.Event.EndReached -> {
                        b.isPlaying.postValue(false)
                        b.isPaused.value = false
                        val player = b.mediaPlayer
                        player?.setMedia(player.media)
                        (b.binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.setImageResource(R.drawable.btn_refresh)
                        b.handler.postDelayed(PlayerDelayedTask(b, 0), 2000)
                    }
                    // Errors only raise isLoading; the next TimeChanged lowers it again.
                    MediaPlayer.Event.EncounteredError -> b.isLoading.postValue(true)
                    MediaPlayer.Event.TimeChanged -> {
                        if (b.isPlaying.value != false) b.isPlaying.postValue(false)
                        if (b.isLoading.value != false) b.isLoading.postValue(false)

                        // skipControlsHide lets the 10-second PlayerDelayedTask kind 1 be posted
                        // once, on the first TimeChanged with the flag false, not on every update.
                        if (!b.skipControlsHide) {
                            b.controllerHandler.postDelayed(PlayerDelayedTask(b, 1), 10_000)
                            b.skipControlsHide = true
                        }

                        val now = System.currentTimeMillis()

                        // This runs at most once per controlsDelayMillis. With a delay of 1000 and
                        // lastEventTime 5000, a TimeChanged at 5400 is skipped and one at 6000
                        // tries. Scale is applied only once the track reports nonzero width and
                        // height, and then isSwitchingChannel stops further tries.
                        if (!b.isSwitchingChannel && (now - b.lastEventTime) >= b.controlsDelayMillis) {
                            b.lastEventTime = now
                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = videoTrack?.width
                            val height = videoTrack?.height

                            if (width != null && width != 0 && height != null && height != 0) {
                                PlayerHelper.applyScale(b.mediaPlayer, (b.binding.controlsHolder as PlaybackOverlayBinding).btnSettings)
                                b.isSwitchingChannel = true
                            }
                        }
                        // The same throttle applies on lastTapTime. A width over 100, for example
                        // 1920, shows the icon from PlayerHelper.qualityIcon; no track or a width
                        // of 100 or less hides the image. The flag latches only for an icon other
                        // than no_pic, so a no_pic result is retried.
                        if (!b.qualityIconShown && (now - b.lastTapTime) >= b.controlsDelayMillis) {
                            b.lastTapTime = now

                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = if (mediaPlayer != null && videoTrack != null) videoTrack.width else null

                            if (width != null && width > 100) {
                                val qualityIcon = PlayerHelper.qualityIcon(width)
                                (b.binding.controlsHolder as PlaybackOverlayBinding).closeImage.setImageResource(qualityIcon)
                                (b.binding.controlsHolder as PlaybackOverlayBinding).closeImage.visibility = View.VISIBLE

                                if (qualityIcon != R.drawable.no_pic) {
                                    b.qualityIconShown = true
                                }

                            } else {
                                (b.binding.controlsHolder as PlaybackOverlayBinding).closeImage.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 2 lands here, so target must be a VionPlayerActivity
                // whenever onEvent is registered with such a kind.
                val b = target as VionPlayerActivity
                when (event.type) {
                    MediaPlayer.Event.EndReached -> {
                        b.isPrepared.postValue(false)
                        b.isPaused.value = false

                        // When autoPlayNext is unset or true and the next-item button is visible,
                        // the handler clicks that button and returns, skipping the media reset
                        // below.
                        if (b.prefs.shared.getBoolean("autoPlayNext", true)) {
                            val next = (b.binding.controlsHolder as PlaybackOverlayBinding).btnNextItem
                            if (next.visibility == View.VISIBLE) {
                                next.performClick()
                                return
                            }
                        }
                        val player = b.mediaPlayer
                        player?.setMedia(player.media)
                        (b.binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.setImageResource(R.drawable.btn_refresh)
                    }
                    MediaPlayer.Event.Buffering -> {
                        b.isPrepared.postValue(true)
                    }
                    // positionMs receives the media length here and on LengthChanged, not the
                    // playback position.
                    MediaPlayer.Event.Playing -> {
                        b.isPaused.postValue(true)
                        b.positionMs.postValue(b.mediaPlayer?.length)
                    }
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> {
                        b.isPaused.postValue(false)
                    }
                    MediaPlayer.Event.EncounteredError -> {
                        b.isLocked.postValue(true)
                        event.esChangedType
                        event.toString()
                    }
                    MediaPlayer.Event.TimeChanged -> {
                        if (b.isPrepared.value != false) b.isPrepared.postValue(false)

                        val now = System.currentTimeMillis()
                        // seekPosition holds the last refresh time, and 0 means none yet. After a
                        // run at 10000, a TimeChanged at 10500 is skipped and one at 10800
                        // launches loadPlaybackLength in the activity's lifecycleScope.
                        if (b.seekPosition == 0L || now - b.seekPosition >= 800) {
                            b.seekPosition = now
                            b.lifecycleScope.launch {
                                loadPlaybackLength(b)
                            }
                        }

                        // hideControlsPending lets ControlsHideRunnable kind 0 be posted once, 10
                        // seconds out.
                        if (!b.hideControlsPending) {
                            b.controllerHandler.postDelayed(ControlsHideRunnable(b, 0), 10_000)
                            b.hideControlsPending = true
                        }
                        if (!b.scaleApplied && now - b.lastSeekTime >= b.controlsHideDelayMs) {
                            b.lastSeekTime = now
                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = videoTrack?.width
                            val height = videoTrack?.height

                            if (width != null && width != 0 && height != null && height != 0) {
                                PlayerHelper.applyScale(b.mediaPlayer, (b.binding.controlsHolder as PlaybackOverlayBinding).btnSettings)
                                b.scaleApplied = true
                            }
                        }

                    }
                    MediaPlayer.Event.LengthChanged -> {
                        b.positionMs.postValue(b.mediaPlayer?.length)
                    }
                }
            }
        }

    }

    /**
     * Serves as the multi-screen dialog's confirm listener: the dialog is dismissed before
     * ChooseMultiScreenActivity starts from target, which must be a TvSettingsActivity.
     */
    override fun onAction(dialog: AlertDialogBuilder) {
        dialog.dismiss()
        AppUtils.startActivityWithExtras(target as TvSettingsActivity, ChooseMultiScreenActivity::class.java)
    }

}
