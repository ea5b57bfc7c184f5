/*
 * Prepares process-wide state before any screen runs. onCreate suppresses in-app messages on
 * devices without a touchscreen and creates the notification channels. It then starts Firebase
 * messaging, rewrites the shared font settings and builds the preference wrapper. Next it fills
 * EpgSettings before starting EpgScheduler, and last it registers for network changes and posts
 * the current connectivity. The companion's static LiveData flags and prefsX are shared with other
 * code, and prefsX can only be read after onCreate assigns it.
 */
package com.evrevo.xtreamplayeranddownloader

import amimo.dcc.DccApplication
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.Configuration
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.AppPrefs
import app.ui.NetworkStateCallback
import engine.EpgScheduler
import engine.EpgSettings
import network.NetworkConfig
import storage.ActivityHolder
import style.FontConfig

class App : Application(), Configuration.Provider {

    companion object {
        /**
         * Runs once, when the App class is initialized, so it happens before any App instance
         * exists and before onCreate.
         */
        init {
            DccApplication.initDcc()
        }

        var CHANNEL_RADIO = "Radio Player"
        var CHANNEL_DOWNLOADS = "Downloads"
        var isLand: Boolean = false

        val refreshingTvs = MutableLiveData(false)
        val refreshingSeries = MutableLiveData(false)
        val refreshingMovies = MutableLiveData(false)
        val refreshingEPG = MutableLiveData(false)
        val refreshingStatus = MutableLiveData(false)
        /**
         * Starts as true, so observers assume a connection until onCreate posts the real state.
         */
        val hasInternet = MutableLiveData(true)

        lateinit var prefsX: AppPrefs
        var playlist: Playlist? = null
    }

    private val networkCallback = NetworkStateCallback()

    override fun onCreate() {
        super.onCreate()

        // Initialize in-app messaging and notification channels.
        val inAppMessaging = FirebaseInAppMessaging.getInstance()

        // A device without the touchscreen feature is treated as a TV. If the lookup throws, it is
        // treated as a TV as well, and in either case in-app messages are suppressed.
        val isTV = try {
            packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN).not()
        } catch (e: Exception) {
            true
        }
        if (isTV) {
            inAppMessaging.setMessagesSuppressed(true)
        }

        createNotificationChannels()
        FirebaseApp.initializeApp(this)
        // The token result is not used.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { _ ->
        }

        // Re-apply the shared font settings with two flags overridden
        val typeface = FontConfig.typeface
        val textSize = FontConfig.textSize
        val tintEnabled = FontConfig.tintEnabled
        val gravity = FontConfig.gravity
        val offsetX = FontConfig.offsetX
        val offsetY = FontConfig.offsetY
        // Every value is written back as it was read except queueEnabled, which is forced off, and
        // darkThemeEnabled, which is forced on.
        FontConfig.typeface = typeface
        FontConfig.textSize = textSize
        FontConfig.tintEnabled = tintEnabled
        FontConfig.queueEnabled = false
        FontConfig.gravity = gravity
        FontConfig.offsetX = offsetX
        FontConfig.offsetY = offsetY
        FontConfig.darkThemeEnabled = true

        // Shared preferences wrapper used across the app
        prefsX = AppPrefs(applicationContext)

        // prefsX must be assigned on the line above before this read, since it is lateinit and
        // throws if read earlier.
        val userAgent: String = prefsX.getUserAgent()

        val epgListConverter = NetworkConfig()

        // Configure timeouts, user agent, client and holder, then start the scheduler
        val settings = EpgSettings.instance
        settings.connectTimeout = 30000
        settings.readTimeout = 30000
        settings.userAgent = userAgent
        settings.converter = epgListConverter
        settings.holder = ActivityHolder(applicationContext)

        EpgScheduler.start()

        // Set up network monitoring; failures are ignored
        runCatching {
            // If building the request or requestNetwork throws, runCatching drops the error and
            // start-up continues without the callback registered.
            val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
                .requestNetwork(networkRequest, networkCallback)
        }
        // A missing ConnectivityManager or no active network yields false. postValue may be called
        // from any thread and hands the value to observers on the main thread later.
        hasInternet.postValue(
            (getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.activeNetworkInfo
                ?.isConnected ?: false
        )
    }

    /** WorkManager starts on its first use (the log-out paths) with its defaults: its start-up provider comes with
     *  the library's manifest, which is not merged here. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
    }

    /**
     * Channels exist only from API 26, so older versions skip this. Each channel's id is its name,
     * so notifications must use the same CHANNEL_ string, and changing those vars later does not
     * alter channels already created.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            NotificationChannel(
                CHANNEL_DOWNLOADS,
                CHANNEL_DOWNLOADS,
                NotificationManager.IMPORTANCE_DEFAULT
            ).also {
                it.description = getString(R.string.background_download_files)
                manager.createNotificationChannel(it)
            }
            NotificationChannel(
                CHANNEL_RADIO,
                CHANNEL_RADIO,
                NotificationManager.IMPORTANCE_DEFAULT
            ).also {
                it.description = CHANNEL_RADIO
                manager.createNotificationChannel(it)
            }
        }
    }
}
