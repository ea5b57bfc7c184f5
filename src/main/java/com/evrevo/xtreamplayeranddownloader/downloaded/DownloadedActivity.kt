/*
 * Shows the download list and plays a chosen file on a cast device, in the built-in
 * VionPlayerActivity, or in an external app. onCreate builds the list, connects the adapter's
 * remove, pause and item-click hooks, sets up the cast button and banner, and may load an
 * interstitial after a new download. onSetup then loads the list on an IO coroutine. Each onResume
 * starts and binds DownloadQueueService and registers a receiver for the download-completed
 * broadcast. onPause unregisters that receiver, so the two calls stay paired.
 */
package com.evrevo.xtreamplayeranddownloader.downloaded

import app.adapter.DownloadListLoader
import app.adapter.DownloadServiceConnection
import app.adapter.DownloadedActivityCallback
import app.adapter.DownloadsAdapter
import app.cast.CastUtils
import app.cast.VideoServer
import app.databinding.MediaListBinding
import app.dispatch2.ActionClickListener
import app.ui.AppUtils
import app.ui.DialogUtils
import app.ui.MultiReceiver
import app.ui.NameFormatter
import app.ui.SubtitleUtils
import ads.BannerAds
import ads.InterstitialLoadCallback
import app.download.DownloadManager
import model.DownloadInfo
import app.server.ServerFactory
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadedActivity : app.ui.BaseActivity2() {
    override val holder: app.ui.BaseActivity?
        get() = null

    lateinit var binding: MediaListBinding

    /**
     * The onRemove, onPause and onItemClick hooks are assigned only in onCreate. Until then the
     * adapter holds none of this activity's callbacks.
     */
    val adapter = DownloadsAdapter(

    )

    /**
     * Comes from the launching intent or a saved state. onCreate clears it as soon as it has acted
     * on it.
     */
    private var startedNewDownload: Boolean = false

    /**
     * Read from the "url" and "name" intent extras in onCreate. Each is null when its extra is
     * absent.
     */
    var videoUrl: String? = null
    var videoName: String? = null



    lateinit var downloadManager: DownloadManager
    private val serviceConnection = DownloadServiceConnection(this)

    var downloadService: DownloadQueueService? = null

    /**
     * Created on the first onResume and then reused. That keeps every registerReceiver and
     * unregisterReceiver call on the same instance.
     */
    private var downloadReceiver: MultiReceiver? = null
    override fun onSetup() {
        // The scope is created here and never cancelled by this class, so the load is not tied to
        // the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch { DownloadListLoader(this@DownloadedActivity).load() }
    }

    /**
     * Chooses a playback route in this order. With a connected cast session, the file is served
     * over a local server and its URL is sent to the receiver. With a session still connecting,
     * only a message is shown. Otherwise the file opens in VionPlayerActivity when the preferred
     * package is this app; if it is not, the preferred package is tried first, with
     * VionPlayerActivity as the fallback. Every playing path dereferences item with !!, so item
     * must not be null there.
     */
    fun openVideo(item: DownloadInfo?) {
        val castContext = CastContext.getSharedInstance()

        if (CastUtils.isConnected(castContext)) {
            // The device's local IP becomes the server hostname. Together with filePath, it forms
            // the URL handed to the cast device.
            var ipAddress: String = SubtitleUtils.getLocalIpAddress()

            val videoServer = VideoServer.instance
            val server = ServerFactory.create()
            server.hostname = ipAddress

            server.filePath = item!!.filePath
            server.getServerUrl()

            var txtTitle: String? = NameFormatter.format(item.filePath)
            var sServerURL: String? = server.getServerUrl()

            val movieMetadata =
                MediaMetadata(
                    MediaMetadata.MEDIA_TYPE_MOVIE
                )
            // A null title or URL is replaced with an empty string, so the Cast metadata and
            // MediaInfo builders always get non-null values.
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
            // The stream is marked buffered, and the content type is fixed to video/mp4 for every
            // file.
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
            // A match with this app's own package id sends playback to the built-in player instead
            // of an external ACTION_VIEW intent.
            if (prefs.downloadsPackage == "com.evrevo.xtreamplayeranddownloader") {
                var name:String? = NameFormatter.format(item!!.filePath)

                AppUtils.startActivityWithFallback(
                    this,
                    VionPlayerActivity::class.java,
                    Pair("local", true),
                    Pair("name", name),
                    Pair("url", item.filePath),
                )
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(item!!.filePath), "video/*")
                intent.setPackage(prefs.downloadsPackage)
                // This flag grants the target app read access to the file URI it is handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    startActivity(intent)
                } catch (e: Throwable) {
                    var name:String? = NameFormatter.format(item!!.filePath)

                    AppUtils.startActivityWithFallback(
                        this,
                        VionPlayerActivity::class.java,
                        Pair("local", true),
                        Pair("name", name),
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

        val txtXtream = this.getString(R.string.xtream)

        (binding.subtitleView as TextView).setText(txtXtream)

        binding.coverView.setImageResource(R.drawable.v2baseline_download_24)

        val txtSeries =this.getString(R.string.pause_resume)
        (binding.titleView as TextView).setText(txtSeries)

        val intent: Intent? = getIntent()

        // Stays false when there is no intent or no such extra.
        startedNewDownload = intent?.getBooleanExtra("startedNewDownload", false) ?: false


        videoUrl = intent?.getStringExtra("url")
        videoName = intent?.getStringExtra("name")

        downloadManager = DownloadManager.getInstance(this)

        val layoutManager = LinearLayoutManager(this)
        (binding.listView as RecyclerView).layoutManager = layoutManager
        (binding.listView as RecyclerView).adapter = adapter
        binding.avatarView.setOnClickListener(ActionClickListener(this, 7))
        val itemDecoration: DividerItemDecoration = DividerItemDecoration(
            this,
            layoutManager.orientation
        )
        (binding.listView as RecyclerView).addItemDecoration(itemDecoration)
        adapter.onRemove = DownloadedActivityCallback(this, 1)
        adapter.onPause = DownloadedActivityCallback(this, 2)
        adapter.onItemClick = DownloadedActivityCallback(this, 3)
        // The list load starts only after the adapter and its hooks are attached to the
        // RecyclerView.
        onSetup()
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

        // Any exception while getting the shared CastContext turns the cast button off, so
        // onCreate does not crash.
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
            "ca-app-pub-0000000000000000/0000000001",
            binding.rootView
        )


        // A restored state overrides the intent extra. The try block keeps a failed read from
        // stopping onCreate.
        if (savedInstanceState != null) {
            try {
                startedNewDownload = savedInstanceState.getBoolean("startedNewDownload")
            } catch (ignored: Throwable) {
            }
        }

        if (startedNewDownload) {
            // Cleared right away, so the interstitial load is attempted at most once per onCreate.
            startedNewDownload = false
            val prefsX = prefs
            val onAdLoaded = DownloadedActivityCallback(this, 4)
            // No interstitial for users without ads
            if (!prefsX.isPremium() && !prefsX.isAdFree()) {
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(
                    this,
                    "ca-app-pub-0000000000000000/0000000002",
                    adRequest,
                    InterstitialLoadCallback(onAdLoaded, 0)
                )
            }
        }
    }

    override fun onDestroy() {
        // The receiver registered in every onResume is unregistered in onPause.
        downloadReceiver = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws for a receiver that is not registered. This call relies on
        // onResume having registered the receiver before every pause.
        downloadReceiver?.let { unregisterReceiver(it) }
    }


    override fun onResume() {
        super.onResume()

        // startService keeps the service running apart from the binding, and BIND_AUTO_CREATE
        // connects serviceConnection. Both calls are skipped while the activity is finishing or
        // destroyed. Any exception is swallowed, for example a start refused while the app is in
        // the background.
        try {
            if (!this.isFinishing() && !this.isDestroyed()) {
                startService(Intent(this, DownloadQueueService::class.java))
                bindService(
                    Intent(this, DownloadQueueService::class.java),
                    serviceConnection,
                    BIND_AUTO_CREATE
                )
            }
        } catch (ignored: Throwable) {
        }




        if (downloadReceiver == null) {
            downloadReceiver = MultiReceiver(this, 3)
        }
        // From API 33 registerReceiver takes export flags. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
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
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Always saves false, so a recreated activity never starts a second interstitial load.
        outState.putBoolean("startedNewDownload", false)
    }

    companion object {
        val DEFAULT_VALUE: Int = 0
    }
}
