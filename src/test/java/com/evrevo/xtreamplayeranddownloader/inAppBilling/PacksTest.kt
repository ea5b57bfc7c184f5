package com.evrevo.xtreamplayeranddownloader.inAppBilling

import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.Launch
import testsupport.purchase
import testsupport.storeAcknowledges
import testsupport.storeAnswersTheProductQuery
import testsupport.storeDelivers

/**
 * The packs, the purchases and the checks that gate use, from the launcher. Billing here has no store: it answers
 * unpaid, and a purchase (or a product's price) reaches the app only when the test hands it to the listener the app
 * gave the billing client, standing for the store's answer.
 */
@RunWith(RobolectricTestRunner::class)
class PacksTest {
    @get:Rule
    val launch = Launch()

    private val prefs get() = AppPrefs(launch.app)

    /** The package installer records the store as the app's installer. */
    @Suppress("DEPRECATION")
    private fun installedFromTheStore() =
        launch.app.packageManager.setInstallerPackageName(launch.app.packageName, "com.android.vending")

    /** A device that carries the Play Store app. */
    private fun playStoreOnTheDevice() =
        shadowOf(launch.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })

    /** The home's More tab, then one of its buttons. */
    private fun more(home: MainActivity, button: Int) {
        launch.tab(home, "more")
        launch.click(home, button)
    }

    /** More, catch-up: the banner container of that screen (it asks for its banner at once). */
    private fun catchupBanner(home: MainActivity): FrameLayout {
        more(home, R.id.btnAction12)
        return launch.next(CatchupCatsActivity::class.java).findViewById(R.id.frame_layout)
    }

    @Test
    fun aPurchaseTheStoreDeliversIsAcknowledgedThenGrantsLifetimeAndAPendingOneOnlyInforms() {
        installedFromTheStore()
        // The billing check of the home gets no answer here (no store), so the home stays; More, get premium
        more(launch.choose(launch.addPlaylist()), R.id.btnAction0)
        val packs = launch.next(PacksActivity::class.java)
        assertEquals(listOf("xtream.monthly", "xtream.semi_annual", "xtream.yearly", "xtream.onetime"), packs.list.map { it.sku })
        // Without the store's prices a pack cannot be chosen
        launch.clickItem(packs.findViewById(R.id.cardsList), 3)
        assertNull(shadowOf(launch.app).nextStartedActivity)
        launch.storeAnswersTheProductQuery()
        launch.clickItem(packs.findViewById(R.id.cardsList), 3)
        val pack = launch.next(AboutPackInAppActivity::class.java)
        // Buying asks the store for the product again; no answer comes, and no purchase sheet opens
        launch.click(pack, R.id.infoLayout)
        assertNull(shadowOf(launch.app).nextStartedActivity)

        launch.storeDelivers(launch.purchase("xtream.onetime", pending = true))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your payment is pending"))
        assertFalse(prefs.isLifetimePremiumUser)

        launch.storeDelivers(launch.purchase("xtream.onetime"))
        // The app asks for the acknowledgement; the billing client, with no store to reach, answers at once
        assertEquals("Service disconnected, try later.", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isLifetimePremiumUser)
        assertNull(shadowOf(launch.app).nextStartedActivity)
        // The store's answer to the acknowledgement
        launch.storeAcknowledges()
        assertTrue(prefs.isLifetimePremiumUser)
        launch.next(SpActivity::class.java)
    }

    @Test
    fun onADeviceWithThePlayStoreAnOffStoreCopyShowsTheDeviceIdAndLeadsToThePacks() {
        launch.holdDeviceId("device-7")
        playStoreOnTheDevice()
        launch.choose(launch.addPlaylist())
        val third = launch.next(FromThirdpartyActivity::class.java)
        assertTrue(third.findViewById<TextView>(R.id.thirdpartyDeviceId).text.contains("device-7"))
        launch.click(third, R.id.thirdpartyGetPremium)
        launch.next(PacksActivity::class.java)
    }

    @Test
    fun theRefusingDeviceCheckLeavesTheUserUnpaid() {
        launch.holdDeviceId()
        launch.choose(launch.addPlaylist())
        val packs = launch.next(PacksActivity::class.java)
        // Off the store the packs are the trial and the custom pack, which asks the licence service about the device
        assertEquals(listOf(4, 3), packs.list.map { it.type })
        // A licence the service granted earlier ("1")
        prefs.isPremiumUser = true
        launch.clickItem(packs.findViewById(R.id.cardsList), 1)
        val custom = launch.next(AboutPackCustomActivity::class.java)
        assertTrue(custom.findViewById<TextView>(R.id.deviceIdText).text.contains("device-1"))
        launch.waitFor("the service's answer") { !prefs.isPremiumUser }
        assertFalse(prefs.isLifetimePremiumUser)
        assertFalse(custom.isFinishing)
        assertNull(shadowOf(launch.app).nextStartedActivity)
    }

    @Test
    fun aTrialUserIsShownBannersAndAnExpiredTrialShowsAsExpiredWithoutAStart() {
        val home = launch.home()
        assertTrue(catchupBanner(home).getChildAt(0) is AdView)
        // Five days on: the app reads System.currentTimeMillis(), which Robolectric's clock does not move here, so the
        // trial's start, set by its screen, goes back by the trial's length instead
        val startedAt = prefs.prefs.getLong("trialStartedAt", 0L)
        prefs.prefs.edit().putLong("trialStartedAt", startedAt - AppPrefs.TRIAL_DURATION_MS).commit()

        more(home, R.id.btnAction0)
        launch.clickItem(launch.next(PacksActivity::class.java).findViewById(R.id.cardsList), 0)
        val trial = launch.next(AboutPackCustomTrialActivity::class.java)
        assertEquals(View.VISIBLE, trial.findViewById<View>(R.id.expiredSection).visibility)
        assertEquals(View.GONE, trial.findViewById<View>(R.id.activeTrialSection).visibility)
        assertEquals(View.GONE, trial.findViewById<View>(R.id.notStartedSection).visibility)
    }

    @Test
    fun onADeviceWithThePlayStoreTheDemoUserIsLifetimeAndIsShownNoBanner() {
        launch.holdDeviceId()
        playStoreOnTheDevice()
        val home = launch.choose(launch.addPlaylist("demouser123", "demo3"))
        launch.waitFor("the demo licence") { prefs.isLifetimePremiumUser }
        val banner = catchupBanner(home)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, banner.childCount)
    }
}
