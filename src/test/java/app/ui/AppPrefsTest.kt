/*
 * Checks that AppPrefs reads back the purchase flags, trial time, device id, played positions,
 * player choices, audio delays and tabs that other code stores, whether that code uses AppPrefs
 * setters or writes the raw SharedPreferences keys directly. Each test builds an AppPrefs on the
 * Robolectric application in setUp. Some tests then read through a second AppPrefs on the same
 * context, which shows that a value comes from storage and not from the instance that wrote it.
 */
package app.ui

import android.content.Context
import androidx.preference.PreferenceManager
import com.evrevo.xtreamplayeranddownloader.settings.SettingTabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings the start gates and the players read, written the way their writers write them.
 */
@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {
    private lateinit var context: Context
    private lateinit var prefs: AppPrefs

    @Before
    fun setUp() {
        // Robolectric gives each test a new application with empty preferences, and the
        // fresh-install test depends on that.
        context = RuntimeEnvironment.getApplication()
        prefs = AppPrefs(context)
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The trial test uses it to place
     * the start one day back, eight days back, and one day ahead.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun aFreshInstallHoldsNoPurchaseAndNoTrial() {
        // With nothing stored, every flag and gate reads false, and isPremium and isAdFree stay
        // closed.
        assertFalse(prefs.isPremium())
        assertFalse(prefs.isPurchased)
        assertFalse(prefs.isSubscribed)
        assertFalse(prefs.isLifetime)
        assertFalse(prefs.isTrialActive)
        assertFalse(prefs.isAdFree())
        // None of the three pack checks may be true on its own.
        assertFalse(prefs.hasMonthlyPack() || prefs.hasYearlyPack() || prefs.hasLifetimePack())
        assertFalse(prefs.isInstalledFromPlaystore)
    }

    @Test
    fun grantsWrittenByTheBackendAnswerAndThePurchaseScreensOpenTheGates() {
        // VersionCheckCallback answer "2" and AboutPackInAppActivity.
        prefs.isLifetimePremiumUser = true
        // The lifetime flag alone opens isPremium and isLifetime.
        assertTrue(prefs.isPremium())
        assertTrue(prefs.isLifetime)
        // A new instance sees the flag under the lifetimePremiumUser getter, so the value reached
        // storage.
        assertTrue(AppPrefs(context).lifetimePremiumUser)

        // The lifetime flag is cleared first, so the isPremium check below depends on premiumUser
        // alone.
        prefs.isLifetimePremiumUser = false
        // AboutPackActivity writes premiumUser.
        prefs.premiumUser = true
        assertTrue(prefs.isPremiumUser)
        assertTrue(prefs.isPremium())
    }

    @Test
    fun billingQueryResultsReachTheHomeScreenGates() {
        // PurchaseQueryTask mode 0 (subscriptions) and mode 1 (one-time products).
        prefs.setSubscribed(true)
        assertTrue(prefs.isSubscribed)
        // One subscription flag satisfies both the monthly and the yearly check.
        assertTrue(prefs.hasMonthlyPack() && prefs.hasYearlyPack())
        assertTrue(prefs.isAdFree())
        prefs.setSubscribed(false)
        // Clearing the flag closes the monthly check again.
        assertFalse(prefs.hasMonthlyPack())

        prefs.setPurchased(true)
        assertTrue(prefs.isPurchased)
        // A one-time purchase is what answers the lifetime pack check.
        assertTrue(prefs.hasLifetimePack())
    }

    @Test
    fun theTrialRunsSevenDaysFromItsStart() {
        // These are the raw SharedPreferences behind AppPrefs, written under the key the trial
        // check reads.
        val raw = prefs.prefs
        raw.edit().putLong("trialStartedAt", System.currentTimeMillis() - day).apply()
        // A start one day back is inside the seven-day window.
        assertTrue(prefs.isTrialActive)
        assertTrue(prefs.trialActive)

        raw.edit().putLong("trialStartedAt", System.currentTimeMillis() - 8 * day).apply()
        // Eight days back is past the seven days.
        assertFalse(prefs.isTrialActive)
        // A start in the future (clock moved back) is no active trial either.
        raw.edit().putLong("trialStartedAt", System.currentTimeMillis() + day).apply()
        assertFalse(prefs.isTrialActive)
    }

    @Test
    fun flagsWrittenThroughTheDefaultPreferencesAreTheOnesRead() {
        // These flags are written to the default SharedPreferences, and AppPrefs must read the
        // same keys from there.
        val shared = PreferenceManager.getDefaultSharedPreferences(context)
        // PiracyCheckCallback, DownloadItemActionHandler kind 6 and the EPG scheduler.
        shared.edit().putBoolean("isInstalledFromPlaystore", true)
            .putString("myDeviceID", "dev-42")
            .putBoolean("directEPG", true).apply()
        assertTrue(prefs.installedFromPlaystore)
        assertEquals("dev-42", prefs.getUniqueId())
        // getUniqueId and myDeviceId both return the stored myDeviceID value.
        assertEquals("dev-42", prefs.myDeviceId)
        assertTrue(prefs.isDirectEpg())
    }

    @Test
    fun playedPositionsAreReadUnderTheKeyThePlayerWrites() {
        val url = "http://127.0.0.1/movie/u/p/7.mp4"
        // A URL with no stored position reads as 0f.
        assertEquals(0f, prefs.getPlayedPosition(url), 0f)
        // PlayerUiUpdater2 stores the percentage under "played_" + url.
        prefs.prefs.edit().putFloat("played_$url", 42.5f).apply()
        // The value is read through a new instance under the key "played_" + url.
        assertEquals(42.5f, AppPrefs(context).getPlayedPosition(url), 0f)
    }

    @Test
    fun playerPackagesDefaultToTheBuiltInPlayerAndFollowTheChoice() {
        // With no choice stored, the movies getter and the downloads getter both fall back to
        // OWN_PACKAGE.
        assertEquals(AppPrefs.OWN_PACKAGE, prefs.getPackageOne())
        assertEquals(AppPrefs.OWN_PACKAGE, prefs.downloadsPackage)
        // ClickDispatcher 25 stores the picked app per content type.
        prefs.prefs.edit().putString("moviesPlayerPackage", "org.videolan.vlc")
            .putString("seriesPlayerPackage", "com.mxtech.videoplayer")
            .putString("tvsPlayerPackage", "tv.player").apply()
        // getPackageOne follows the movies key, getPackageTwo the series key, and getPackageThree
        // the tvs key.
        assertEquals("org.videolan.vlc", prefs.getPackageOne())
        assertEquals("org.videolan.vlc", prefs.getMoviesPlayerPackage())
        assertEquals("com.mxtech.videoplayer", prefs.getPackageTwo())
        assertEquals("tv.player", prefs.getPackageThree())
        assertEquals("tv.player", prefs.tvsPlayerPackage)
    }

    @Test
    fun aStreamsAudioDelayAddsTheAllVideosDelay() {
        prefs.prefs.edit().putFloat("allVideosAudioSync", 0.25f).apply()
        prefs.setAudioSync("stream", 0.5f)
        // The stream's own 0.5 is added to the all-videos 0.25, giving 0.75. A stream with no
        // delay of its own gets only the 0.25.
        assertEquals(0.75f, prefs.getAudioSyncFor("stream"), 1e-6f)
        assertEquals(0.25f, prefs.getAudioSyncFor("other"), 1e-6f)
    }

    @Test
    fun theTabsDefaultToHomeFirstAndKeepASavedOrder() {
        val defaults = prefs.getTabs()
        // With nothing saved, there are five tabs in this order.
        assertEquals(listOf("home", "tv", "series", "movies", "more"), defaults.map { it.tag })
        // Exactly one default tab is expected, and it is home.
        assertEquals("home", defaults.single { it.isDefault }.tag)

        val saved = arrayListOf(
            SettingTabItem("Movies", "movies", true),
            SettingTabItem("Home", "home", false),
            SettingTabItem("More", "more", false)
        )
        // The saved list keeps its order, default flags and names when read back through a new
        // instance, including a list shorter than the defaults.
        prefs.saveTabs(saved)
        val loaded = AppPrefs(context).settingTabs
        assertEquals(listOf("movies", "home", "more"), loaded.map { it.tag })
        assertEquals(listOf(true, false, false), loaded.map { it.isDefault })
        assertEquals("Movies", loaded[0].name)
    }
}
