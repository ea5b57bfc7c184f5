package app.tasks

import android.content.Context
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.home.MainActivityLand
import com.evrevo.xtreamplayeranddownloader.multiscreen.MultiScreenActivity
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.Pair as KeyValue
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.ui.BaseActivity2 as BaseActivity
import app.ui.AppUtils
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as RationaleCallback
import com.permissionx.guolindev.request.ForwardScope as RationaleScope
import android.content.Intent
import androidx.work.WorkManager
/* Used only by the parts left out below:
import http.HttpBody
import android.graphics.Canvas
import android.os.Bundle
import android.view.Display
import android.view.View
import callbacks.Action
import com.evrevo.xtreamplayeranddownloader.App
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import extractor.StreamInfo
import extractor.TimeConverter
import formats.TrackFormat
import helpers.ResultHandler
import helpers.SettingsHolder
import helpers.SuccessCallback
import mediautil.ItemConsumer
import mediautil.Logger
import mediautil.MathUtil
import prompts.ConnectionsPrompt
import rxemitters.CampaignEmitter
import rxemitters.TriggerEmitter
import rxfunctions.ValueConsumer
import rxfunctions.ValueFunction
import rxfunctions.VoidAction
import subtitles.SubtitleCue
import videorelease.FrameReleaseHelper
import viewcommands.CommandArguments
import viewcommands.ViewCommand
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import retrofit2.Converter
*/

/**
 * One adapter for many callback interfaces. Only the methods that switch on kind use it, and the
 * rest ignore it. The target must be the type each method casts to.
 */
