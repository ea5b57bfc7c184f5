package app.settings.ui

import android.os.RemoteException
import android.view.Surface
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.EventSnapshot
import app.analytics.EventTime
import app.callbacks.LoadDetails
import app.callbacks.VideoQualities
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.extras.ExtraArgs
import app.media.EventSink
import app.media.ItemRef
import app.media.MediaItemEntry
import app.media.PlayerCommands
import app.permission.StatusListener
import app.callbacks.ResultCallback
import app.playback.ListenerRegistration
import app.playback.PlaybackEngine
import app.player.ControlsHideRunnable
import app.player.PlayerDelayedTask
import app.player.PlayerHelper
import app.player.loadPlaybackLength
import app.databinding.PlaybackOverlayBinding
import app.request.RequestTarget
import app.session.ActionResultHandler
import app.session.CallbackHolder
import app.session.ConnectionRecord
import app.session.ControllerKey
import app.session.EmptyResult
import app.session.PlayerController
import app.session.PlayerSnapshot
import app.session.ResultHolder
import app.session.SessionBinderHolder
import app.session.SessionCommands
import app.session.SessionInfo
import app.session.SessionListener
import app.session.SessionObserver
import app.session.SessionState
import app.session.SessionStub
import app.session.SessionStubState
import app.session.SessionUtils
import app.ui.AppUtils
import app.util.ListenerRunner
import app.util.Logger
import app.util.ResultListener
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import java.io.IOException
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer

