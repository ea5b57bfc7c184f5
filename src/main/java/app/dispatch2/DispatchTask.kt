package app.dispatch2

import app.adapters.CategoryAdapter
import app.catchup.CatchupDummy
import app.catchup.CatchupPagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.databinding.CardItemBinding
import app.ui.SecondaryViewHolder
import app.radioplayer.RadioPlayerListener
import app.radio.StationsPlayerLoader
import androidx.core.content.res.ResourcesCompat.FontCallback as FontRetrievalListener
import com.evrevo.xtreamplayeranddownloader.catchup.ProgramsCatchupActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.evrevo.xtreamplayeranddownloader.settings.LanguagesActivity
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import android.graphics.Typeface
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import egcodes.com.speedtest.MainActivity
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.media3.session.MediaController
/* Used only by the branches left out above:
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import app.analytics.AnalyticsEventDummy
import app.bridge.ActivityHolder
import app.callbacks.MultiCallbackAdapter
import app.callbacks.PlayerSourceHolder
import app.callbacks.SeekSkippingTimeline
import app.compat.TokenController
import app.errors.PlaybackRateException
import app.media.ReleasableRunnable
import app.playback.PlaybackHolder
import app.player.ArrayTimeline
import app.player.HandlerMessage
import app.player.MessageDeliveryException
import app.player.PeriodHolder
import app.player.PlayerCore
import app.player.PlayerEventRecord
import app.player.SettingsEvent
import app.player.UpdateInfo
import app.renderer.PlaybackRecord
import app.renderer.PlaybackRunnable
import app.renderer.PlayerProvider
import app.scanner.BarcodeResultHolder
import app.scanner.BarcodeScanner
import app.seeking.FixedPositionClock
import app.seeking.TimeSource
import app.session.DeferredPlayer
import app.session.MediaControllerBridge
import app.session.MediaSessionHolder
import app.sources.IntCallbackHolder
import app.support.AsyncHandlerFactory
import app.support.DelayedInitRunnable
import app.support.ErrorCallbackAdapter
import app.timeline.MediaTimeline
import app.timeline.PlayerSettings
import app.util.Checks
import app.util.IntSupplier
import app.video.VideoSurfaceHolder
import app.youtube.PlaybackQuality
import app.youtube.PlaybackState
import app.youtube.YouTubePlayerWrapper
import com.google.common.cache.RemovalListeners
import com.google.zxing.ResultMetadataType
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.Surface
import android.webkit.WebView
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.Arrays
*/

/**
 * Runs one of several small tasks, picked by [eventType], on [owner] with [payload].
 */
