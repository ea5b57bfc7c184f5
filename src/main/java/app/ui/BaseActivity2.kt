/*
 * Abstract base activity that applies the saved app language before the context is attached, then
 * in onCreate picks a theme from settings, hides the system bars in landscape, and sets up the
 * handler, DAO and subtitle folders. It also registers a refresh broadcast receiver, which
 * recreates the activity, and observes App.hasInternet for the activity's lifecycle. Its lifecycle
 * overrides keep the resumed, paused and stopped flags current, and onDestroy cancels setupJob and
 * unregisters the receiver. It also offers purchase, device and version checks; two of them
 * throttle themselves with timestamps kept in settings.
 */
package app.ui

import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.network.ApiClient
import app.dispatch2.TaggedTask
import app.tasks.CallbackAdapter
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.BlockedHost
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.DatabaseDAO
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.io.File
import java.util.Locale
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import billing.BillingManager
import com.permissionx.guolindev.PermissionX

abstract class BaseActivity2 : AppCompatActivity() {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dao: DatabaseDAO
    var scope: CoroutineScope? = null
    /**
     * Both folders are filled in onCreate from getExternalFilesDir, which returns null when
     * external storage is unavailable.
     */
    var subsLang1Dir: File? = null
    var subsLang2Dir: File? = null
    /**
     * The initializer runs on the first read of playlist, and that getter casts the result to
     * Playlist.
     */
    val playlistLazy = lazy(LazyInitializer(this, 0))
    /**
     * Not assigned in this class, so reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category: Category

    val playlist: Playlist
        get() = playlistLazy.value as Playlist

    var statusView: TextView? = null
    // Activity already has a final isResumed(); this flag keeps its own JVM getter name.
    @get:JvmName("isResumedFlag")
    var isResumed: Boolean = false
    var batteryManager: BatteryManager? = null
    lateinit var batteryHandler: Handler
    /**
     * Created in onCreate on the main looper, so posted work runs on the UI thread.
     */
    lateinit var handler: Handler
    lateinit var controllerHandler: Handler
    /**
     * The lifecycle overrides below set stopped and paused, and onResume clears both.
     */
    var stopped = false
    var paused = false
    /** The background load onSetup starts, cancelled at destroy. */
    protected var setupJob: Job? = null
    var isLoadingFlag = false
    var wasDisconnected = false

    var language: String? = null

    /**
     * Resolved on the first read of prefs; onCreate's theme lookup is the first such read in this
     * class.
     */
    val prefsLazy = lazy(LazyInitializer(this, 1))
    val prefs: AppPrefs
        get() = prefsLazy.value as AppPrefs

    /** The settings and the current playlist under the names the parental screens use. */
    val prefsManager: AppPrefs
        get() = prefs
    val currentUser: Playlist
        get() = playlist

    val state = BaseActivity()
    val lifecycleCallback = TaggedTask(this, 16)

    open val holder: BaseActivity?
        get() = state

    /**
     * Reads the current configuration on every call, so the answer follows rotations without a
     * cached value.
     */
    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    /**
     * The default just runs onSetup, so an override that skips super also skips onSetup.
     */
    open fun onReady() {
        onSetup()
    }

    open fun onSetup() {}
    open fun onPrepared() {}


