package app.tasks

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.app.ActivityCompat
import com.evrevo.xtreamplayeranddownloader.exoplayer.ExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.settings.ThemesActivity
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity
import com.google.android.material.motion.MaterialBackOrchestrator
import app.ui.AppUtils
import app.adapter.ItemAdapter as ItemsAdapter
/* Used only by the branches left out below:
import android.graphics.Typeface
import android.os.Trace
import android.view.Surface
import android.widget.EditText
import androidx.lifecycle.J_2
import androidx.lifecycle.Lifecycle
import androidx.room.InvalidationTracker
import autofocus.FocusTask
import barcode.BarcodeViewStarter
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import com.journeyapps.barcodescanner.BarcodeView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar
import compat.ActivityRecreateHelper
import compat.RecreateTask
import compat.RecreateWatcher
import display.HideScheduler
import display.SessionRef
import displaystate.HostState
import displaytasks.SessionTask
import emoji.FontLoader
import fileio.FontFiles
import helpers.InputDialog
import metadata.MetadataStore
import playerimpl.SurfaceListener
import scannerui.ScannerHolder
import scheduling.TaskQueue
import spherical.SurfaceOwner
import typeface.TypefaceProvider
import java.nio.MappedByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
*/

/**
 * Each kind expects its own target type, and a mismatch throws ClassCastException. Any kind
 * without its own branch, including values above 28, reaches the last branch, which needs an
 * Add1StreamActivity.
 */
