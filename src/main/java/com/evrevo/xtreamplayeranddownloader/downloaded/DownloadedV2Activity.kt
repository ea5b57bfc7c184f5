/*
 * Lists downloaded files in an ItemAdapter and plays a chosen one on a cast device, in
 * VionPlayerActivity, or in an external app, along the same route as DownloadedActivity. onSetup
 * launches LoadDownloadsCoroutine on an IO coroutine after cancelling the previous job and posting
 * true to loadingState; it returns at once while loading is set. onCreate connects click and
 * long-click handlers, the cast button, a banner and an optional interstitial. Each onResume
 * registers the download-completed receiver and posts a DeferredActionRunnable to the inherited
 * handler. onPause and onStop clear that handler's queue.
 */
package com.evrevo.xtreamplayeranddownloader.downloaded

import app.adapter.DeferredActionRunnable
import app.adapter.DownloadedFile
import app.adapter.DownloadedV2ClickHandler
import app.adapter.ItemAdapter
import app.adapter.LoadDownloadsCoroutine
import app.cast.CastUtils
import app.cast.VideoServer
import app.databinding.MediaListBinding
import app.dispatch2.ActionClickListener
import app.ui.ActionDispatcher
import app.ui.AppUtils
import app.ui.DialogUtils
import app.ui.MultiReceiver
import app.ui.SubtitleUtils
import ads.BannerAds
import ads.InterstitialLoadCallback
import app.server.ServerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

class DownloadedV2Activity : app.ui.BaseActivity2() {
    override val holder: app.ui.BaseActivity?
        get() = null

    lateinit var binding: MediaListBinding

    /**
     * The ActionDispatcher handlers set here are replaced with DownloadedV2ClickHandler instances
     * in onCreate, so they apply only before onCreate runs.
     */
    val adapter = ItemAdapter(0)
        .apply {
            items = arrayListOf()
            clickHandler = ActionDispatcher(5)

            longClickHandler = ActionDispatcher(6)
        }

    private var newDownloadStarted: Boolean = false

    private var loading = false
    /**
     * Updated with postValue, so observers receive the value later on the main thread, not during
     * the onSetup call.
     */
    val loadingState = MutableLiveData<Boolean?>(false)

    val items = ArrayList<DownloadedFile>()
    var isSheetOpen = false
    private var loadJob: Job? = null


    override fun onSetup() {
        // Returning before loadJob is touched means a call made while loading is set neither
        // cancels nor restarts the running load.
        if (loading) {
            return
        }
        loadingState.postValue(true)

        // Cancelling the previous job leaves at most one load from here active. Cancellation takes
        // effect only at a suspension point inside that coroutine. The new job is stored so the
        // next onSetup can cancel it.
        loadJob?.cancel()

        loadJob = CoroutineScope(Dispatchers.IO).launch { LoadDownloadsCoroutine(this@DownloadedV2Activity) }
    }