class CallbackAdapter(val target:Any?,val kind: Int):
    DialogActionListener, OnSuccessListener<Any?>, RationaleCallback {
/* Left out (README): the other interfaces are library internals; see the methods left out below:
    Scorer, DialogActionListener, OnSuccessListener<Any?>, RationaleCallback,
    ProgramaticContextualTriggers.Listener,
    TimeConverter, SynchronizationGuard.CriticalSection<Any?>, ViewCommand,
    CanvasCompat.CanvasOperation, AnalyticsEventLogger,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, VoidAction, ValueConsumer, OnFailureListener,
    ValueFunction, Transformer<Any?, Any?>, ItemConsumer, Converter<Any?, Any?> {
*/
    /* Left out (README): run, then and accept copy Firebase in-app messaging, crashlytics and media3 text internals (in-app messaging is not served; the others are private)
    override fun run() {
        DisplayCallbacksImpl.g(target as DisplayCallbacksImpl)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 15 goes to the session coordinator. Every other kind expects a CountDownLatch
        // target.
        return when (kind) {
            15->{
                SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            }
                else->{
                Utils.b(target as CountDownLatch, task)
                }
        }
    }

    override fun accept(p0: Any?) {
        when (kind) {
            // For any kind other than 18, 19 or 23, the target is a builder and each cue is
            // appended to it.
            18->{
                ImpressionStorageClient.c(target as ImpressionStorageClient, p0 as Throwable)
            }
            19->{
                (target as AnalyticsEventsManager).updateContextualTriggers(p0 as FetchEligibleCampaignsResponse)
            }
            23->{
                RateLimiterClient.c(target as RateLimiterClient, p0 as Throwable)
            }
                else->{
                (target as ImmutableList.Builder<SubtitleCue>).add(p0 as SubtitleCue)
                }
        }
    }
    */

    override fun onSuccess(p0: Any?) {
        // Kind 2 routes through App. Every other kind passes the value straight to the
        // ResultHandler.
        when (kind) {
            /* Left out (README): kind 2 hands the value to a callback of the App class that is not in the tree; nothing starts kind 2
            2->{
                App.handleSuccess(target as SuccessCallback, p0)
            }
            */
                else->{
                (target as (Any?) -> Any).invoke(p0)
            }
        }
    }

    /* Left out (README): score copies media3's MediaCodecUtil decoder scoring; private
    override fun score(p0: Any?): Int {
        val info = p0 as DecoderInfo
        val format = target as TrackFormat
        val mimeType = info.mimeType
        // Scores 1 only when the decoder's MIME matches the format's own MIME or its alternative,
        // and the decoder also supports the format with false passed as the second argument.
        // Otherwise the score is 0.
        return if ((mimeType.equals(format.mimeType) || mimeType.equals(MimeTypeResolver.alternativeMimeType(format)))
            && info.supportsFormat(format, false)) 1 else 0
    }
    */

    override fun onAction(p0: AlertDialogBuilder) {
        when (kind) {
            /* Left out (README): kind 1 stores the flag for a connections prompt that is not in the tree; nothing starts kind 1
            1->{
                p0.dismiss()
                // The dialog is dismissed first, then "understoodMaxCons" is stored as true.
                PreferenceStore.putBoolean(((target as ConnectionsPrompt).settings as SettingsHolder).prefs,"understoodMaxCons",true)
            }
            */
            4->{
                p0.dismiss()
                (target as () -> Unit).invoke()
            }
            25->{
                p0.dismiss()
                val restore = true
                // The multi-screen activity is opened with "restore" set to true.
                val extras = arrayOf(KeyValue("restore", restore))
                AppUtils.startActivityFromFragment(target as FragmentMore, MultiScreenActivity::class.java, *extras)
            }
            26->{
                // This branch does not dismiss the dialog here. The dialog is passed on to the
                // activity instead.
                MainActivity.onDialogConfirmed(target as MainActivity, p0)
            }
                else->{
                p0.dismiss()
                val land = target as MainActivityLand
                // Logout runs only after the dialog is dismissed.
                PlaylistDbHelper.logout(land) {
                    // As on the other log-out paths: no queued work outlives the session, and
                    // MainActivity replaces this screen.
                    WorkManager.getInstance(land.applicationContext).cancelAllWork()
                    land.startActivity(Intent(land, MainActivity::class.java))
                    land.finish()
                }
                }
        }
    }

    override fun onForwardToSettings(p0: RationaleScope, p1: List<String>) {
        val context: Context = target as BaseActivity
        val a=context.getString(R.string.permission_reason)
        val b=context.getString(R.string.dialog_continue)
        p0.showForwardToSettingsDialog(p1,a,b,context.getString(R.string.permission_not_now))
    }
    /* Left out (README): perform and the rest copy material (BottomSheetDragHandleView, NavigationView), media3 (FLAC seeking, VideoFrameReleaseHelper), Firebase (in-app messaging, crashlytics, sessions), datatransport and retrofit internals; none has a public API
    override fun perform(p0: View, p1: CommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, p0)
    }

    override fun toTargetTime(p0:Long): Long {
        val p=target as StreamInfo
        // Microseconds become a sample index, clamped to [0, totalSamples-1]. For example,
        // 2_000_000 us at 44100 Hz gives 88200.
        return MathUtil.constrain(p0 *p.sampleRate/1000000L, 0L, p.totalSamples-1L)
    }

    override fun onEventTrigger(p0: String) {
        ProgrammaticContextualTriggerFlowableModule.a(target as TriggerEmitter, p0)
    }

    override fun handle(p0: Provider<Any?>) {
        when (kind) {
            14 -> {
                CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, p0)
            }
            else -> {
                ProxyAnalyticsConnector.a(target as ProxyAnalyticsConnector, p0)
            }
        }
    }

    override fun logEvent(p0: String, p1: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, p0, p1)
    }

    override fun onFailure(exception: Exception) {
        InAppMessageStreamManager.f(target as CampaignEmitter, exception)
    }

    override fun run(p0: Canvas) {
        NavigationView.a(target as NavigationView, p0)
    }

    override fun apply(p0: Any?): Any? {
        return when (kind) {
            21 -> {
                InAppMessageStreamManager.o(target as CampaignProto.ThickContent, p0 as Boolean)
            }
            else -> {
                EventGDTLogger.a(target as EventGDTLogger, p0 as SessionEvent)
            }
        }
    }

    fun updateRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // Period in ns is 1e9 divided by the refresh rate in Hz. At 60 Hz that is 16_666_666
            // ns, giving an offset of 13_333_332 ns.
            helper.refreshPeriodNs = (1E09 / display.refreshRate).toLong()
            // release offset is 80% of the refresh period
            helper.releaseOffsetNs = helper.refreshPeriodNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // With no display, both fields get the same fixed value, so neither keeps a value from
            // an earlier display.
            helper.refreshPeriodNs = -9223372036854775807L
            helper.releaseOffsetNs = -9223372036854775807L
        }
    }

    override fun convert(p0: Any?): Any? {
        val body=p0 as HttpBody
        // A body of length 0 gives null without calling the wrapped converter.
        if(body.contentLength()==0L)
            return null
        return (target as Converter<Any?, Any?>).convert(body)
    }

    override fun execute(): Any? {
        // Kind 9 cleans up the event store. Every other kind runs the uploader.
        return when (kind) {
            9 -> {
                (target as EventStore).cleanUp()
            }
            else -> {
                Uploader.c(target as Uploader)
            }
        }
    }
    */
}