    var refreshReceiver: MultiReceiver? = null
    /**
     * The default returns CONSUMED, so no insets pass on to child views unless a subclass
     * overrides this.
     */
    open fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Only this View overload attaches the insets listener; a layout set by resource id goes
     * through the overload that is not overridden here.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, ActivityInsetsListener(this))
        }
    }

    fun setTranslucentStatus() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * This is final, so every subclass gets the locale switch; it reads settings through base
     * because the activity's own context is attached only when super.attachBaseContext runs.
     */
    final override fun attachBaseContext(base: Context) {
        var context = base
        val defaultLanguage = Locale.getDefault().language
        val savedLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString("language", defaultLanguage)
        // The resolved value is written back so the key exists from then on; with no saved key on
        // a device set to "de", "de" is stored.
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString("language", savedLanguage)
        editor.apply()
        // From API 24 a new configuration context replaces base, while older versions change the
        // shared resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = Locale(savedLanguage)
            Locale.setDefault(locale)
            val config: Configuration = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            context = context.createConfigurationContext(config)
        } else {
            val locale = Locale(savedLanguage)
            Locale.setDefault(locale)
            val resources: Resources = context.resources
            val config: Configuration = resources.configuration
            config.locale = locale
            config.setLayoutDirection(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        super.attachBaseContext(context)
    }

    /**
     * Play Store installs with lifetime premium return at once; other Play Store installs reuse or
     * create the shared BillingManager, replace its purchase listener and ignore connect failures;
     * other installs send the device id and info to the server.
     */
    fun checkDeviceId() {
        if (prefs.installedFromPlaystore) {
            if (prefs.lifetimePremiumUser) return
            if (BillingManager.instance == null) BillingManager.instance = BillingManager(this)
            val billing = BillingManager.instance!!
            billing.purchaseUpdateListener = PurchaseQueryTask(this, billing)
            try {
                billing.connect()
            } catch (e: Throwable) {
            }
        } else {
            val deviceId = prefs.myDeviceId
            var deviceInfo = ""
            try {
                // The result looks like "Maker Model | product | 14 (API 34)". If building it
                // throws, an empty string is sent. If trimIndent throws, the unprocessed text is
                // sent.
                deviceInfo = (Build.MANUFACTURER + " " + Build.MODEL + " | " + Build.PRODUCT + " | " + Build.VERSION.RELEASE
                        + " (API " + Build.VERSION.SDK_INT + ")")
                deviceInfo = deviceInfo.trimIndent()
            } catch (e: Throwable) {
            }
            val url = "https://backend.example/api/get-device-id-status-v2.php?device_id=$deviceId&device_info=$deviceInfo"
            AppUtils.enqueueCall(
                ApiClient.api().getString(url),
                VersionCheckCallback(this, 0)
            )
        }
    }

    /**
     * The theme resource is chosen after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // Stored values 1 to 7 each pick their own theme, any other value gets the same theme
            // as 1, and a failed lookup keeps the current theme.
            when (prefs.prefs.getInt("appTheme", 1)) {
                1 -> setTheme(2132017911)
                2 -> setTheme(2132017912)
                3 -> setTheme(2132017913)
                4 -> setTheme(2132017914)
                5 -> setTheme(2132017915)
                6 -> setTheme(2132017916)
                7 -> setTheme(2132017917)
                else -> setTheme(2132017911)
            }
        } catch (e: Exception) {
        }


        val config = resources.configuration
        // Landscape sets App.isLand and hides the status and navigation bars, portrait clears it,
        // and an undefined orientation leaves it as it was.
        if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            App.isLand = true
            setTranslucentStatus()
            val decorView = window.decorView

            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else  if (config != null && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            App.isLand = false
        }

        subsLang1Dir = this.getExternalFilesDir("movies_subs_lang1")
        subsLang2Dir = this.getExternalFilesDir("movies_subs_lang2")

        handler = Handler(mainLooper)
        dao = LocalDb.dao(this)

        // The receiver is created only when none is held; onDestroy sets it back to null.
        if (refreshReceiver == null) refreshReceiver = MultiReceiver(this, 0)
        val refreshFilter = IntentFilter("com.evrevo.xtreamplayeranddownloader.refresh")
        // From API 33 the export flag is passed explicitly; RECEIVER_EXPORTED lets other apps'
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(refreshReceiver, refreshFilter)
        }

        val hasInternet = App.hasInternet
        // When App.hasInternet is null nothing is observed; otherwise LiveData drops this observer
        // when the activity is destroyed.
        hasInternet?.observe(this, ObserverAdapter(0, UiEventHandler(this, 0)))
    }


    override fun onDestroy() {
        // The background load is cancelled before the receiver is released, so it does not go on
        // after the activity ends.
        setupJob?.cancel()
        unregisterReceiver(refreshReceiver)
        refreshReceiver = null
        super.onDestroy()
    }

    companion object {
        /**
         * Returns the index of the first exact host match, for example "b" in ["a", "b"] gives 1.
         * It returns -1 for an empty list, no match, or when hostUrl is blank.
         */
        fun indexOfHost(hostUrl: String, blockedHosts: List<BlockedHost>): Int {
            if (blockedHosts.isNotEmpty() && !hostUrl.isBlank()) {
                for (i in blockedHosts.indices) {
                    if (blockedHosts[i].host == hostUrl) return i
                }
            }
            return -1
        }


        /**
         * Each call starts a new IO scope that is not tied to any activity, so onDestroy does not
         * cancel it.
         */
        fun launchInScope(onResult: (Any?) -> Any?) {
            CoroutineScope(Dispatchers.IO).launch(
                block = FetchBlockedHostsTask(onResult, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun requestNotificationPermission() {
        // Notification permission is a runtime request only from API 33, so older versions do
        // nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val message = getString(2131952230)
            val request = PermissionX.init(this)
            val manager = request.permissions("android.permission.POST_NOTIFICATIONS")
            // A reason dialog with the string resource's text is shown before asking, and a
            // callback handles the case that needs the settings screen.
            manager.onExplainRequestReason(ActionDispatcher(3, message, this))
            manager.onForwardToSettings(CallbackAdapter(this, 3))
            manager.request(ActivityInsetsListener(this))
        }
    }


    /**
     * Only Play Store installs without an active trial connect billing; the shared BillingManager
     * keeps whichever purchase listener was set last.
     */
    fun startValidation() {
        if (prefs.installedFromPlaystore) {
            if (!prefs.trialActive) {
                if (BillingManager.instance == null) BillingManager.instance = BillingManager(this)
                val billing = BillingManager.instance!!
                billing.purchaseUpdateListener = PurchaseQueryTask(billing, this)
                try {
                    billing.connect()
                } catch (e: Throwable) {
                    e.message
                }
            }
        }
    }


    fun checkVersionControl() {
        if (!prefs.installedFromPlaystore) return
        val lastCheck = prefs.prefs.getLong("lastCheckForVersionControl", 0L)
        val now = System.currentTimeMillis()
        // The window is 15 days, 1,296,000,000 ms; with a check saved on day 0, a call on day 10
        // returns and one on day 15 proceeds, and a first run reads 0 and proceeds.
        if (now - lastCheck < 15L * 24 * 60 * 60 * 1000) return
        // The time is saved before the request, so a failed request still waits out the whole
        // window.
        prefs.prefs.edit().putLong("lastCheckForVersionControl", now).apply()
        AppUtils.enqueueCall(
            ApiClient.api().getAvailableVersion("https://backend.example/api/get-available-version.php?type=android"),
            VersionCheckCallback(this, 1)
        )
    }


    fun checkAppUpdate() {
        if (prefs.installedFromPlaystore) {
            val lastUpdateDialogShown = prefs.prefs.getLong("lastUpdateDialogShown", 0L)
            val now = System.currentTimeMillis()
            // The Play Store path runs at most once per 24 hours, 86,400,000 ms, which still fits
            // in an Int.
            if (now - lastUpdateDialogShown < 24 * 60 * 60 * 1000) return
            prefs.prefs.edit().putLong("lastUpdateDialogShown", now).apply()
            // Wrapped into the success listener, so it runs only when Play Core returns update
            // info; an errors thrown while setting up the request is caught below.
            val onUpdateAvailable = LazyInitializer(this, 2)
            try {
                val appUpdateManager = AppUpdateManagerFactory.create(this)
                val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
                appUpdateInfoTask.addOnSuccessListener(
                    CallbackAdapter(
                        UiEventHandler(
                            onUpdateAvailable,
                            1
                        ), 5
                    )
                )
            } catch (t: Throwable) {
                t.message
            }
        } else {
            // Other installs query the version endpoint on every call, with no throttle.
            AppUtils.enqueueCall(
                ApiClient.api().getAvailableVersion("https://backend.example/api/get-available-version.php?type=amazon"),
                VersionCheckCallback(this, 2)
            )
        }
    }


    /**
     * Resuming clears both paused and stopped, so all three flags describe the current state.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        paused = false
        stopped = false
    }

    /**
     * onStop follows onPause, so a stopped activity has both paused and stopped set.
     */
    override fun onStop() {
        super.onStop()
        isResumed = false
        stopped = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        paused = true
    }
}