class DispatchRunnable(val target: Any?, val kind:Int):Runnable {
    /**
     * An Action alone always runs as kind 7, which just invokes it.
     */
    constructor(action: () -> Unit): this(action,7)
    override fun run() {
        when (kind) {
            /* Left out (README): kind 0 copies emoji2's MetadataRepoLoader pending-count callback; internal
            0->{
                val callback = target as PendingCallback
                // The read, decrement and write all happen under the lock, so two runs at the same
                // time cannot both see the same count. Once closed, the count is never touched.
                synchronized(callback.lock) {
                    if (!callback.closed) {
                        val j = callback.pendingCount - 1
                        callback.pendingCount = j
                        // Only the run that brings the count to exactly zero finishes (1 -> 0).
                        // Going below zero (0 -> -1) means more completions than were pending, and
                        // that is reported as IllegalStateException.
                        if (j <= 0) {
                            if (j < 0) {
                                callback.fail(IllegalStateException())
                            } else {
                                callback.finishPending()
                            }
                        }
                    }
                }
            }
            */
            1 ->{
                ActivityCompat.recreate(target as Activity)
                /* Left out (README): kind 1's body copies androidx.core's ActivityRecreator (reflection on ActivityThread); its public entry ActivityCompat.recreate, called above, does the same
                (target as Activity).apply {
                    if (!isFinishing) {
                        val sdk = android.os.Build.VERSION.SDK_INT
                        // From API 28 on, recreate() is called directly and none of the reflection
                        // below runs.
                        if (sdk >= 28) {
                            recreate()
                            return
                        }
                        // API 26/27 relaunch the activity through the main thread by reflection
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val method = ActivityRecreateHelper.relaunchMethod
                        // The relaunch method is required only on 26/27. Other levels below 28
                        // need just one of the performStop methods. If any lookup is missing, or
                        // the token or main thread is null, plain recreate() runs at the end.
                        if (!needsRelaunch || method != null) {
                            if (ActivityRecreateHelper.performStopMethod != null || ActivityRecreateHelper.performStopMethodLegacy != null) {
                                try {
                                    val token = ActivityRecreateHelper.tokenField[this]
                                    if (token != null) {
                                        val mainThread = ActivityRecreateHelper.mainThreadField[this]
                                        if (mainThread != null) {
                                            val application = this.application
                                            val callbacks = RecreateWatcher(this)
                                            // The watcher is registered before the relaunch so it
                                            // is already in place when the activity's lifecycle
                                            // callbacks fire.
                                            application.registerActivityLifecycleCallbacks(callbacks)
                                            val handler = ActivityRecreateHelper.mainHandler
                                            handler.post(RecreateTask(0, callbacks, token))
                                            try {
                                                if (sdk == 26 || sdk == 27) {
                                                    method!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                                } else
                                                    recreate()
                                            } finally {
                                                // This is in finally, so the second task is queued
                                                // even when invoke throws. That throw is then
                                                // swallowed by the outer catch and plain recreate()
                                                // runs.
                                                handler.post(RecreateTask(application, 1, callbacks, (false)))
                                            }
                                            // This return is reached only if the relaunch did not
                                            // throw. Otherwise control falls through to the
                                            // recreate() below.
                                            return
                                        }
                                    }
                                } catch (_: Throwable) {
                                }
                            }
                        }
                        recreate()
                    }
                }
                */
            }
            /* Left out (README): kinds 2 to 6 copy internals of media3 (session, spherical surface) and zxing-android-embedded (BarcodeView start, AutoFocusManager); none has a public API
            2-> {
                val scheduler = target as HideScheduler
                val handle = scheduler.handle
                if (handle != null) {
                    val state = handle.owner as HostState
                    // Hide is skipped for a host that is finishing or destroyed. The pending field
                    // is cleared in every case, even with no handle.
                    if (!state.finishing && !state.destroyed) {
                        handle.hide()
                    }
                }
                scheduler.pending = null
            }
            3->{
                val session = (target as SessionRef).session
                session.executor.post(SessionTask(session, 14))
            }
            4->{
                val owner = target as SurfaceOwner
                owner.surface?.let {
                    (owner.listeners as CopyOnWriteArrayList<SurfaceListener>).forEach {
                        it.player.setVideoOutput(null as Surface?)
                    }
                }
                owner.surfaceTexture?.release()
                owner.surface?.release()
                // The fields are nulled after release, so a later run releases nothing twice.
                owner.surfaceTexture=null
                owner.surface=null
            }
            5-> {
                BarcodeViewStarter.start((target as ScannerHolder).barcodeView as BarcodeView)
            }
            6->{
                val manager=(target as FocusTask).manager
                manager.focusing=false
                manager.focus()
            }
            */
            7->{
                   (target as () -> Unit).invoke()
            }
            /* Left out (README): kinds 8 and 9 copy a scheduler's task-queue loop and android-youtube-player's seek-bar reset; both internal
            8->{
                val queue=target as TaskQueue
                while (true) {
                    // -1 ends the loop, 0 runs again at once, and a positive value is the wait in
                    // nanoseconds. For example, 2_500_000 ns waits 2 ms + 500_000 ns.
                    val delayNanos: Long = queue.runReady(System.nanoTime())
                    if (delayNanos == -1L) {
                        break
                    }
                    if (delayNanos > 0) {
                        val millis = delayNanos / 1000000L
                        val nanos = delayNanos - 1000000 * millis
                        synchronized(queue) {
                            // The wait is on the queue's monitor, so a notify on the queue wakes
                            // it early. An interrupt is ignored and the loop simply asks runReady
                            // again.
                            try {
                                (queue as java.lang.Object).wait(millis, nanos.toInt())
                            } catch (ignored: InterruptedException) {
                            }
                        }
                    }
                }
            }
            9-> {
                (target as YouTubePlayerSeekBar).j.setText("")
            }
            */
            10->{
                (target as ComponentActivity).invalidateMenu()
            }
            /* Left out (README): kinds 11 to 15 copy activity's FullyDrawnReporter, emoji2's FontRequestMetadataLoader, ProcessLifecycleOwner's delayed pause/stop and Room's InvalidationTracker; none has a public API
            (11)->{
                (target as androidx.activity.k_2).run {
                    // d runs at most once and is cleared afterwards.
                    if (this.d != null) {
                        this.d!!.run()
                        this.d = null
                    }
                }
            }
            (12)->androidx.activity.l_2.a(target as androidx.activity.l_2)
            (13)->{
                val loader = target as androidx.emoji2.text.n_2
                synchronized(loader.d) {
                    // With h null, the run returns without loading and without calling b().
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val font = loader.d()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                        }
                    }
                    // Any non-zero result is turned into an exception, which the catch below
                    // reports through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    // The outer buildTypeface section is closed by the outer finally even when
                    // typeface creation, file mapping or metadata reading throws.
                    val repo = try {
                        com.bumptech.glide.e_2.c("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceProvider.impl.createFromFonts(loader.a, arrayOf(font), 0)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer: MappedByteBuffer? = FontFiles.mapFile(loader.a, font.uri)
                        // Both the typeface and the mapped buffer are needed. Missing either one
                        // fails the load.
                        if (byteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            MetadataStore(typeface, FontLoader.readMetadata(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    synchronized(loader.d) {
                        // h is read again under the lock. If it is null by now, no callback is
                        // made, but b() still runs.
                        val callback = loader.h
                        callback?.onLoaded(repo)
                    }
                    loader.b()
                    return

                } catch (e: Throwable) {
                    // This catches the exceptions thrown above and anything thrown from onLoaded.
                    // On both exit paths b() runs after the callback.
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.onFailed(e)
                    }
                    loader.b()
                    return
                }
            }
            14-> {
                val owner: J_2 = target as J_2
                val registry = owner.j
                // ON_PAUSE is sent only when d is 0. ON_STOP also needs c at 0 and f set, by this
                // run or an earlier one.
                if (owner.d == 0) {
                    owner.f = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.c == 0 && owner.f) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.g = true
                }
            }
            15->InvalidationTracker.a(target as InvalidationTracker)
            */
            16->{
                (target as ExoPlayerActivity).onDelayedAction()
            }
            /* Left out (README): kinds 17 to 19 copy datatransport, material Carousel and date-picker internals; none has a public API
            17->{WorkInitializer.b(target as WorkInitializer)}
            18->CarouselLayoutManager.d(target as CarouselLayoutManager)
            19->{com.google.android.material.datepicker.d_2.b(target as EditText)
            }
            */
            20->{(target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()}
            /* Left out (README): kinds 21 and 22 copy Firebase in-app messaging and installations internals; kind 23 focuses an input dialog that is not in the tree, and nothing starts kind 23
            21->{ForegroundNotifier.a(target as ForegroundNotifier)}
            22->{FirebaseInstallations.d(target as FirebaseInstallations)}
            23->{target as InputDialog
                target.binding.inputField.requestFocus()
            }
            */
            24->{
                (target as ItemsAdapter).notifyDataSetChanged()
            }
            25->{
                (target as MovieCategoryInfoActivity).binding.gridList.scrollToPosition(0)
            }
            26->{
                (target as SeriesCategoryInfoActivity).binding.gridList.scrollToPosition(0)
            }
            27->{
                ((target as TvsCategoryInfoActivity).binding.recyclerView as RecyclerView).scrollToPosition(0)
            }
            28->{
                (target as ThemesActivity).suppressRefresh = true
                target.recreate()
            }
                    else->{
                // A selectedIndex below 1 opens the playlists screen first. The activity finishes
                // either way.
                if((target as Add1StreamActivity).selectedIndex<1) {
                    AppUtils.startActivityWithExtras(target, MyPlaylistsActivity::class.java)
                }
                target.finish()
                }
        }
    }
}
