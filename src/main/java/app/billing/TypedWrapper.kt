package app.billing

import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
/* Used only by the parts left out below:
import app.billingapi.BillingResponse
import app.billingclient.BillingClientWrapper
import app.codec.BufferCryptoInfo
import app.combine.Zipper
import app.connections.ExpiringPool
import app.contentinfo.PlatformContentInfo
import app.contextual.ContextHolder
import app.holder.TaggedHolder
import app.input.InputContentData
import app.media.ToolbarMenuHost
import app.media.WindowDelegate
import app.model.FetcherFactory
import app.model.FetcherLoader
import app.model.Loader
import app.model.LoaderFactory
import app.model.LoaderOptions
import app.model.ModelLoaderRegistry
import app.model.OptionsLoader
import app.model.ResourceLoader
import app.model.holder.HolderLoader
import app.network.NetworkRoute
import app.provider.ProviderQuery
import app.streams.StreamObserver
import app.streams.disposables.StreamDisposable
import app.streams.disposables.SubscriptionSlot
import app.streams.functions.StreamFunction
import app.streams.internal.NullChecks
import app.streams.operators.ZipOperator
import app.tasks.ContentInfoBuilders
import app.tasks.EpgDownloadCallback
import app.tasks.InputBufferEnqueuer
import app.text.CueTimeline
import app.textview.TextViewHelper
import app.util.Checks
import app.viewmodel.ExtrasBundle
import app.viewmodel.ModelInitializer
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.res.Resources
import android.database.Cursor
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.b_2
import androidx.appcompat.view.menu.k_2
import androidx.appcompat.view.menu.m_2
import androidx.appcompat.view.menu.y_2
import androidx.core.view.A_2
import androidx.core.view.d_2
import androidx.core.view.g_2
import androidx.lifecycle.O_2
import androidx.lifecycle.V_2
import androidx.lifecycle.Y_2
import com.android.billingclient.api.ProxyBillingActivity
import com.bumptech.glide.load.data.e_2
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import billing.BillingUpdatesListener
import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21
*/

