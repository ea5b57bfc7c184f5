package app.callbacks

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ContentInfoCompat
import kotlin.Pair as IntentExtra
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.tasks.InflaterHelper
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.permissionx.guolindev.callback.RequestCallback as ListCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback as PickerCallback
import com.permissionx.guolindev.request.ForwardScope as PickerScope
import app.rx.FileCallback
import app.ui.AppUtils
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.home.MainActivityLand
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.MultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import org.videolan.libvlc.MediaPlayer
import java.io.File
import java.util.ArrayList
/* Used only by the parts left out below:
import android.graphics.Canvas
import androidx.core.view.e_2
import androidx.core.view.g_2
import app.files.SinkCallback
import app.observers.ObserverCallback
import app.player.analytics.EventTime
import app.player.analytics.MetricsListener
import app.player.common.ExtraKey
import app.player.common.TrackGroupInfo
import app.player.common.TrackSelectorCallback
import app.player.common.TrackSelectorInfo
import app.player.common.TrackSelectorResult
import app.player.exo.PlayerEventRecord
import app.player.text.CacheKey
import app.player.trackselection.TrackFactory
import app.player.trackselection.TrackItem
import app.player.trackselection.TrackSource
import app.player.ui.ViewInfo
import app.player.util.ExoCallback
import app.player.util.PlayerCallback
import app.rx.FlowEmitter
import app.rx.SuccessEmitter
import app.rx.functions.EmitterCallback
import app.rx.functions.FlowCallback
import app.rx.functions.ResultCallback
import app.rx.internal.FlowEmitterImpl
import app.billing.TypedWrapper
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import com.google.android.datatransport.Transport
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.CampaignCacheClient
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
*/

/** Shared callback implementation; [kind] selects what each callback does with [target]. */
class MultiCallbackAdapter : PickerCallback, FileCallback, DialogActionListener, ListCallback {
/* Left out (README): the other interfaces are library internals (media3 track and listener-set callbacks, Firebase in-app messaging, datatransport, crashlytics, material canvas); see the methods left out below:
class MultiCallbackAdapter : TrackFactory, PickerCallback, FileCallback, MetricsLoggerClient.EngagementMetricsLoggerInterface,
    SynchronizationGuard.CriticalSection<Any?>, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, ResultCallback,
    FlowCallback, EmitterCallback, OnSuccessListener<Any?>,
    DialogActionListener, SinkCallback, ListCallback, ObserverCallback, PlayerCallback, ExoCallback {
*/
    /* Left out (README): the EventTime constructor serves media3's analytics collector (DispatchTask kind 5, left out)
    /**
     * eventTime is discarded. Only target and kind are kept.
     */
    constructor(
        eventTime: EventTime?,
        target: Any?,
        kind: Int
    ) : this(target, kind)
    */

    private val target: Any?
    private val kind: Int
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /* Left out (README): accept and createTracks copy Firebase in-app messaging and media3 Tracks internals; in-app messaging is not served and the media3 ones are private
    override fun accept(obj: Any?) {
        // Only kinds 10 and 13 are matched explicitly. Every other kind treats target as a
        // TestDeviceHelper.
        when (this.kind) {
            10 -> FirebaseInAppMessaging.a(
                this.target as FirebaseInAppMessaging?,
                obj as TriggeredInAppMessage?
            )

            13 -> ImpressionStorageClient.a(
                this.target as ImpressionStorageClient?,
                obj as CampaignImpressionList?
            )

            else -> (this.target as TestDeviceHelper?)!!.processCampaignFetch(obj as FetchEligibleCampaignsResponse?)
        }
    }

    override fun createTracks(
        index: Int,
        trackGroupInfo: TrackGroupInfo,
        supports: IntArray
    ): ImmutableList<TrackItem> {
        val builder = ImmutableList.builder<TrackItem>()
        // One TrackItem is built per track, in index order. supports must have at least
        // trackGroupInfo.length entries, or the indexing throws.
        for (trackIndex in 0..<trackGroupInfo.length) {
            builder.add(
                TrackItem(
                    index,
                    trackGroupInfo,
                    trackIndex,
                    this.target as TrackSource,
                    supports[trackIndex]
                )
            )
        }
        return builder.build()
    }
    */