class DispatchTask(val eventType: Int, val owner: Any?, val payload: Any?) : Runnable {
        /**
         * Each branch casts owner and payload to the types it expects, so a mismatched pair throws
         * ClassCastException. Any eventType not listed, including negatives, falls through to the
         * media session branch.
         */
        override fun run() {
            when (eventType) {
                0 -> {
                    val activity = owner as MainActivity
                    // The toast appears only on failure. The button is re-enabled and relabelled
                    // in both cases.
                    if (activity.connectionFailed) {
                        Toast.makeText(activity, "No Connection...", 1).show()
                    }
                    val button = payload as Button
                    button.isEnabled = true
                    button.setTextSize(16.0f)
                    button.text = "Restart Test"
                }
                1 -> {
                    val fontRetrievalListener = owner as FontRetrievalListener
                    val frlTypeface = payload as Typeface
                    fontRetrievalListener.onFontRetrieved(frlTypeface)
                }
                2 -> {
                    /* Left out (README): copy of media3 ProgressiveMediaPeriod.setSeekMap; its fields have no public API
                    val sourceHolder = owner as PlayerSourceHolder
                    val newTimeline = payload as TimeSource?
                    // -9223372036854775807L marks an unset duration
                    sourceHolder.timeSource = when (sourceHolder.headers) {
                        null -> newTimeline!!
                        else -> FixedPositionClock(-9223372036854775807L)
                    }
                    // newTimeline is dereferenced here even when headers replaced it above, so a
                    // null payload throws in both cases. The wrapper is added only when the new
                    // timeline has no duration but the holder already knows one.
                    if (newTimeline!!.durationUs() == -9223372036854775807L && sourceHolder.durationUs != -9223372036854775807L) {
                        sourceHolder.timeSource = SeekSkippingTimeline(sourceHolder, sourceHolder.timeSource)
                    }
                    var resetPosition: Boolean? = null
                    // The body runs once, because both branches break.
                    while (true) {
                        // Read after any wrapping, so the stored duration is the one the wrapper
                        // reports.
                        sourceHolder.durationUs = sourceHolder.timeSource.durationUs()
                        // resetPosition is true only when the length is not known and the new
                        // timeline's duration is unset. live and dataType both follow from it.
                        resetPosition = when (sourceHolder.lengthKnown || newTimeline.durationUs() != -9223372036854775807L) {
                            true -> false
                            else -> true
                        }
                        sourceHolder.live = when (resetPosition) {
                            true -> true
                            else -> false
                        }
                        sourceHolder.dataType = when (resetPosition) {
                            true -> 7
                            else -> 1
                        }
                        sourceHolder.listener.onSourceInfoRefreshed(sourceHolder.durationUs, newTimeline.isSeekable(), sourceHolder.live)
                        when (sourceHolder.prepared) {
                            true -> {
                                break
                            }
                            else -> {
                                // The first refresh before preparation also completes the prepare
                                // step.
                                sourceHolder.maybeFinishPrepare()
                                break
                            }
                        }
                    }
                    */
                }
                3 -> {
                    /* Left out (README): copy of profileinstaller's installAfterDelay; writeInBackground is private
                    // API 28 and above use AsyncHandlerFactory on the main looper. Older levels
                    // fall back to a plain Handler.
                    val mainHandler =
                        when (Build.VERSION.SDK_INT) {
                            in 28..Int.MAX_VALUE -> AsyncHandlerFactory.create(Looper.getMainLooper())
                            else -> Handler(Looper.getMainLooper())
                        }
                    // Math.max(1000, 1) is always 1000, so the jitter is 0–999 ms and the delay
                    // falls between 5000 and 5999 ms.
                    val random = Random().nextInt(Math.max(1000, 1))
                    mainHandler.postDelayed(DelayedInitRunnable(payload as Context?, 0), (5000 + random).toLong())
                    */
                }
                4 -> {
                    /* Left out (README): copy of media3 ExoPlayerImpl internals (listener set, settings field); no public API
                    val playbackHolder = owner as PlaybackHolder
                    val playerImplListenerEvent = payload as PlayerSettings
                    val exoPlayerImpl = playbackHolder.listener.player
                    // Settings are stored on the player before the event is sent, so listeners
                    // that read the player see the new value.
                    exoPlayerImpl.playerSettings = playerImplListenerEvent
                    exoPlayerImpl.listeners.sendEvent(25, SettingsEvent(playerImplListenerEvent))
                    */
                }
                5 -> {
                    /* Left out (README): copy of media3 ExoPlayerImpl analytics dispatch; no public API
                    val analytics = owner as PlaybackHolder
                    val playerEventRecord = payload as PlayerEventRecord
                    synchronized(playerEventRecord) {
                    }
                    val listenerReg = analytics.listener
                    val analyticsCollector = listenerReg.player.analyticsCollector
                    // The event time is taken for the period that is current at the moment this
                    // runs.
                    val eventTime = analyticsCollector.generateEventTime(analyticsCollector.queueTracker.currentPeriodId)
                    analyticsCollector.sendEvent(
                        eventTime,
                        1020,
                        MultiCallbackAdapter(
                            eventTime,
                            playerEventRecord,
                            27
                        )
                    )
                    */
                }
                6 -> {
                    /* Left out (README): copy of media3 SphericalGLSurfaceView surface swap; its fields are private
                    val videoSurfaceHolder = owner as VideoSurfaceHolder
                    // The old texture and surface are captured before being replaced. They are
                    // released only after every listener has been switched to the new surface, so
                    // no player keeps an output that was already released.
                    val previousSurfaceTexture = videoSurfaceHolder.surfaceTexture
                    val previousSurface = videoSurfaceHolder.surface
                    val newSurfaceTexture = payload as SurfaceTexture
                    val newSurface = Surface(newSurfaceTexture)
                    videoSurfaceHolder.surfaceTexture = newSurfaceTexture
                    videoSurfaceHolder.surface = newSurface
                    for (videoSurfaceListener in videoSurfaceHolder.listeners) {
                        videoSurfaceListener.player.setVideoOutput(newSurface)
                    }
                    previousSurfaceTexture?.release()
                    previousSurface?.release()
                    */
                }
                7 -> {
                    /* Left out (README): copy of zxing-android-embedded CaptureManager.returnResult; getBarcodeImagePath and closeAndFinish are not public
                    val holder = (owner as ErrorCallbackAdapter).delegate as BarcodeScanner
                    val returnBarcodeImagePath = holder.returnBarcodeImagePath
                    val barcodeResultHolder = payload as BarcodeResultHolder
                    val activity = holder.activity
                    val barcodeImagePath =
                        when (returnBarcodeImagePath) {
                            true -> {
                                val rawResult = barcodeResultHolder.sourceData
                                val width = rawResult.image.width
                                val height = rawResult.image.height
                                val yuvImage =
                                    YuvImage(
                                        barcodeResultHolder.sourceData.image.data,
                                        rawResult.imageFormat,
                                        width,
                                        height,
                                        null as IntArray?
                                    )
                                val baos = ByteArrayOutputStream()
                                val rect = Rect(0, 0, width, height)
                                // The YUV frame is compressed to JPEG at quality 90, then decoded
                                // with inSampleSize 2 at half width and half height. For example,
                                // a 1920×1080 frame becomes a 960×540 bitmap.
                                yuvImage.compressToJpeg(rect, 90, baos)
                                val compressedImage = baos.toByteArray()
                                val options =
                                    BitmapFactory.Options()
                                options.inSampleSize = 2
                                val bitmap = BitmapFactory.decodeByteArray(
                                    compressedImage,
                                    0,
                                    compressedImage.size,
                                    options
                                )
                                // Rotation is applied only when nonzero, which skips the extra
                                // bitmap copy for upright frames.
                                val rotationCorrection = rawResult.rotation
                                val workingBitmap =
                                    when (rotationCorrection != 0) {
                                        true -> {
                                            val matrix =
                                                Matrix()
                                            matrix.postRotate(rotationCorrection.toFloat())
                                            Bitmap.createBitmap(
                                                bitmap,
                                                0,
                                                0,
                                                bitmap.width,
                                                bitmap.height,
                                                matrix,
                                                false
                                            )
                                        }
                                        else -> bitmap
                                    }
                                // If the temp file cannot be written, the path becomes null. The
                                // scan result is still returned, just without an image path.
                                try {
                                    val bitmapFile =
                                        File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                                    val fos = FileOutputStream(bitmapFile)
                                    workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                    fos.close()
                                    bitmapFile.absolutePath
                                } catch (ioe: IOException) {
                                    Log.w(
                                        "l",
                                        "Unable to create temporary file and store bitmap! $ioe"
                                    )
                                    null
                                }
                            }
                            else -> null
                        }
                    val intent =
                        Intent("com.google.zxing.client.android.SCAN")
                    intent.addFlags(524288)
                    intent.putExtra(
                        "SCAN_RESULT",
                        barcodeResultHolder.result.text
                    )
                    intent.putExtra(
                        "SCAN_RESULT_FORMAT",
                        barcodeResultHolder.result.barcodeFormat.toString()
                    )
                    val rawBytes = barcodeResultHolder.result.rawBytes
                    // Raw bytes are attached only when present and non-empty.
                    if (rawBytes != null && rawBytes.size > 0) {
                        intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                    }
                    val metadata: Map<ResultMetadataType, Any>? =
                        barcodeResultHolder.result.resultMetadata
                    if (metadata != null) {
                        if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                            intent.putExtra(
                                "SCAN_RESULT_UPC_EAN_EXTENSION",
                                metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                            )
                        }
                        val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                        if (orientation != null) {
                            intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                        }
                        val ecLevel =
                            metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                        if (ecLevel != null) {
                            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                        }
                        val byteSegments =
                            metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
                        if (byteSegments != null) {
                            // Segments are numbered from 0 in iteration order, so they become
                            // SCAN_RESULT_BYTE_SEGMENTS_0, _1, and so on. Each element must be a
                            // ByteArray.
                            var i = 0
                            val array = byteSegments as Iterable<ByteArray>
                            for (byteSegment in array) {
                                intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
                                i++
                            }
                        }
                    }
                    when (barcodeImagePath) {
                        null -> null
                        else -> intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
                    }
                    activity.setResult(-1, intent)
                    // The result is set before closing, so it is already in place when the
                    // activity finishes.
                    holder.closeAndFinish()
                    */
                }
                8 -> {
                    /* Left out (README): copy of android-youtube-player YouTubePlayerBridge callback; its owner field is private
                    val stateChange = owner as YouTubePlayerWrapper
                    val playbackRate = payload as PlaybackState?
                    val playerView = stateChange.playerView
                    // payload is dereferenced only inside the loop, so a null value throws only
                    // when there is at least one listener.
                    for (listener in playerView.getListeners()) {
                        listener.onPlaybackRateChange(playerView.getInstance(), playbackRate!!)
                    }
                    */
                }
                9 -> {
                    /* Left out (README): copy of android-youtube-player YouTubePlayerBridge callback; its owner field is private
                    val videoIdChange = owner as YouTubePlayerWrapper
                    val videoId = payload as String?
                    val playerView = videoIdChange.playerView
                    for (listener in playerView.getListeners()) {
                        listener.onVideoId(playerView.getInstance(), videoId!!)
                    }
                    */
                }
                10 -> {
                    /* Left out (README): copy of android-youtube-player YouTubePlayerBridge callback; its owner field is private
                    val qualityChange = owner as YouTubePlayerWrapper
                    val playbackQuality = payload as PlaybackQuality?
                    val playerView = qualityChange.playerView
                    for (listener in playerView.getListeners()) {
                        listener.onPlaybackQualityChange(playerView.getInstance(), playbackQuality!!)
                    }
                    */
                }
                11 -> {
                    val holder = owner as ProgramsCatchupActivity
                    val adapter = payload as CatchupPagerAdapter?
                    ProgramsCatchupActivity.INITIAL_TAB
                    // Any failure, including a null adapter, is swallowed, and the pager is left
                    // as it was. Otherwise it selects the last page, for example index 4 of 5
                    // items.
                    runCatching {
                        (holder.binding.actionLayout as ViewPager).currentItem =
                            adapter!!.items.size - 1
                    }
                }
                12 -> {
                    /* Left out (README): copy of android-youtube-player WebViewYouTubePlayer.setPlaybackRate (callers use the public YouTubePlayer.setPlaybackRate)
                    // The rate is chosen by the enum's position
                    (owner as WebView).loadUrl(
                        "javascript:setPlaybackRate(" + when ((payload as PlaybackState).ordinal) {
                            // Float.toString gives values such as "1.0" or "0.25", so ordinal 2
                            // produces "javascript:setPlaybackRate(0.5)". Ordinals 0 and 3 both
                            // map to 1.0. Any ordinal above 5 throws PlaybackRateException.
                            0 -> 1f
                            1 -> 0.25f
                            2 -> 0.5f
                            3 -> 1f
                            4 -> 1.5f
                            5 -> 2f
                            else -> throw PlaybackRateException(9)
                        }.toString() + ')'
                    )
                    */
                }
                13 -> {
                    /* Left out (README): copy of Room MultiInstanceInvalidationClient internals; package-private
                    `MultiInstanceInvalidationClient$callback$1`.N0(
                        owner as MultiInstanceInvalidationClient,
                        payload as Array<String?>
                    )
                    */
                }
                14 -> {
                    /* Left out (README): copy of Room TransactionExecutor internals; package-private
                    TransactionExecutor.a(owner as Runnable, payload as TransactionExecutor)
                    */
                }
                15 -> {
                    /* Left out (README): copy of datatransport JobInfoSchedulerService internals; no public API
                    JobInfoSchedulerService.a(owner as JobInfoSchedulerService, payload as JobParameters)
                    */
                }
                16 -> {
                    (owner as RemovalListener<Any?, Any?>).onRemoval(
                        payload as RemovalNotification<Any?, Any?>
                    )
                }
                17 -> {
                    val holder = owner as SecondaryViewHolder
                    holder.binding.innerLayout.requestFocus()
                    val position = holder.absoluteAdapterPosition
                    // Skips holders that are not bound to a position. The upper bound is checked
                    // against the adapter's current item count. Focus is requested even when no
                    // click is dispatched.
                    if (position > -1) {
                        val adapter = payload as CategoryAdapter?
                        if (position < adapter!!.items.size) {
                            adapter.onCategoryClick.invoke(adapter.items[holder.absoluteAdapterPosition])
                        }
                    }
                }
                18 -> {
                    /* Left out (README): copy of a library's serial-executor task (ReleasableRunnable); its release() is internal
                    // r is released after s runs, whether s succeeds or throws, and then the
                    // failure is rethrown. A null s throws inside runCatching, so r is still
                    // released first.
                    val r = owner as ReleasableRunnable
                    val s = payload as Runnable?
                    runCatching {
                        s!!
                        s.run()
                    }.also { r.release() }
                        .onFailure { throw it }
                        .getOrThrow()
                    */
                }
                19 -> {
                    RadioCatsActivity.UNSET
                    val player = (owner as ListenableFuture<*>).get() as MediaController
                    // Nothing is shown until the player has a current item. The container is
                    // cleared before the new card is added, so only one card is ever shown. Each
                    // run adds another listener.
                    when (player.currentMediaItem) {
                        null -> null
                        else -> {
                            val activity = payload as RadioCatsActivity?
                            val binding =
                                CardItemBinding.inflateCard(
                                    activity!!.layoutInflater,
                                    activity.binding.frameLayout as FrameLayout
                                )
                            (activity.binding.frameLayout as FrameLayout).removeAllViews()
                            (activity.binding.frameLayout as FrameLayout).addView(binding.root as RelativeLayout)
                            activity.mediaController = player
                            activity.updateNowPlaying(
                                player,
                                binding
                            )
                            player.addListener(
                                CatchupDummy(
                                    activity,
                                    binding,
                                    1
                                )
                            )
                        }
                    }
                }
                20 -> {
                    val ref = owner as ListenableFuture<*>
                    val j = RadioPlayerActivity.DEFAULT_INDEX
                    Objects.toString(ref.get())
                    val mediaController = ref.get() as MediaController
                    val activity = payload as RadioPlayerActivity?
                    activity!!.mediaController = mediaController
                    val handoffPlayer = ref.get() as MediaController
                    activity.updateNowPlaying(activity.mediaController!!)
                    handoffPlayer.addListener(RadioPlayerListener(activity, 1))
                    if (activity.intent.getBooleanExtra("launchingWithIntentToPlay", false)) {
                        // Works on a copy, so later changes to StationsActivity.cachedStations do not
                        // affect this playback.
                        val stationList = mutableListOf<RadioStation>()
                        stationList.addAll(StationsActivity.cachedStations)
                        val selectedPosition = StationsActivity.selectedIndex
                        stationList.isEmpty()
                        stationList.size
                        when {
                            // Nothing is played for an empty list. For 161 or more stations, only
                            // the selected station is played directly. For 1 to 160 stations,
                            // loading is handed to a background coroutine. selectedPosition must
                            // index into the list.
                            stationList.isEmpty() || stationList.size >= 161 -> {
                                when (stationList.isEmpty()) {
                                    true -> null
                                    else -> {
                                        activity.setBufferingVisible(true)
                                        val item = activity.toMediaItem(stationList[selectedPosition])
                                        when (item) {
                                            null -> null
                                            else -> {
                                                handoffPlayer.stop()
                                                handoffPlayer.setMediaItems(mutableListOf(item))
                                                handoffPlayer.prepare()
                                                handoffPlayer.play()
                                                activity.setControlsEnabled(false)
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                                activity.setBufferingVisible(false)
                                CoroutineScope(Dispatchers.IO).launch {
                                    activity.StationsPlayerLoader(
                                        stationList,
                                        handoffPlayer,
                                        selectedPosition
                                    )
                                }
                            }
                        }
                    } else {
                        // Controls are disabled when the activity was not launched with a request
                        // to play.
                        activity.setControlsEnabled(false)
                    }
                }
                21 -> {
                    val stations = StationsActivity.cachedStations
                    val player = (owner as ListenableFuture<*>).get() as MediaController
                    // Nothing is shown until the player has a current item. The container is
                    // cleared before the new card is added. Each run adds another listener.
                    when (player.currentMediaItem) {
                        null -> null
                        else -> {
                            val activity = payload as StationsActivity?
                            val binding =
                                CardItemBinding.inflateCard(
                                    activity!!.layoutInflater,
                                    activity.binding.frameLayout as FrameLayout
                                )
                            (activity.binding.frameLayout as FrameLayout).removeAllViews()
                            (activity.binding.frameLayout as FrameLayout).addView(binding.root as RelativeLayout)
                            activity.mediaController = player
                            activity.updateMiniPlayer(
                                player,
                                binding
                            )
                            player.addListener(
                                CatchupDummy(
                                    activity,
                                    binding,
                                    2
                                )
                            )
                        }
                    }
                }
                22 -> {
                    /* Left out (README): copy of a library's internal int supplier/consumer pair; no public API
                    val i = (owner as IntSupplier).value()
                    (payload as IntCallbackHolder).accept(i)
                    */
                }
                23 -> {
                    val statusFuture = owner as SettableFuture<*>
                    val future = payload as ListenableFuture<*>?
                    if (statusFuture.isCancelled) {
                        // Cancellation flows only from statusFuture to future. cancel(false) does
                        // not interrupt work that is already running, and a null future throws
                        // when statusFuture is cancelled.
                        future!!.cancel(false)
                    }
                }
                24 -> {
                    LanguagesActivity.DEFAULT_FLAG
                    val languagesActivity = owner as LanguagesActivity
                    val listPosition = payload as Ref.IntRef
                    languagesActivity.binding.recyclerView.smoothScrollToPosition(listPosition.element)
                }
                25 -> {
                    /* Left out (README): copy of media3 ExoPlayerImpl.handlePlaybackInfo; no public API
                    val playerImplListenerEvent = owner as PlayerCore
                    val innerEvent = payload as UpdateInfo
                    // Decrements the outstanding acknowledgement count by the acks this update
                    // carries, and applies the update only when the count reaches exactly 0. For
                    // example, with 3 pending and 2 acked, 1 stays pending and nothing below runs.
                    // Pending discontinuity and play-when-ready reasons still accumulate in the
                    // meantime.
                    playerImplListenerEvent.pendingOperationAcks -= innerEvent.operationAcks
                    if (innerEvent.positionDiscontinuity) {
                        playerImplListenerEvent.pendingDiscontinuityReason = innerEvent.discontinuityReason
                        playerImplListenerEvent.pendingDiscontinuity = true
                    }
                    // A reason from an earlier update survives until a later update supplies its
                    // own.
                    playerImplListenerEvent.pendingPlayWhenReadyChangeReason = when (innerEvent.hasPlayWhenReadyChangeReason) {
                        true -> innerEvent.playWhenReadyChangeReason
                        else -> playerImplListenerEvent.pendingPlayWhenReadyChangeReason
                    }
                    when (playerImplListenerEvent.pendingOperationAcks) {
                        0 -> {
                            val timeline = innerEvent.playbackInfo.timeline
                            when {
                                // The masking index and position are reset only when a non-empty
                                // timeline is replaced by an empty one.
                                playerImplListenerEvent.playbackInfo.timeline.isEmpty() || !timeline.isEmpty() -> {}
                                else -> {
                                    playerImplListenerEvent.maskingWindowIndex = -1
                                    playerImplListenerEvent.maskingPositionMs = 0L
                                }
                            }
                            when (timeline.isEmpty()) {
                                true -> null
                                else -> {
                                    val list = Arrays.asList(*(timeline as ArrayTimeline).timelines)
                                    // Needs exactly one child timeline per media source holder. On
                                    // a mismatch it throws before any holder's timeline is
                                    // replaced.
                                    Checks.checkState(list.size == playerImplListenerEvent.mediaSourceHolders.size)
                                    for (i3 in 0 until list.size) {
                                        (playerImplListenerEvent.mediaSourceHolders
                                            .get(i3) as PeriodHolder).timeline =
                                            list.get(i3) as MediaTimeline
                                    }
                                }
                            }
                            var z = false
                            var j = -9223372036854775807L
                            when (playerImplListenerEvent.pendingDiscontinuity) {
                                false -> {
                                }
                                else -> {
                                    // A discontinuity is reported only if the period or the
                                    // position actually moved. An update that lands on the same
                                    // period at the position already held is passed on with z
                                    // false.
                                    z = when (innerEvent.playbackInfo.periodId == playerImplListenerEvent.playbackInfo.periodId && innerEvent.playbackInfo.requestedPositionUs == playerImplListenerEvent.playbackInfo.positionUs) {
                                        true -> false
                                        else -> true
                                    }
                                    when (z) {
                                        false -> {
                                        }
                                        else -> {
                                            j =
                                                when (timeline.isEmpty() || innerEvent.playbackInfo.periodId.isAd()) {
                                                    true -> innerEvent.playbackInfo.requestedPositionUs
                                                    else -> {
                                                        val info = innerEvent.playbackInfo

                                                        val periodId =
                                                            info.periodId

                                                        val positionUs = info.requestedPositionUs
                                                        val periodUid = periodId.periodUid

                                                        val period =
                                                            playerImplListenerEvent.period
                                                        // getPeriod fills the shared period object in place,
                                                        // so positionInWindowUs must be read right after
                                                        // this call and before anything else reuses that
                                                        // object.
                                                        timeline.getPeriod(periodUid, period)
                                                        positionUs + period.positionInWindowUs
                                                    }
                                                }
                                        }
                                    }
                                }
                            }
                            // Cleared before updatePlaybackInfo so that a discontinuity gathered
                            // over several updates is reported once.
                            playerImplListenerEvent.pendingDiscontinuity = false
                            playerImplListenerEvent.updatePlaybackInfo(
                                innerEvent.playbackInfo,
                                1,
                                playerImplListenerEvent.pendingPlayWhenReadyChangeReason,
                                z,
                                playerImplListenerEvent.pendingDiscontinuityReason,
                                j,
                                -1,
                                false
                            )
                        }
                    }
                    */
                }
                /* Left out (README): copy of media3 ExoPlayerImplInternal message delivery and analytics; no public API
                26 -> deliverMessage()
                27 -> reportEvent()
                */
                28 -> {
                    /* Left out (README): copy of media3 internal playback-thread post; no public API
                    val pr = payload as PlaybackRecord?
                    val holder = owner as ActivityHolder
                    val pp = holder.provider
                    val handler = (pp as PlayerProvider).playbackHolder.handler
                    // If the holder has no handler, nothing is posted.
                    handler?.post(PlaybackRunnable(pp.playbackHolder, pr, 2))
                    */
                }
                else -> {
                    /* Left out (README): copy of media3 MediaControllerImplLegacy.connectToSession; its fields have no public API
                    val controller = owner as MediaSessionHolder
                    val context: Context?
                    context = controller.context
                    val token: MediaSessionCompat.Token
                    token = payload as MediaSessionCompat.Token
                    val tokenController = TokenController(context, token)
                    // The controller is stored before the callback is registered. Callbacks are
                    // delivered on the session's handler.
                    controller.sessionController = tokenController
                    val handler = controller.session.handler
                    tokenController.registerCallback(controller.controllerCallback, handler)
                    */
                }
            }
        }

        /* Left out (README): copy of media3 ExoPlayerImplInternal and analytics helpers of kinds 26 and 27; no public API
        /**
         * markDelivered(true) runs whether deliver succeeds or throws. Any failure is then
         * rethrown. Only MessageDeliveryException is logged and wrapped in a RuntimeException;
         * other throwables propagate unchanged.
         */
        private fun deliverMessage() {
            val messageHolder = payload as HandlerMessage
            try {
                synchronized(messageHolder) {
                }
                runCatching {
                    messageHolder.sender.deliver(messageHolder.target, messageHolder.data)
                }.also { messageHolder.markDelivered(true) }
                    .onFailure { throw it }
                    .getOrThrow()
            } catch (e: MessageDeliveryException) {
                Checks.logError(
                    "ExoPlayerImplInternal",
                    "Unexpected error delivering message on external thread.",
                    e
                )
                throw RuntimeException(e)
            }
        }

        private fun reportEvent() {
            val pphb = owner as PlaybackHolder
            val playerEventRecord = payload as PlayerEventRecord
            synchronized(playerEventRecord) {
            }
            val listenerReg = pphb.listener
            val analyticsCollector = listenerReg.player.analyticsCollector
            analyticsCollector.sendEvent(
                analyticsCollector.generateEventTime(analyticsCollector.queueTracker.currentPeriodId),
                1013,
                AnalyticsEventDummy(11)
            )
        }
        */
    }
