package com.evrevo.xtreamplayeranddownloader.home

import android.app.Activity
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AlertDialogBuilder
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadQueueService
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity
import com.evrevo.xtreamplayeranddownloader.player.storeHome
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.Launch
import testsupport.allTexts
import testsupport.purchase
import testsupport.storeDelivers
import testsupport.texts

/**
 * The landscape home: in landscape the home hands over to the easy view's home (`MainActivityLand`), whose
 * licence check lets a subscriber stay (the store's answer is the test's own, as in PacksTest); each tile opens its
 * screen, refresh runs the refresh job, the classic view and back, and log out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land")
class LandHomeTest {
    @get:Rule
    val launch = Launch()

    private fun current() = runBlocking { DataTestSupport.dao(launch.app).getPlaylists() }.filter { it.isCurrent }

    /** Taps [id] on the landscape home and starts the screen it opens, which must be [cls]. */
    private fun <T : Activity> tile(home: MainActivityLand, id: Int, cls: Class<T>): T {
        launch.click(home, id)
        return launch.next(cls)
    }

    /** The texts of a screen laid out tall enough for all its rows. */
    private fun shown(screen: Activity): List<String> {
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1920, 10000)
        return texts(root)
    }

    /** The view in [root] that takes taps and carries [tag]. */
    private fun tagged(root: View, tag: String): View? = if (root.tag == tag && root.hasOnClickListeners()) root else
        (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tagged(group.getChildAt(it), tag) } }

    @Test
    fun theLandscapeHomeOpensEachTileRefreshesSwitchesToTheClassicViewAndLogsOut() {
        // Installed from the store: the home asks the store for purchases, and the store's answer is a subscription
        launch.storeHome()
        val home = launch.next(MainActivityLand::class.java)
        launch.storeDelivers(launch.purchase("xtream.monthly"))
        assertFalse(home.isFinishing)

        for ((id, type, shows) in listOf(Triple(R.id.cardLive, 1, "News"), Triple(R.id.layoutMovies, 2, "Action"),
                Triple(R.id.layoutSeries, 3, "Drama"))) {
            val items = tile(home, id, LandItemsActivity::class.java)
            assertEquals(type, items.intent.getIntExtra("type", 0))
            launch.waitFor("$shows listed") { shows in shown(items) }
        }
        val menu = tile(home, R.id.btnPlayerSettings, TvSettingsActivity::class.java).findViewById<RecyclerView>(R.id.cardsList)
        menu.measure(0, 0); menu.layout(0, 0, 1920, 10000)
        tagged(menu, "general_settings")!!.performClick()
        launch.idle()
        assertEquals(1, launch.next(SettingsActivity::class.java).intent.getIntExtra("tv_setting_type", 0))
        // The download service, bound as the system binds it
        val service = Robolectric.buildService(DownloadQueueService::class.java).create().get()
        shadowOf(launch.app).setComponentNameAndServiceForBindServiceForIntent(Intent(launch.app, DownloadQueueService::class.java),
            ComponentName(launch.app, DownloadQueueService::class.java), service.onBind(Intent()))
        tile(home, R.id.btnItemOptionOne, DownloadedActivity::class.java)
        tile(home, R.id.btnItemOptionTwo, DownloadedV2Activity::class.java)
        tile(home, R.id.btnPlaylistInfo, PlaylistInfoActivity::class.java)
        tile(home, R.id.btnCatchup, CatchupCatsActivity::class.java)

        // Refresh queues the playlist's refresh job with the system, which runs it
        val scheduler = launch.app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        assertFalse(scheduler.allPendingJobs.any { it.id == 54534 })
        launch.click(home, R.id.actionButton)
        launch.runRefreshJob()

        // The classic view: the home starts again as the classic home, whose easy view brings the landscape home back
        launch.click(home, R.id.rbClassicUi)
        val classic = launch.next(MainActivity::class.java)
        assertFalse(classic.isFinishing)
        launch.click(classic, R.id.radio_button_four)
        val again = launch.next(MainActivityLand::class.java)

        // Log out asks first, then logs the playlist out and starts the home again
        launch.click(again, R.id.btnLogout)
        val question = ShadowDialog.getLatestDialog() as AlertDialogBuilder
        assertTrue(again.getString(R.string.logout_confirm) in allTexts(question.window!!.decorView))
        assertEquals(1, current().size)
        question.confirmButton.performClick()
        launch.waitFor("the logout") { current().isEmpty() }
        launch.next(MainActivity::class.java)
    }
}