    override fun onForwardToSettings(pickerScope: PickerScope, list: List<String>) {
        // A null target throws before any dialog is shown. The three strings are looked up again
        // on every call.
        val context = this.target as Context?
        pickerScope.showForwardToSettingsDialog(
            list, context!!.getString(2131951949),
            context.getString(2131952200), context.getString(2131951702)
        )
    }

    public override fun onResult(granted: Boolean, list: List<String>, list2: List<String>) {
        // Only a denial is handled, and the message appears only when the activity allows
        // messages. A grant does nothing here.
        if (!granted) {
            val loginOptionsActivity = this.target as LoginOptionsActivity?
            if (loginOptionsActivity!!.canShowMessages) {
                try {
                    DialogUtils.showInfo(
                        loginOptionsActivity,
                        loginOptionsActivity.getString(2131952230)
                    )
                } catch (e: Exception) {
                    // A message that cannot be shown is ignored.
                }
            }
        }
    }

    public override fun onFiles(list: ArrayList<*>?) {
        val vionPlayerActivity = this.target as VionPlayerActivity?
        if (!list!!.isEmpty()) {
            try {
                val player: MediaPlayer? = vionPlayerActivity!!.mediaPlayer
                // Without a player nothing is attached and no error is shown. Only an exception
                // from addSlave reaches the error dialog.
                if (player != null) {
                    player.addSlave(0, Uri.fromFile(list[0] as File?), true)
                }
            } catch (e: Exception) {
                DialogUtils.showError(vionPlayerActivity, "Error....")
            }
        }
    }

    /* Left out (README): execute copies datatransport's WorkInitializer/ClientHealthMetricsStore lambdas; no public API
    override fun execute(): Any? {
        // Kind 6 loads client metrics, and every other kind runs the WorkInitializer call.
        return when (this.kind) {
            6 -> (this.target as ClientHealthMetricsStore?)!!.loadClientMetrics()
            else -> WorkInitializer.a(this.target as WorkInitializer?)
        }
    }
    */

    override fun onAction(alertDialogBuilder: AlertDialogBuilder) {
        when (this.kind) {
            17 -> (this.target as MainActivityLand).onExitConfirmed(
                alertDialogBuilder
            )

            // The dialog is dismissed before the flag is stored, so it closes even if writing the
            // preference throws.
            18 -> {
                alertDialogBuilder.dismiss()
                val movieInfoActivity = this.target as MovieInfoActivity?
                InflaterHelper.putBoolean(
                    movieInfoActivity!!.prefs.sharedPreferences,
                    "understoodMaxCons",
                    true
                )
            }

            else -> {
                // The "restore" extra is always true for this path.
                alertDialogBuilder.dismiss()
                val extras = arrayOf(
                    IntentExtra(
                        "restore",
                        true
                    )
                )
                val tvSettingsActivity = this.target as TvSettingsActivity?
                AppUtils.startActivityWithExtras(
                    tvSettingsActivity!!,
                    MultiScreenActivity::class.java,
                    *extras
                )
            }
        }
    }