    /**
     * Uses the same route as DownloadedActivity.openVideo, but the title comes from item.title,
     * with an empty string when it is null, instead of being built from the file path.
     */
    fun openVideo(item: DownloadedFile?) {
        val castContext = CastContext.getSharedInstance()

        if (CastUtils.isConnected(castContext)) {
            // The local IP becomes the server hostname, so the cast device gets a URL pointing at
            // this device for the file.
            var ipAddress: String = SubtitleUtils.getLocalIpAddress()

            val videoServer = VideoServer.instance
            val server = ServerFactory.create()
            server.hostname = ipAddress

            server.filePath = item!!.filePath
            server.getServerUrl()

            var txtTitle: String? = item.title
            var sServerURL: String? = server.getServerUrl()

            val movieMetadata =
                MediaMetadata(
                    MediaMetadata.MEDIA_TYPE_MOVIE
                )
            // A null title or URL becomes an empty string, so the Cast builders receive non-null
            // values.
            if (txtTitle == null) {
                txtTitle = ""
            }
            movieMetadata.putString(
                MediaMetadata.KEY_TITLE, txtTitle
            )
            movieMetadata.addImage(WebImage(Uri.parse("")))
            if (sServerURL == null) {
                sServerURL = ""
            }
            val load =
                MediaInfo.Builder(
                    sServerURL
                ).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("video/mp4")
                    .setMetadata(movieMetadata)
                    .build()

            CastUtils.loadMedia(this, load)
        } else if (CastUtils.isConnecting(castContext)) {
            DialogUtils.show(this, this.getString(R.string.connecting_to_device))
        } else {
            // Playback uses the built-in player when the preferred package is this app; otherwise
            // an ACTION_VIEW intent targets that package.
            if (prefs.downloadsPackage == "com.evrevo.xtreamplayeranddownloader") {
                AppUtils.startActivityWithFallback(
                    this,
                    VionPlayerActivity::class.java,
                    Pair("local", true),
                    Pair("name", item!!.title ?: ""),
                    Pair("url", item.filePath),
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(item!!.filePath), "video/*")
                intent.setPackage(prefs.downloadsPackage)
                // This flag lets the target app read the file URI it receives.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(intent)
                } catch (e: Throwable) {
                    AppUtils.startActivityWithFallback(
                        this,
                        VionPlayerActivity::class.java,
                        Pair("local", true),
                        Pair("name", item.title ?: ""),
                        Pair("url", item.filePath),
                    )
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MediaListBinding.inflate(layoutInflater)
        setContentView(binding.headerLayout)

        val intent: Intent? = getIntent()

        // Defaults to false when there is no intent or no extra.
        newDownloadStarted = intent?.getBooleanExtra("startedNewDownload", false) ?: false
        val txtSeries = this.getString(R.string.manage_downloads)
        (binding.subtitleView as TextView).setText(txtSeries)
        binding.coverView.setImageResource(R.drawable.v2singleoutline_download_24)
        val txtSettings = this.getString(R.string.toolsAndOptions)
        (binding.titleView as TextView).setText(txtSettings)

        val layoutManager = LinearLayoutManager(this)
        (binding.listView as RecyclerView).layoutManager = layoutManager
        (binding.listView as RecyclerView).adapter = adapter
        binding.avatarView.setOnClickListener(ActionClickListener(this, 8))

        val itemDecoration: DividerItemDecoration = DividerItemDecoration(
            this,
            layoutManager.orientation
        )
        (binding.listView as RecyclerView).addItemDecoration(itemDecoration)


        // These handlers replace the ones assigned in the adapter's initializer.
        adapter.longClickHandler = DownloadedV2ClickHandler(this, 0)
        adapter.clickHandler = DownloadedV2ClickHandler(this, 1)
        // Cast button only on non-TV devices with Play Services and a usable CastContext
        var sportMode = true
        var uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            sportMode = false
        }
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            sportMode = false
        }

        // An exception from CastContext turns the cast button off instead of crashing onCreate.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            sportMode = false
        }

        if (sportMode) {
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton as MediaRouteButton)
        }
        requestNotificationPermission()

        BannerAds.loadBanner(
            this,
            prefs,
            "ca-app-pub-0000000000000000/0000000003",
            binding.rootView
        )


        // A saved state overrides the intent extra. The try block keeps a failed read from
        // stopping onCreate.
        if (savedInstanceState != null) {
            try {
                newDownloadStarted = savedInstanceState.getBoolean("startedNewDownload")
            } catch (ignored: Throwable) {
            }
        }

        // The interstitial is requested only when this flag is set and the user is neither premium
        // nor ad-free.
        if (newDownloadStarted) {
            val prefsX = prefs
            val onAdLoaded = DownloadedV2ClickHandler(this, 2)
            // No interstitial for users without ads
            if (!prefsX.isPremium() && !prefsX.isAdFree()) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    this,
                    "ca-app-pub-0000000000000000/0000000004",
                    adRequest,
                    InterstitialLoadCallback(onAdLoaded, 0)
                )
            }
        }
    }

    override fun onDestroy() {
        // The receiver registered on each resume is unregistered in onPause.
        downloadReceiver = null
        super.onDestroy()
    }

    private var downloadReceiver: MultiReceiver? = null

    override fun onPause() {
        super.onPause()
        // This works only because onResume registered the same receiver instance. Unregistering
        // one that is not registered throws.
        downloadReceiver?.let { unregisterReceiver(it) }
        // Passing null removes every pending callback and message on handler, including a
        // myRunnable from onResume that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()


        // A single receiver is reused across resumes, so the register and unregister calls always
        // target the same object.
        if (downloadReceiver == null) {
            downloadReceiver = MultiReceiver(this, 4)
        }
        // From API 33 registerReceiver takes export flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED accepts the broadcast only from within this app.
            registerReceiver(
                downloadReceiver,
                IntentFilter("com.evrevo.xtreamplayeranddownloader.downloadcompleted"),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                downloadReceiver,
                IntentFilter("com.evrevo.xtreamplayeranddownloader.downloadcompleted")
            )
        }

        // A new runnable is posted on every resume. It runs after onResume returns, once handler
        // processes it, unless onPause clears the queue first.
        myRunnable = DeferredActionRunnable(this, 0)
        handler.post(myRunnable)
    }

    /**
     * Assigned in onResume, so reading it before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myRunnable: DeferredActionRunnable


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Always saves false, so a recreated activity does not load the interstitial again.
        outState.putBoolean("startedNewDownload", false)
    }

    override fun onStop() {
        super.onStop()
        // Repeats the clear done in onPause, which also drops anything posted to handler between
        // pause and stop.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val DEFAULT_VALUE: Int = 0
    }
}
