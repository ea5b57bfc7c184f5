package app.adapter

import android.widget.ImageView
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.home.MainActivityLand
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
/* Used only by the branches left out below:
import android.os.Messenger
import android.text.TextUtils
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.lang.ref.ReferenceQueue
import java.util.Collections
*/

/**
 * arg picks the branch, and obj must have the type that branch casts to, or run() throws
 * ClassCastException.
 */
class DeferredActionRunnable(obj: Any?, arg: Int) : Runnable {
    private val obj1: Any? = obj
    private val arg2: Int = arg

    override fun run() {
        when(arg2) {
            0 -> {
                (obj1 as DownloadedV2Activity).onSetup()
                // Reposts itself every 3000 ms, so setup keeps repeating until these callbacks are
                // removed from the handler.
                obj1.handler.postDelayed(this, 3000)
            }
            /* Left out (README): kinds 1 to 3 copy an obfuscated view's invalidate runnable, Glide's RequestManager connectivity re-add and WorkManager's ConstraintTrackingWorker.setupAndRunConstraintTrackingWork; all private
            1 -> (obj1 as b6.a_2).invalidate()
            2 -> (obj1 as com.bumptech.glide.n_2).f.a(obj1)
            3 -> {
                val obj = obj1 as ConstraintTrackingWorker
                val name = obj.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                if (TextUtils.isEmpty(name)) {
                    androidx.work.o_2.c().b(ConstraintTrackingWorker.j, "No worker to delegate to.")
                    obj.g.i(androidx.work.k_2())
                } else {
                    obj.i = obj.workerFactory.a(obj.applicationContext, name, obj.c)
                    if (obj.i == null) {
                        androidx.work.o_2.c().a(ConstraintTrackingWorker.j, "No worker to delegate to.")
                        obj.g.i(androidx.work.k_2())
                    } else {
                        val workSpec = R1.m_2.t(obj.applicationContext).e.workSpecDao().getWorkSpec(obj.id.toString())
                        if (workSpec == null) {
                            obj.g.i(androidx.work.k_2())
                        } else {
                            val workConstraintsTracker = V1.c_2(obj.applicationContext, obj.taskExecutor, obj)
                            workConstraintsTracker.c(Collections.singletonList(workSpec))
                            // The delegate starts only if the tracker reports the constraints met
                            // for this work id.
                            if (workConstraintsTracker.a(obj.id.toString())) {
                                androidx.work.o_2.c().a(ConstraintTrackingWorker.j, "Constraints met for delegate $name")
                                try {
                                    val startWork = obj.i.startWork()
                                    startWork.addListener(J.a_2(obj, 9, startWork, false), obj.backgroundExecutor)
                                } catch (th: Throwable) {
                                    androidx.work.o_2.c().a(ConstraintTrackingWorker.j, "Delegated worker " + name + " threw exception in startWork.", th)
                                    // When startWork throws, flag f is read under lock d. If it is
                                    // set, the retry result is posted; otherwise the other result
                                    // is.
                                    synchronized(obj.d) {
                                        if (obj.f) {
                                            androidx.work.o_2.c().a(ConstraintTrackingWorker.j, "Constraints were unmet, Retrying.")
                                            obj.g.i(androidx.work.l_2())
                                        } else {
                                            obj.g.i(androidx.work.k_2())
                                        }
                                    }
                                }
                            } else {
                                androidx.work.o_2.c().a(ConstraintTrackingWorker.j, "Constraints not met for delegate $name. Requesting retry.")
                                obj.g.i(androidx.work.l_2())
                            }
                        }
                    }
                }
            }
            */
            4 -> {
                val home = obj1 as MainActivityLand
                // Rescheduling stops once the activity is finishing or destroyed. While it is
                // paused or stopped, the 10 s tick continues but the image is not changed.
                if (!home.isFinishing && !home.isDestroyed) {
                    if (!home.paused && !home.stopped) {
                        home.blurImagesSlider?.showNext(home.binding.imageFive as ImageView)
                    }
                    home.handler.postDelayed(this, 10000)
                }
            }
            /* Left out (README): kinds 5 to 8 copy Play Billing's service-connection internals, appcompat's ToolbarActionBar menu invalidator, MediaBrowserServiceCompat's unbind runnable and DrawableContainerCompat's animation runnable; none is public
            5 -> {
                val obj = obj1 as e2.q_2
                obj.f.a = 0
                obj.f.g = null
                obj.f.f.W(e2.r_2.a(24, 6, e2.t_2.k))
                obj.a(e2.t_2.k)
            }
            6 -> {
                val parent = obj1 as app.media.Q_2
                val callback = parent.b
                val menu = parent.t()
                val tMenu = menu as? androidx.appcompat.view.menu.m_2
                // Item-change dispatch is paused while the menu is rebuilt. The finally block
                // resumes it even if a callback throws.
                tMenu?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // If either callback declines, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    tMenu?.startDispatchingItemsChanged()
                }
            }
            7 -> {
                val obj = obj1 as h0.c_2
                obj.p.i.remove((obj.i.d as Messenger).binder)
            }
            8 -> {
                val parent9 = obj1 as j.e_2
                parent9.a(true)
                parent9.invalidateSelf()
            }
            */
            9 -> {
                val radio = obj1 as RadioPlayerActivity
                // Same as branch 4, but the loop also ends once the activity is not in landscape.
                if (!radio.isFinishing && !radio.isDestroyed && radio.isLandscape()) {
                    if (!radio.paused && !radio.stopped) {
                        radio.artworkLoader?.showNext(radio.binding.castButton as ImageView)
                    }
                    radio.handler.postDelayed(this, 10000)
                }
            }
            10 -> {
                // Priority 10 is THREAD_PRIORITY_BACKGROUND. It is applied to the current thread
                // before the wrapped task runs on it.
                android.os.Process.setThreadPriority(10)
                (obj1 as Runnable).run()
            }
            /* Left out (README): kind 11 copies Glide's ActiveResources reference-queue cleaner; internal to Glide
            11 -> {
                val parent11 = obj1 as X1.h_2
                // Blocks on the reference queue and never returns. An interrupt is re-flagged and
                // the loop goes on.
                while (true) {
                    try {
                        parent11.l((parent11.f as ReferenceQueue<*>).remove() as l2.a_2)
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            */
            12 -> {
                val tv = obj1 as TvSettingsActivity
                if (!tv.isFinishing && !tv.isDestroyed) {
                    if (!tv.paused && !tv.stopped) {
                        tv.adapterHelper?.showNext(tv.binding.secondView as ImageView)
                    }
                    tv.handler.postDelayed(this, 10000)
                }
            }
            /* Left out (README): the default copies a billing-library runnable (F1.b); internal
            else -> (obj1 as F1.b_2).c()
            */
        }
    }
}