    /* Left out (README): test, onSelect and handle copy Firebase in-app messaging, media3 track-selector and crashlytics deferred-proxy internals; no public API
    override fun test(obj: Any?): Boolean {
        // Any kind other than 11 casts target to String, so it must hold that value and not a
        // client object.
        when (this.kind) {
            11 -> return CampaignCacheClient.c(
                this.target as CampaignCacheClient?,
                obj as FetchEligibleCampaignsResponse?
            )

            else -> return InAppMessageStreamManager.j(
                this.target as String?,
                obj as CampaignProto.ThickContent?
            )
        }
    }

    override fun onSelect(obj: Any?, trackSelectorInfo: TrackSelectorInfo) {
        val trackSelectorResult = obj as TrackSelectorResult?
        (this.target as ViewInfo?)!!.javaClass
        trackSelectorResult!!.handleEvents(TrackSelectorCallback(trackSelectorInfo))
    }

    override fun handle(provider: Provider<Any?>) {
        RemoteConfigDeferredProxy
            .a(this.target as CrashlyticsRemoteConfigListener?, provider)
    }
    */

    fun commitContent(
        contentInfo: InputContentInfoCompat?,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        var bundle = bundle
        val sdkInt = Build.VERSION.SDK_INT
        // Only on API 25 and above, and only when bit 1 of flags is set, is permission requested.
        // A failed request logs and returns false before anything is committed.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                contentInfo!!.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat", "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val parcelable = contentInfo.unwrap() as Parcelable?
            if (bundle == null) {
                bundle = Bundle()
            } else {
                // The caller's bundle is copied rather than changed, so the extra added below
                // never leaks into it.
                bundle = Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // A null contentInfo throws here on every API level, even when the permission step was
        // skipped.
        val impl = contentInfo!!
        val clipData: ClipData = ClipData(
            impl.getDescription(),
            ClipData.Item(impl.getContentUri()))
        val builder: ContentInfoCompat.Builder
        // Both branches seed their builder with the same clip and the same value 2. Only the
        // builder type depends on the API level.
        if (sdkInt >= 31) {
            builder = ContentInfoCompat.Builder(clipData, 2)
        } else {
            val compatBuilder = ContentInfoCompat.Builder(clipData, 2)
            builder = compatBuilder
            compatBuilder.setClip(clipData)
            compatBuilder.setSource(2)
        }
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        val info: ContentInfoCompat = builder.build()
        // Returns true only when performReceiveContent gives back null (all content taken).
        return ViewCompat.performReceiveContent(this.target as View, info) == null
    }

    /* Left out (README): invoke and the rest copy media3 ListenerSet events, Firebase in-app messaging streams and material's MaskableFrameLayout canvas op; none has a public API (onPause only read its target's class)
    override fun invoke(t: Any?) {
        when (this.kind) {
            24 -> (t as TrackSelectorResult?)!!.onCacheKey(this.target as CacheKey?)
            25 -> (t as TrackSelectorResult?)!!.onExtraKey(this.target as ExtraKey?)
            26 -> (t as MetricsListener?)!!.javaClass
            else -> {
                // Counts accumulate across records. For example, droppedFrames 3 plus droppedCount
                // 2 gives 5, and playedFrames 100 plus renderedCount 30 gives 130.
                val metricsListener = t as MetricsListener?
                val record = this.target as PlayerEventRecord?
                metricsListener!!.droppedFrames = metricsListener.droppedFrames + record!!.droppedCount
                metricsListener.playedFrames += record.renderedCount
            }
        }
    }

    public override fun logEvent(bytes: ByteArray) {
        TransportClientModule.a(this.target as Transport?, bytes)
    }

    public override fun onPause() {
        (this.target as MyRefreshService?)!!.javaClass
    }

    public override fun onSuccess(obj: Any?) {
        InAppMessageStreamManager.m(this.target as SuccessEmitter?, obj)
    }

    override fun run() {
        DisplayCallbacksImpl.i(this.target as DisplayCallbacksImpl?)
    }

    public override fun subscribe(emitter: FlowEmitter?) {
        ProgrammaticContextualTriggerFlowableModule.b(
            this.target as ProgrammaticContextualTriggerFlowableModule?,
            emitter as FlowEmitterImpl?
        )
    }

    override fun run(canvas: Canvas) {
        MaskableFrameLayout.b(this.target as MaskableFrameLayout?, canvas)
    }
    */
}
