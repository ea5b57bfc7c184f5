/*
 * Drives the More tab of the home screen under Robolectric and checks where its buttons lead: the
 * multiscreen chooser and its restore question, casting a movie and a live channel to a cast
 * session, the speed test against a local service, the share and website intents, and the exit
 * question. Each test reaches the home through the Launch rule. That rule also supplies the IPTV
 * server, the app, and the helpers that idle, wait and take the next started activity.
 */
package com.evrevo.xtreamplayeranddownloader.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AlertDialogBuilder
import app.ui.AppPrefs
import castdevice.CastSessionStandIn
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.MultiScreenActivity
import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity
import com.google.android.gms.cast.MediaInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import speedtestservice.SpeedTestServer
import testsupport.Launch

/** Multiscreen, casting, the speed test and the rest of the More menu. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * A new Launch is built for each test, and JUnit runs the rule's setup and teardown around
     * each test method.
     */
    @get:Rule
    val launch = Launch()

    /** The home, its More tab shown. */
    private fun more(): Pair<MainActivity, FragmentMore> {
        val main = launch.home()
        launch.tab(main, "more")
        // single() fails the test unless the shown tab produced exactly one FragmentMore, whose
        // binding holds the buttons the tests tap.
        return main to main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single()
    }

    /**
     * The cast fails if the latest dialog is not the app's AlertDialogBuilder, whose back handling
     * and confirm button the tests use.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialogBuilder

    /** Picks the first News channel for the slot that asked, and hands the pick back to the multiscreen. */
    private fun pickNewsChannel(multi: MultiScreenActivity): LiveTvStream {
        // The multiscreen starts the picker for a result; that intent is replayed below to start
        // PickActivity, and later to hand the result back.
        val asked = shadowOf(multi).nextStartedActivityForResult
        // Robolectric also records this start in the application's list of started activities, and
        // popping it here keeps it from being taken as a later start.
        shadowOf(launch.app).nextStartedActivity
        val pick = launch.start(PickActivity::class.java, asked.intent)
        val categories = pick.binding.secondView as RecyclerView
        // Reading the adapter's items can throw before the picker has loaded them, so a throw
        // counts as not ready yet.
        launch.waitFor("the categories") { runCatching { pick.channelAdapter.items.isNotEmpty() }.getOrDefault(false) }
        launch.clickItem(categories, pick.channelAdapter.items.indexOfFirst { (it as Category).categoryName == "News" })
        // The News category has two channels, and waiting for both ensures the channel list is
        // filled before the first one is read.
        launch.waitFor("the News channels") { pick.categoryAdapter.items.size == 2 }
        val channel = pick.categoryAdapter.items[0] as LiveTvStream
        launch.clickItem(pick.binding.thirdView as RecyclerView, 0)
        // Choosing a channel finishes the picker with its result, and Robolectric does not deliver
        // that result on finish, so it is passed to the multiscreen by hand.
        assertTrue(pick.isFinishing)
        shadowOf(multi).receiveResult(asked.intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
        launch.idle()
        return channel
    }

    /**
     * Gives the URI of the item that slot 1's player is playing, or null when there is no player
     * or no item.
     */
    private fun playing(multi: MultiScreenActivity) = multi.player1?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun theLayoutChosenShowsItsPlayersAPickedChannelPlaysInItsSlotAndIsRestored() {
        val (_, more) = more()
        more.binding.btnAction1.performClick()
        val choose = launch.next(ChooseMultiScreenActivity::class.java)
        choose.binding.choice2.performClick()
        launch.idle()
        val multi = launch.next(MultiScreenActivity::class.java)
        assertEquals(2, multi.layoutChoice)
        // Layout 2: three screens, each with its player and its add button; slot 3 is not used
        val views = listOf(multi.player_view_1, multi.player_view_2, multi.player_view_3, multi.player_view_4)
        // Visibility is read on each player view's parent, the container of that screen.
        assertEquals(listOf(true, true, false, true), views.map { (it.parent as View).visibility == View.VISIBLE })
        // Each player view is bound to its own slot's player, so a pick for slot 1 plays in
        // player_view_1.
        assertEquals(listOf(multi.player1, multi.player2, multi.player3, multi.player4), views.map { it.player })
        assertTrue(multi.player1 != null)
        val adds = listOf(multi.iv_add_player1, multi.iv_add_player2, multi.iv_add_player3, multi.iv_add_player4)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE), adds.map { it.visibility })

        // A tap on the first screen opens the channel picker for it
        multi.player_view_1.videoSurfaceView!!.performClick()
        val channel = pickNewsChannel(multi)
        // The expected stream URL is the server URL, then the playlist's user name and password
        // path, then the channel's stream id with no extension.
        val url = launch.iptv.url() + "/viewer/secret1/" + channel.streamId
        assertEquals(url, playing(multi))
        // Once the slot plays, its add button is hidden.
        assertEquals(View.GONE, multi.iv_add_player1.visibility)

        // Back on the More tab, multiscreen asks whether to leave the saved screens; not leaving restores them
        multi.finish()
        launch.idle()
        more.binding.btnAction1.performClick()
        launch.idle()
        // Backing out of the question counts as not leaving, so layout 2 and slot 1's channel come
        // back and start playing again.
        dialog().onBackPressed()
        launch.idle()
        val restored = launch.next(MultiScreenActivity::class.java)
        assertEquals(2, restored.layoutChoice)
        assertEquals(channel.streamId, restored.channel1?.streamId)
        assertEquals(url, playing(restored))
    }

    @Test
    @Config(shadows = [CastSessionStandIn.ShadowCastContext::class, CastSessionStandIn.ShadowSessionManager::class,
        CastSessionStandIn.ShadowRemoteMediaClient::class])
    fun withACastSessionAMovieAndAChannelAreLoadedOnTheReceiverInTheFormatChosen() {
        // Opens the recent movie named Night Run from the home, then taps play on its info screen.
        val (recent, position) = launch.recentMovie(launch.home(), "Night Run")
        launch.clickItem(recent, position)
        val info = launch.next(MovieInfoActivity::class.java)
        info.binding.infoButton.performClick()
        launch.idle()

        // The movie goes to the receiver, not to a player here
        val movie = CastSessionStandIn.loaded.single()
        // Movies go to the receiver as buffered MP4 under /movie/ with stream id and extension,
        // and they autoplay.
        assertEquals(launch.iptv.url() + "/movie/viewer/secret1/201.mp4", movie.mediaInfo!!.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, movie.mediaInfo!!.streamType)
        assertEquals("video/mp4", movie.mediaInfo!!.contentType)
        assertEquals(true, movie.autoplay)
        // One session callback is registered by the app, and no activity is started, so nothing
        // plays locally.
        assertEquals(1, CastSessionStandIn.callbacks.size)
        assertEquals(null, shadowOf(launch.app).peekNextStartedActivity())

        // A live channel: the .m3u8 form unless the settings choose the other format, its redirect resolved
        val prefs = AppPrefs(launch.app).prefs
        // The News category is read from the database and passed to the list screen as extras, so
        // the test does not go through the Live TV tab.
        val news = runBlocking { DataTestSupport.dao(launch.app)._getTvCats(1) }.first { it.categoryName == "News" }
        val list = launch.start(TvsCategoryInfoActivity::class.java,
            Intent(launch.app, TvsCategoryInfoActivity::class.java).putExtras(news.toBundle()))
        launch.waitFor("the News channels") { list.binding.recyclerView.childCount == 2 }
        val channel = list.adapter.items[0] as LiveTvStream
        list.binding.recyclerView.getChildAt(0).performClick()
        // Loads are counted, and the second entry is the channel.
        launch.waitFor("the channel on the receiver") { CastSessionStandIn.loaded.size == 2 }
        val live = CastSessionStandIn.loaded[1].mediaInfo!!
        assertEquals(launch.iptv.url() + "/live/viewer/secret1/${channel.streamId}.m3u8", live.contentId)
        assertEquals("application/x-mpegurl", live.contentType)
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, live.streamType)

        // chromecast_format 1 with chromecast_redirect off yields the plain stream URL, with
        // neither /live/ nor an extension, as the third load shows.
        prefs.edit().putInt("chromecast_format", 1).putBoolean("chromecast_redirect", false).commit()
        list.binding.recyclerView.getChildAt(0).performClick()
        launch.waitFor("the channel again") { CastSessionStandIn.loaded.size == 3 }
        assertEquals(launch.iptv.url() + "/viewer/secret1/${channel.streamId}", CastSessionStandIn.loaded[2].mediaInfo!!.contentId)
    }

    @Test
    fun theSpeedTestReportsLatencyAndDownloadSpeedFromTheService() {
        // The service is stopped in finally, so a failed assertion does not leave it running.
        val service = SpeedTestServer.start(0)
        try {
            val (_, more) = more()
            // The speed screen reads its server from speedtest_server, so it measures against the
            // local service.
            AppPrefs(launch.app).prefs.edit().putString("speedtest_server", service.url()).commit()
            more.binding.btnAction11.performClick()
            val speed = launch.next(egcodes.com.speedtest.MainActivity::class.java)
            launch.click(speed, R.id.speedStart)
            val button = speed.findViewById<TextView>(R.id.speedStart)
            // Latency, then download and upload, each bounded by the service's answers
            val end = System.currentTimeMillis() + 90_000
            while (button.text != "Restart Test") {
                assertTrue("the end of the test", System.currentTimeMillis() < end)
                launch.idle()
                Thread.sleep(100)
            }
            assertFalse(speed.connectionFailed)
            val latency = speed.findViewById<TextView>(R.id.speedLatency).text.toString()
            val download = speed.findViewById<TextView>(R.id.speedDownload).text.toString()
            assertTrue(latency, Regex("[0-9.,]+ ms").matches(latency))
            assertTrue(download, Regex("[0-9.,]+ Mbps").matches(download))
            // The speed may be written with a decimal comma, so the comma is turned into a dot
            // before parsing, and the download must be above zero.
            assertTrue(download, download.removeSuffix(" Mbps").replace(",", ".").toDouble() > 0)
        } finally {
            service.stop()
        }
    }

    @Test
    fun exitAsksBeforeLeavingAndShareAndWebsiteStartTheirIntents() {
        val (main, more) = more()
        more.binding.btnAction2.performClick()
        // Share wraps an ACTION_SEND in a chooser, and its text ends with the store details id of
        // this package.
        val share = launch.nextIntent()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + launch.app.packageName))

        // btnAction13 opens the website with an ACTION_VIEW intent.
        more.binding.btnAction13.performClick()
        val site = launch.nextIntent()
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals(Uri.parse("https://app-info.example/"), site.data)

        // Back asks first; backing out of the question stays, confirming leaves
        main.onBackPressed()
        // Back on the question closes it without leaving. A second back opens it again, and its
        // confirm button finishes the home.
        dialog().onBackPressed()
        launch.idle()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        dialog().confirmButton.performClick()
        assertTrue(main.isFinishing)
    }
}