/** Multi-purpose adapter; [kind] selects which role [target] plays. */
open class TypedWrapper {
/* Left out (README): the interfaces below are library internals (see the members left out further down):
open class TypedWrapper : InputBufferEnqueuer, ProviderQuery, StreamObserver, StreamFunction, d_2, b_2, Y_2, y_2,
    k_2, CueTimeline, LoaderFactory, FetcherFactory {
*/
    companion object {
        @JvmStatic
        fun createCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean,
        ): TypedWrapper {
            // obtain takes hierarchical before selectionMode, so the arguments are reordered here.
            return TypedWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    hierarchical,
                    selectionMode,
                ),
                7,
            )
        }
    }

    /**
     * Fixed at construction. Each method casts target to the type its own role needs, so calling a
     * method meant for another kind throws ClassCastException.
     */
    @JvmField val kind: Int
    @JvmField var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /* Left out (README): copies of library internals: Glide model-loader factories and fetchers, Rx observer/zip callbacks, MediaCodec buffer adapter, ContentInfoCompat's API-31 builder, ProxyBillingActivity's result callback, ViewModel initializer factory, appcompat menu-presenter callbacks, single-cue timeline; callers use the libraries' public entry points (ContentInfoCompat.Builder, ViewModelProvider, Glide, MediaCodec), and these internals have none
    /**
     * Kinds 26, 27 and 28 have their own loaders. Every other kind falls through and needs target
     * to be a TaggedHolder.
     */
    override fun createLoader(registry: ModelLoaderRegistry): Loader {
        when (kind) {
            26 -> {
                return OptionsLoader(target as LoaderOptions, 1)
            }
            27 -> {
                // Resource loading reuses whatever Uri-to-InputStream loader the registry builds.
                val loader = registry.buildLoader(
                    Uri::class.java,
                    InputStream::class.java
                )
                return ResourceLoader(target as Resources, loader)
            }
            28 -> {
                return FetcherLoader(this)
            }
        }
        return HolderLoader(target as TaggedHolder)
    }

    override fun onSubscribe(disposable: StreamDisposable) {
        ((target as EpgDownloadCallback).subscription as SubscriptionSlot).replace(disposable)
    }

    override fun apply(value: Any?): Any? {
        // The single value is wrapped in a one-element array. A null result throws with the
        // message below instead of passing null downstream.
        val result: Any? = ((target as ZipOperator).zipper as Zipper).apply(arrayOf(value))
        NullChecks.requireNonNull(result, "The zipper returned a null value")
        return result
    }

    override fun setParameters(bundle: Bundle?) {
        (target as MediaCodec).setParameters(bundle)
    }

    override fun build(): g_2 {
        return g_2(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    /**
     * The buffer offset is always 0.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoData: BufferCryptoInfo, presentationTimeUs: Long, flags: Int) {
        val cryptoInfo: MediaCodec.CryptoInfo = cryptoData.frameworkCryptoInfo
        (target as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    /**
     * The client may be null when no provider was found for the uri, so release is skipped then.
     */
    override fun close() {
        val providerClient = target as ContentProviderClient?
        @Suppress("DEPRECATION")
        providerClient?.release()
    }

    /**
     * Only the overload taking extras can create models.
     */
    override fun d(cls: Class<*>?): V_2 {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun e(obj: Any?) {
        val result = obj as androidx.activity.result.a_2
        val activity = target as ProxyBillingActivity
        val data = result.d
        // The response code is sent to the receiver before the result code is checked. With no
        // receiver, nothing is sent.
        val responseCode: Int = zzb.zzc(data, "ProxyBillingActivity")
        val receiver = activity.i
        receiver?.send(responseCode, data?.extras)
        val resultCode: Int = result.c
        // Logged when either code is not the expected value. The activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzl(
                "ProxyBillingActivity",
                "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode"
            )
        }
        activity.finish()
    }

    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun flush() {
    }

    /**
     * This timeline holds one event at time 0. Any negative time maps to index 0, and any time
     * from 0 on has no next event (-1).
     */
    override fun nextEventIndex(timeUs: Long): Int {
        return if (timeUs < 0L) 0 else -1
    }

    override fun h(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun i(flags: Int) {
        ContentInfoBuilders.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun eventTime(index: Int): Long {
        // Index 0 is the only event, so any other index fails the check.
        Checks.checkArgument(index == 0)
        return 0L
    }

    override fun k(cls: Class<*>?, extras: ExtrasBundle?): V_2 {
        @Suppress("UNCHECKED_CAST")
        val initializers = target as Array<ModelInitializer>
        var model: V_2? = null
        // Every initializer is checked. When several match the class, the last match wins.
        for (initializer in initializers) {
            if (initializer.modelClass == cls) {
                model = O_2.c.invoke(extras) as V_2
            }
        }
        if (model == null) {
            // If cls is null and nothing matched, building this message throws
            // NullPointerException instead.
            throw IllegalArgumentException("No initializer set for given class " + cls!!.name)
        }
        return model
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A missing client and a RemoteException both yield null, so callers see both failures the
        // same way.
        val providerClient = (target as ContentProviderClient?) ?: return null
        return try {
            // The selection has a single placeholder, so selectionArgs is expected to hold one
            // value.
            providerClient.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (exception: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", exception)
            null
        }
    }

    override fun finishQueueing() {
    }

    override fun buildFetcher(uri: Uri?): e_2 {
        return com.bumptech.glide.load.data.a_2(
            (target as ContentResolver),
            uri,
            0
        )
    }

    override fun o(menu: m_2): Boolean {
        val callback = (target as WindowDelegate).window.callback
        callback?.onMenuOpened(108, menu)
        // Returns true even when the window has no callback to notify.
        return true
    }

    override fun onCloseMenu(menu: m_2, allMenusAreClosing: Boolean) {
        (target as WindowDelegate).closeActionMenu(menu)
    }

    override fun onComplete() {
        ((target as EpgDownloadCallback).observer as StreamObserver).onComplete()
    }

    override fun onError(e: Throwable) {
        ((target as EpgDownloadCallback).observer as StreamObserver).onError(e)
    }

    override fun onMenuItemSelected(menu: m_2, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: m_2) {
        val host = target as ToolbarMenuHost
        val overflowMenuShowing = host.decorToolbar.toolbar.isOverflowMenuShowing()
        val windowCallback = host.windowCallback
        // If the overflow menu is showing, the panel is closed. Otherwise it is reported open only
        // after onPreparePanel accepts it.
        if (overflowMenuShowing) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }
    */

    /* Left out (README): copies media-compat's AudioAttributesCompat builder step; AudioAttributesImplApi21's constructor is package-private (callers use AudioAttributesCompat.Builder)
    fun buildAudioAttributes(): AudioAttributesImpl {
        return AudioAttributesImplApi21((target as AudioAttributes.Builder).build())
    }
    */

    /* Left out (README): single-cue timeline and a connection pool's route set (media3 and okhttp internals)
    override fun cues(timeUs: Long): List<*> {
        // Returns an empty list before time 0 and the whole list from 0 on, matching the single
        // event at time 0.
        return if (timeUs >= 0L) target as List<*> else Collections.emptyList<Any>()
    }

    /**
     * Synchronized on this instance. Removing an absent entry does nothing.
     */
    @Synchronized
    fun removeEntry(entry: NetworkRoute?) {
        @Suppress("UNCHECKED_CAST")
        (target as LinkedHashSet<NetworkRoute?>).remove(entry)
    }
    */

    fun hideKeyboard() {
        val view = (target as View?) ?: return
        (view.context.getSystemService("input_method") as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /* Left out (README): more of the same roles (ContentInfoCompat builder extras, MediaCodec adapter, Play Billing setup listener internals)
    override fun setExtras(bundle: Bundle?) {
        ContentInfoBuilders.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    override fun eventCount(): Int {
        return 1
    }

    /**
     * Only response code 0 notifies the listener. Other results are dropped.
     */
    fun onSetupFinished(billingResult: BillingResponse) {
        val responseCode = billingResult.responseCode
        val wrapper = target as BillingClientWrapper
        if (responseCode == 0) {
            (wrapper.purchaseUpdateListener as BillingUpdatesListener?)?.p()
        }
    }
    */

    fun setUsage2(usage: Int): TypedWrapper {
        // Usage 16 is mapped to 12 before it reaches the builder.
        val adjustedUsage = if (usage == 16) 12 else usage
        (target as AudioAttributes.Builder).setUsage(adjustedUsage)
        return this
    }

    fun withUsage(usage: Int): TypedWrapper {
        return setUsage2(usage)
    }

    /* Left out (README): WindowInsetsControllerCompat's show-keyboard runnable (callers use the public WindowInsetsControllerCompat.show(ime())) and the constructors of the roles above
    fun requestViewFocus() {
        val root = (target as View?) ?: return
        var view: View?
        if (!root.isInEditMode && !root.onCheckIsTextEditor()) {
            view = root.rootView.findFocus()
        } else {
            root.requestFocus()
            view = root
        }
        if (view == null) {
            view = root.rootView.findViewById<View?>(android.R.id.content)
        }
        // Posting is skipped when the window lacks focus.
        if (view != null && view.hasWindowFocus()) {
            view.post(A_2(view, 0))
        }
    }

    constructor(holder: TaggedHolder) {
        kind = 17
        // A null value is accepted, but a non-null value of another type throws here.
        target = holder.value as zzai?
    }

    constructor(context: Context) {
        kind = 25
        target = ContextHolder(context)
    }

    constructor(initializers: Array<ModelInitializer>) {
        kind = 19
        target = initializers
    }

    constructor(view: TextView) {
        kind = 12
        target = TextViewHelper(view)
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 8
        // API 25 and above use InputContentData; older versions use EpgDownloadCallback.
        if (Build.VERSION.SDK_INT >= 25) {
            target = InputContentData(uri, description, linkUri)
        } else {
            target = EpgDownloadCallback(uri, false, description, linkUri)
        }
    }
    */

    constructor(context: Context, uri: Uri) {
        kind = 5
        // May return null; query and close both tolerate a null client.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /* Left out (README): constructors of the roles above (ContentInfo builder, connection pools, media3 options)
    constructor(clip: ClipData, flags: Int) {
        kind = 14
        target = ContentInfoBuilders.newBuilder(clip, flags)
    }

    /**
     * Kind 16 leaves target null. Any kind not listed, including 28, gets an AtomicLong.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                val unit = TimeUnit.MINUTES
                target = ExpiringPool(unit)
            }
            // Used by removeEntry, which only works for kind 10.
            10 -> target = LinkedHashSet<NetworkRoute?>()
            16 -> {
            }
            // setUsage2 and buildAudioAttributes need kind 22.
            22 -> target = AudioAttributes.Builder()
            26 -> target = LoaderOptions(7)
            29 -> target = TaggedHolder(27)
            else -> target = AtomicLong()
        }
    }
    */
}