// `kind` selects which of the implemented callbacks this instance serves.
class ActivityEventHandler(val target: Any?, val kind: Int) :
    DialogActionListener, StatusListener, MediaPlayer.EventListener, ResultListener,
    SessionListener, SessionObserver, ActionResultHandler, ListenerRunner {

    /**
     * This constructor always uses kind 19 and ignores args.
     */
    constructor(target: RequestTarget, args: ExtraArgs) : this(target, 19)

    override fun attachSurface(state: Any?) {
        // The player is reset and released before the new output is attached. A null surface
        // passes 0 for both sizes, and a real surface passes -1.
        val wrapper = state as SessionState
        val t = target as Surface?
        wrapper.checkState()
        val n = wrapper.player as PlaybackEngine
        n.reset()
        n.release()
        n.setVideoOutput(t)
        val size = if (t == null) 0 else -1
        n.setSurfaceSize(size, size)
    }

    @Throws(RemoteException::class)
    override fun notifyCallback(sink: CallbackHolder, listener: Int) {
        sink.sendCommands(listener, target as PlayerCommands)
    }

    override fun showMessage(scope: ResultCallback, vTag: ArrayList<*>) {
        val b = target as LoginOptionsActivity
        val title = b.getString(R.string.m_stop_all_task_title)
        val message = b.getString(R.string.m_stop_all_task_msg)
        scope.show(vTag, title, message, b.getString(R.string.m_ok))
    }

    override fun onEvent(event: MediaPlayer.Event) {

        // Kind 2 drives TVPlayerActivity, and every other kind drives VionPlayerActivity.
        when (kind) {
            2 -> {
                val b = target as TVPlayerActivity

                when (event.type) {
                    // A value is posted only when it differs from the current one, which avoids
                    // redundant observer updates.
                    MediaPlayer.Event.Buffering -> if (b.isPlaying.value != true) b.isPlaying.postValue(true)
                    MediaPlayer.Event.Playing -> if (b.isPaused.value != true) b.isPaused.postValue(true)
                    MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> b.isPaused.postValue(false)

                    MediaPlayer.Event.EndReached -> {
                        b.isPlaying.postValue(false)
                        // Unlike the posts around it, this is set synchronously, so it must run on
                        // the main thread.
                        b.isPaused.value = false
                        val player = b.mediaPlayer
                        player?.setMedia(player.media)
                        (b.binding.controlsHolder as PlaybackOverlayBinding).btnSettings.setImageResource(R.drawable.btn_refresh)
                        b.handler.postDelayed(PlayerDelayedTask(b, 0), 2000)
                    }
                    MediaPlayer.Event.EncounteredError -> b.isLoading.postValue(true)
                    MediaPlayer.Event.TimeChanged -> {
                        if (b.isPlaying.value != false) b.isPlaying.postValue(false)
                        if (b.isLoading.value != false) b.isLoading.postValue(false)

                        // The controls-hide task is scheduled once, 10 s after the first tick; the
                        // flag stops every later tick from rescheduling it.
                        if (!b.skipControlsHide) {
                            b.controllerHandler.postDelayed(PlayerDelayedTask(b, 1), 10_000)
                            b.skipControlsHide = true
                        }

                        val now = System.currentTimeMillis()

                        // This runs at most once per controlsDelayMillis. Scale is applied once
                        // the track reports a nonzero width and height, and then the flag stops
                        // further checks. Example: with a 500 ms delay, ticks at 0, 200 and 600
                        // check only at 0 and 600.
                        if (!b.isSwitchingChannel && (now - b.lastEventTime) >= b.controlsDelayMillis) {
                            b.lastEventTime = now
                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = videoTrack?.width
                            val height = videoTrack?.height

                            if (width != null && width != 0 && height != null && height != 0) {
                                PlayerHelper.applyScale(b.mediaPlayer, (b.binding.controlsHolder as PlaybackOverlayBinding).btnRewind)
                                b.isSwitchingChannel = true
                            }
                        }
                        if (!b.qualityIconShown && (now - b.lastTapTime) >= b.controlsDelayMillis) {
                            b.lastTapTime = now

                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = if (mediaPlayer != null && videoTrack != null) videoTrack.width else null

                            // Widths of 100 or less hide the icon. The icon stays retryable while
                            // qualityIcon returns no_pic.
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
                val b = target as VionPlayerActivity
                when (event.type) {
                    MediaPlayer.Event.EndReached -> {
                        b.isPrepared.postValue(false)
                        b.isPaused.value = false

                        // autoPlayNext defaults to true. The next control is clicked only when
                        // visible, and the return skips the reset below.
                        if (b.prefs.shared.getBoolean("autoPlayNext", true)) {
                            val next = (b.binding.controlsHolder as PlaybackOverlayBinding).btnSubtitles
                            if (next.visibility == View.VISIBLE) {
                                next.performClick()
                                return
                            }
                        }
                        val player = b.mediaPlayer
                        player?.setMedia(player.media)
                        (b.binding.controlsHolder as PlaybackOverlayBinding).btnSettings.setImageResource(R.drawable.btn_refresh)
                    }
                    MediaPlayer.Event.Buffering -> {
                        b.isPrepared.postValue(true)
                    }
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
                        // A seekPosition of 0 means no check has been made yet; otherwise this
                        // runs at most once per 800 ms.
                        if (b.seekPosition == 0L || now - b.seekPosition >= 800) {
                            b.seekPosition = now
                            b.lifecycleScope.launch {
                                loadPlaybackLength(b)
                            }
                        }

                        if (!b.hideControlsPending) {
                            b.controllerHandler.postDelayed(ControlsHideRunnable(b, 0), 10_000)
                            b.hideControlsPending = true
                        }
                        // Same throttled one-time scale step as the TV branch, but gated by
                        // scaleApplied.
                        if (!b.scaleApplied && now - b.lastSeekTime >= b.controlsHideDelayMs) {
                            b.lastSeekTime = now
                            val mediaPlayer = b.mediaPlayer
                            val videoTrack = mediaPlayer?.currentVideoTrack
                            val width = videoTrack?.width
                            val height = videoTrack?.height

                            if (width != null && width != 0 && height != null && height != 0) {
                                PlayerHelper.applyScale(b.mediaPlayer, (b.binding.controlsHolder as PlaybackOverlayBinding).btnRewind)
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

    override fun onConnected(stub: PlayerController) {
        val binder = stub.sessionBinder
        val a = stub.owner
        // An existing binder means a result was already handled, so a repeat releases the
        // controller instead of connecting twice.
        if (binder != null) {
            Logger.warn(
                "MCImplBase",
                "Cannot be notified about the connection result many times. Probably a bug or malicious app."
            )
            a.release()
            return
        }
        val record = target as ConnectionRecord
        stub.sessionBinder = record.sessionBinder
        stub.sessionCommands = record.sessionCommands
        stub.sessionPlayerCommands = record.sessionPlayerCommands
        stub.playerCommands = record.playerCommands
        // Available commands are only those present in both the session player commands and the
        // player commands.
        val commands = PlayerController.intersect(stub.sessionPlayerCommands, stub.playerCommands)
        stub.availableCommands = commands
        stub.playerInfo = SessionUtils.resolveState(record.playerInfo, stub.sessionCommands, commands)
        stub.extras = record.extras

        // If linkToDeath fails, the remote side is already gone, so the controller is released and
        // never notified as connected.
        try {
            record.sessionBinder.asBinder().linkToDeath(stub.deathRecipient, 0)
        } catch (e: RemoteException) {
            a.release()
            return
        }
        val token = stub.token
        val uid = token.info.uid()
        val packageName = token.info.packageName()

        SessionInfo(
            uid,
            record.version,
            record.interfaceVersion,
            packageName,
            record.sessionBinder,
            record.tokenExtras
        )
        a.notifyConnected()
    }

    override fun onAction(dialog: AlertDialogBuilder) {
        dialog.dismiss()
        AppUtils.startActivityWithExtras(target as TvSettingsActivity, ChooseMultiScreenActivity::class.java)
    }

    override fun onExecute(service: SessionStubState?, controller: ControllerKey, id: Int): Any? {
        return when (kind) {
            // Kind 14 wraps a single item in a list, and kind 15 passes the list as given.
            14 -> service!!.setItems(controller, ImmutableList.of(target as MediaItemEntry))
            15 -> service!!.setItems(controller, target as ImmutableList<MediaItemEntry>)
            // A released service returns an already-completed future without attaching or
            // replying.
            17 -> if (service!!.isReleased()) Futures.immediateVoidFuture() else {
                val s = service.session
                (target as SessionBinderHolder).attach(s, controller)
                SessionStub.sendResult(controller, id, EmptyResult(0))
                Futures.immediateVoidFuture()
            }
            else -> {
                if (service == null) {
                    val res = ResultHolder(controller, id, 0)
                    SessionStub.dispatch(null, controller, id, target as ActionResultHandler, res)
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
        }
    }


    override fun invoke(p1: Any?) {

        // Kinds 4, 6 and 7 forward the item, state or list to the sink; 9 copies the load type;
        // every other kind except 10 reads the playback state from the session holder.
        when (kind) {
            4 -> (p1 as EventSink).onItemChanged(target as ItemRef)
            6 -> (p1 as EventSink).onStateChanged((target as ListenerRegistration).engine.playbackState)
            7 -> (p1 as EventSink).onListChanged(target as List<*>)
            9 -> {
                val builder = p1 as EventSnapshot
                builder.loadType = (target as VideoQualities).type
            }
            10 -> {
                p1 as EventSnapshot
            }
            else -> {
                (p1 as EventSink).onStateChanged(((target as SessionCommands).holder.state as PlayerSnapshot).playbackState)
            }

        }

    }

    /**
     * Only data is kept, as the target, with kind 9; the other arguments are dropped.
     */
    constructor(
        eventTime: EventTime,
        loadDetails: LoadDetails,
        data: VideoQualities,
        error: IOException,
        canceled: Boolean
    ) : this(data, 9)

    /**
     * Only value is kept, with kind 10.
     */
    constructor(eventTime: EventTime, value: Any?, time: Long) : this(value, 10)

}
