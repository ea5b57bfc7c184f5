package app.dispatch2

import androidx.core.app.NotificationCompat.Builder as ContentFragment




import app.ui.BaseActivity2
import model.DownloadInfo

import android.app.PendingIntent
import android.content.Intent
import android.os.BatteryManager
import android.os.Build
import android.view.View
import android.widget.Button
import android.util.Log


import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadQueueService
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity

import android.app.Service
import android.content.pm.ServiceInfo
import com.smarteist.autoimageslider.SliderView
/* Used only by the branches left out below:
import support.ArgTask
import support.PlayerOptionsDialog
import rpc.CallStatus
import rpc.ChannelState
import channelcore.BackoffCounter
import channelcore.ChannelImpl
import channelcore.DrainCallback
import channelcore.DrainRequest
import channelcore.ExitIdleTask
import channelcore.PendingCall
import channelcore.PlaylistSource
import channelcore.RetriableStream
import channelcore.ScheduledTask
import channelcore.ShutdownTask
import channelcore.StreamStartTask
import channelcore.Subchannel
import channelcore.SubchannelShutdownTask
import channelcore.SubstreamTask
import transport.AsyncSink
import transport.HttpTransport
import holder.Holder
import refresh.Refresher
import backoff.BackoffState
import dialog.AppDialog
import dialog.DismissTask
import autoscroll.ListAutoScroller
import drawer.DrawerParams
import drawer.DrawerPeekTask
import pager.SliderPager
import text.TitleFormatter
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.activity.ComponentActivity
import androidx.viewpager.widget.ViewPager
import java.io.IOException
import java.util.logging.Level
*/

/** Runs one of several small tasks on [target], chosen by [kind]. */
class TaggedTask(val target: Any, val kind: Int) : Runnable {

    /* Left out (README): copies of grpc-okhttp's transport start and ViewDataBinding's rebind runnable (kinds 19, 28); grpc is not served and the binding fields are private
    private fun startTransport() {
        val httpTransport = target as HttpTransport
        httpTransport.executor.execute(httpTransport.readerTask)
        synchronized(httpTransport.lock) {
            // The stream limit is lifted under the lock, so pending streams start against a
            // consistent limit. The reader task is started first.
            httpTransport.maxConcurrentStreams = Int.MAX_VALUE
            httpTransport.startPendingStreams()
        }
    }

    private fun rebindPendingBindings() {
        // Locks on this task, not on the binding.
        synchronized(this) {
            (target as androidx.databinding.e_2).p = false
        }
        // drain the reference queue
        while (androidx.databinding.e_2.w.poll() != null) {
        }
        val binding = target as androidx.databinding.e_2
        // wait until the root view is attached again
        if (!binding.q.isAttachedToWindow) {
            val root = binding.q
            val listener = androidx.databinding.e_2.x
            // Removing before adding keeps the listener registered once.
            root.removeOnAttachStateChangeListener(listener)
            binding.q.addOnAttachStateChangeListener(listener)
            return
        }
        if (binding.r) {
            binding.y()
        } else if (binding.v()) {
            // r stays true only while u() runs from here.
            binding.r = true
            binding.u()
            binding.r = false
        }
    }
    */

    /**
     * kind selects the branch, and any kind above 28 is handled as a DownloadQueueService. A
     * target of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val button = target as Button
                button.isEnabled = true
                button.textSize = 16.0f
                button.text = "Restart Test"
            }
            /* Left out (README): kinds 1 to 14 copy grpc's ManagedChannelImpl, InternalSubchannel and RetriableStream internals; grpc is not served
            1 -> (target as PlaylistSource).callback.onEvent()
            2 -> (target as DrainRequest).context.drain()
            3 -> (target as DrainCallback).context.drain()
            4 -> {
                val subchannel = (target as ArgTask).receiver as Subchannel
                // The transport is read before the fields are cleared, so the one being shut down
                // is the one that was pending.
                val staleTransport = subchannel.updateShutdownTransport
                subchannel.updateShutdownTask = null
                subchannel.updateShutdownTransport = null
                staleTransport.shutdown(CallStatus.unavailable.withDescription("InternalSubchannel closed transport due to address change"))
            }
            5 -> ((target as Holder).value as ChannelImpl).exitIdleMode()
            6 -> {
                val channel = target as ChannelImpl
                // Only acts while a balancer helper exists, so a repeated idle timer after going
                // idle does nothing.
                if (channel.loadBalancerHelper != null) {
                    channel.shutdownResolverAndBalancer(true)
                    val delayedTransport = channel.delayedTransport
                    delayedTransport.reprocess(null)
                    channel.channelLogger.log(2, "Entering IDLE state")
                    channel.stateManager.gotoState(ChannelState.IDLE)
                    // leave idle mode again at once if anything is still in use
                    val candidates = arrayOf<Any?>(channel.pendingCallsInUse, delayedTransport)
                    val aggregator = channel.inUseAggregator
                    for (candidate in candidates) {
                        if ((aggregator.inUseObjects as Set<*>).contains(candidate)) {
                            channel.exitIdleMode()
                            return
                        }
                    }
                }
            }
            7 -> {
                val channel = (target as ShutdownTask).channel
                // Queued tasks run before terminating is checked.
                channel.syncContext.drain()
                if (channel.terminating) {
                    channel.terminationListener.onTerminated()
                }
            }
            8 -> (target as ExitIdleTask).channel.exitIdleMode()
            9 -> {
                val call = target as PendingCall
                val pending = call.channelRef.channel.pendingCalls
                if (pending != null) {
                    pending.remove(call)
                    // When the last pending call leaves, the channel stops counting them as in use
                    // and drops the set, so the null check above skips later removals.
                    if (call.channelRef.channel.pendingCalls.isEmpty()) {
                        val channel = call.channelRef.channel
                        channel.inUseAggregator.updateObjectInUse(channel.pendingCallsInUse, false)
                        channel.pendingCalls = null
                        if (channel.shutdown.get()) {
                            val registry = channel.streamRegistry
                            val status = ChannelImpl.shutdownStatus
                            // The status is set only once, under the registry lock. A second
                            // arrival returns from run without touching the transport.
                            val empty = synchronized(registry.lock) {
                                if (registry.shutdownStatus != null) {
                                    return
                                }
                                registry.shutdownStatus = status
                                (registry.streams as HashSet<*>).isEmpty()
                            }
                            // The delayed transport is shut down outside the lock, and only when
                            // no streams are registered.
                            if (empty) {
                                (registry.channel as ChannelImpl).delayedTransport.shutdown(status)
                            }
                        }
                    }
                }
            }
            10 -> {
                val subchannel = (target as SubchannelShutdownTask).subchannel
                val status = ChannelImpl.subchannelShutdownStatus
                val task = ArgTask(subchannel, 18, status, false)
                subchannel.syncContext.execute(task)
            }
            11 -> (target as StreamStartTask).stream.start()
            12 -> {
                val stream = target as RetriableStream
                if (!stream.cancelled) {
                    stream.syncContext.drain()
                }
            }
            13 -> {
                val task = target as SubstreamTask
                val stream = task.owner.stream
                val substream = task.substream
                stream.drainSubstream(substream)
            }
            14 -> (target as ScheduledTask).fire()
            */
            /* Left out (README): kind 15 refreshes a class that is not in the tree; nothing starts kind 15
            15 -> (target as Refresher).refresh()
            */
            16 -> {
                val host = target as BaseActivity2
                var hasTouch = false
                try {
                    // Any failure of the feature query is treated as no touchscreen, which hides
                    // the status view.
                    hasTouch = host.packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN)
                } catch (ignored: Exception) {
                }
                // on touch devices the battery level is refreshed every 10 s, otherwise the view is hidden
                if (hasTouch) {
                    val bm = host.batteryManager
                    if (bm != null) {
                        val lvl = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                        // The handler is cleared first so only one battery refresh is ever
                        // pending. If batteryManager is null, nothing is reposted and the refresh
                        // stops.
                        try { host.statusView?.text = "$lvl%"; host.batteryHandler.removeCallbacksAndMessages(null); host.batteryHandler.postDelayed(this, 10000) } catch (ignored: Throwable) {}
                    }
                } else {
                    host.statusView?.visibility = View.GONE
                }
            }
            /* Left out (README): kinds 17 to 19 copy grpc-okhttp's AsyncSink, backoff and transport internals; grpc is not served
            17 -> {
                val c = target as AsyncSink
                try {
                    val w = c.sink
                    if (w != null) {
                        val buffer = c.buffer
                        // Writes only when a sink exists and the buffer holds at least one byte.
                        val size = buffer.size
                        if (size > 0L) {
                            w.write(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    (c.exceptionHandler as HttpTransport).onException(e)
                }
                val p = c.exceptionHandler
                // Sink and socket are closed in separate tries, so a failure closing the sink
                // still closes the socket. Errors go to the same handler.
                try { c.sink?.close() } catch (e: IOException) { (p as HttpTransport).onException(e) }
                try { c.socket?.close() } catch (e: IOException) { (p as HttpTransport).onException(e) }
            }
            18 -> {
                val state = target as BackoffState
                val current = state.current
                // Doubles the value, e.g. 1000 becomes 2000. If doubling overflows to a negative
                // Long, max keeps the current value.
                val increased = Math.max(2L * current, current)
                val counter = state.counter as BackoffCounter
                // The update and log happen only if no other thread changed the counter since it
                // was read. Otherwise this run does nothing.
                if (counter.value.compareAndSet(current, increased)) {
                    BackoffCounter.logger.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(counter.name, increased))
                }
            }
            19 -> startTransport()
            */
            /* Left out (README): kind 20 copies a dialog library's dismiss runnable (AppDialog, DismissTask); the library is not served
            20 -> {
                val appDialog = (target as DismissTask).dialog
                val animated = appDialog.animated
                try {
                    if (animated) {
                        AppDialog.animateDismiss(appDialog)
                    } else {
                        appDialog.dismiss()
                    }
                } catch (ignored: Throwable) {
                }
            }
            */
            /* Left out (README): kind 21 copies androidx.core's AutoScrollHelper.ScrollAnimationRunnable; its fields are private
            21 -> {
                val helper = target as ListAutoScroller
                if (helper.animating) {
                    val needsReset = helper.needsReset
                    val scroller = helper.scroller
                    if (needsReset) {
                        helper.needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = now
                        scroller.stopTime = -1L
                        scroller.deltaTime = now
                        scroller.stopValue = 0.5f
                    }
                    // stopTime of -1 means no stop is scheduled. Animation ends only after
                    // stopTime plus the ramp-down has passed, or when shouldAnimate() is false.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !helper.shouldAnimate()) {
                        helper.animating = false
                    } else {
                        val needsCancel = helper.needsCancel
                        val targetView = helper.targetView
                        if (needsCancel) {
                            helper.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(event)
                            event.recycle()
                        }
                        // A deltaTime of 0 means the reset block above never ran, so there is no
                        // previous frame time to measure from.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.valueAt(now)
                        val elapsed = now - scroller.deltaTime
                        scroller.deltaTime = now
                        // Eases the scroll by 4v(1 - v), which is 0 at v = 0 or 1 and peaks at 1
                        // when v = 0.5. With 16 ms elapsed, v = 0.5 and velocityY 2, the list
                        // scrolls 16 * 1 * 2 = 32 pixels. toInt truncates toward zero.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.velocityY).toInt()
                        helper.listView.scrollListBy(delta)
                        // Reposts itself each animation frame until the stop check above clears
                        // animating.
                        targetView.postOnAnimation(this)
                    }
                }
            }
            */
            /* Left out (README): kind 22 copies ViewPager's end-scroll runnable; setScrollState and populate are private
            22 -> {
                val viewPager = target as ViewPager
                viewPager.setScrollState(0)
                viewPager.p()
            }
            */
            /* Left out (README): kind 23 copies DrawerLayout's peek runnable; ViewDragHelper and DrawerLayout fields used are private
            23 -> {
                val peek = target as DrawerPeekTask
                val edgeSize = peek.dragHelper.o
                val gravity = peek.gravity
                val leftEdge = gravity == 3
                val drawerLayout = peek.drawerLayout
                val view: View?
                val left: Int
                if (leftEdge) {
                    view = drawerLayout.d(3)
                    // A drawer 300 px wide with a 20 px edge is pulled to left -280, showing 20
                    // px. On the right side, a 1080 px layout gives 1060.
                    left = (if (view != null) -view.width else 0) + edgeSize
                } else {
                    view = drawerLayout.d(5)
                    left = drawerLayout.width - edgeSize
                }
                // Moves the drawer only if it is hidden further than the peek position.
                if (view != null && (leftEdge && view.left < left || !leftEdge && view.left > left)
                        && drawerLayout.g(view) == 0) {
                    val layoutParams = view.layoutParams as DrawerParams
                    peek.dragHelper.s(view, left, view.top)
                    layoutParams.peeking = true
                    drawerLayout.invalidate()
                    // close the drawer on the opposite side
                    val otherDrawer = drawerLayout.d(if (gravity != 3) 3 else 5)
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer, true)
                    }
                    // After F is set, the cancel event is not sent to the children again.
                    if (!drawerLayout.F) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                        val childCount = drawerLayout.childCount
                        for (i in 0 until childCount) {
                            drawerLayout.getChildAt(i).dispatchTouchEvent(event)
                        }
                        event.recycle()
                        drawerLayout.F = true
                    }
                }
            }
            */
            /* Left out (README): kind 24 copies the image slider's pager runnable; its scroll state and populate are private
            24 -> {
                val pager = target as SliderPager
                pager.setScrollState(0)
                pager.populate()
            }
            */
            25 -> (target as SliderView).startAutoCycle()
            /* Left out (README): kind 26 copies ComponentActivity's super.onBackPressed runnable; no public API
            26 -> try {
                ComponentActivity.`access$001`(target as ComponentActivity)
            } catch (e: IllegalStateException) {
                // ignored once the activity state is saved
                if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                    throw e
                }
            } catch (e: NullPointerException) {
                // ignored when the fragment host is already gone
                if (!TextUtils.equals(e.message,
                        "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                    throw e
                }
            }
            */
            /* Left out (README): kinds 27 and 28 copy ViewDragHelper.setDragState and ViewDataBinding's rebind runnable; both are private (callers use executePendingBindings())
            27 -> (target as androidx.customview.widget.g_2).p(0)
            28 -> rebindPendingBindings()
            */
            else -> {
                val service = target as DownloadQueueService
                try {
                    val downloadQueue = service.downloadQueue()
                    val list = ArrayList<DownloadInfo>()
                    for (item in downloadQueue.queue as ArrayList<DownloadInfo>) {
                        val status = item.status
                        // Only items with status 1, 2 or 3 keep the service running. All others
                        // are skipped and their notification is cleared.
                        if (status != 2 && status != 1 && status != 3) {
                            service.notificationManager?.cancel(item.id.hashCode())
                            continue
                        }
                        list.add(item)
                    }
                    if (list.isNotEmpty()) {
                        val builders = ArrayList<ContentFragment>()
                        for (item in list) {
                            val channelId = App.CHANNEL_DOWNLOADS
                            val builder = ContentFragment(service, channelId)
                            builder.setSmallIcon(2131231186)
                            builder.setContentTitle(item.title)
                            val intent = Intent(service, DownloadedActivity::class.java)
                            // FLAG_IMMUTABLE exists from API 23. All items share request code 1
                            // and the same intent.
                            builder.setContentIntent(if (Build.VERSION.SDK_INT >= 23) PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                                            else PendingIntent.getActivity(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                            // For 25 MB of 100 MB this gives 25. If totalBytes is 0, the float
                            // division yields NaN (nothing downloaded), which toInt maps to 0, or
                            // Infinity, which maps to Int.MAX_VALUE.
                            val progress = (item.downloadedBytes.toFloat() / item.totalBytes * 100.0f).toInt()
                            builder.setProgress(100, progress, false)
                            builder.setOngoing(true)
                            builder.setPriority(1)
                            // silent progress notification
                            builder.setSound(null)
                            builders.add(builder)
                            val manager = service.notificationManager
                            if (manager != null) {
                                // Using the item id hash as the notification id makes each item
                                // update its own notification on every pass.
                                manager.notify(item.id.hashCode(), builder.build())
                            }
                        }
                        val lastBuilder = builders.last()
                        if (Build.VERSION.SDK_INT >= 34) {
                            // The foreground notification reuses the last item's id, so it is the
                            // same notification posted for that item above. builders is never
                            // empty here.
                            service.startForeground(list.last().id.hashCode(), lastBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                        } else {
                            service.startForeground(list.last().id.hashCode(), lastBuilder.build())
                        }
                        // Clearing the handler before reposting keeps only one pending refresh,
                        // every 5 s.
                        service.handler?.removeCallbacksAndMessages(null)
                        service.handler?.postDelayed(this, 5000L)
                        val toggle = service.refreshToggle
                        // A null value counts as false, so the first flip posts true.
                        val value = toggle.value as Boolean?
                        toggle.postValue(value != true)
                    } else {
                        // With nothing active, the refresh loop stops, notifications are cleared
                        // and the service leaves the foreground.
                        service.notificationManager?.cancelAll()
                        service.handler?.removeCallbacksAndMessages(null)
                        if (Build.VERSION.SDK_INT >= 24) {
                            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                        } else {
                            service.stopForeground(true)
                        }
                        service.sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.downloadcompleted"))
                    }
                } catch (e: Throwable) {
                    Log.e("DownloadQueueService", "Download notification refresh failed", e)
                    service.handler?.removeCallbacksAndMessages(null)
                    service.handler?.postDelayed(this, 5000L)
                }
            }
        }
    }
}
