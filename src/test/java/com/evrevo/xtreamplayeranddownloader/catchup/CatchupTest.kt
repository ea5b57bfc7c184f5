package com.evrevo.xtreamplayeranddownloader.catchup

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import app.catchup.CatchupAdapter2
import app.catchup.CatchupPagerAdapter
import app.catchup.CategoryInfo
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.player.PlaySupport
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17, J18: catch-up from the categories to the timeshift stream in Media3, and the XMLTV guide. */
@RunWith(RobolectricTestRunner::class)
class CatchupTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: IptvServer
    private lateinit var playlist: Playlist

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        playlist = PlaySupport.loginAndRefresh(context, server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun RecyclerView.rows(what: String, count: Int): RecyclerView {
        DataTestSupport.waitFor(what) { childCount == count }
        return this
    }

    @Test
    fun theCategoriesListOnlyChannelsWithAnArchive() {
        val cats = Robolectric.buildActivity(CatchupCatsActivity::class.java).setup().get()
        val catList = (cats.binding.thirdView as RecyclerView).rows("the catch-up categories", 2)
        assertEquals(listOf("News", "Sports"), cats.adapter.items.map { (it as CategoryInfo).categoryName })
        catList.getChildAt(0).performClick()

        val channels = Robolectric.buildActivity(CatchupChannelsActivity::class.java, shadowOf(cats).nextStartedActivity)
            .setup().get()
        DataTestSupport.waitFor("the News channels") { channels.adapter.itemCount > 0 }
        assertEquals(listOf("News One"), channels.adapter.items.map { (it as com.evrevo.xtreamplayeranddownloader.database.LiveTvStream).name })
    }

    @Test
    fun aChannelsProgrammesComeByDayAndAPastOnePlaysItsTimeshiftUrlInMedia3() {
        val newsOne = runBlocking { DataTestSupport.dao(context).getTvs("1", 9) }.first { it.name == "News One" }
        val intent = Intent(context, ProgramsCatchupActivity::class.java).putExtras(newsOne.toBundle())
        val programmes = Robolectric.buildActivity(ProgramsCatchupActivity::class.java, intent).setup().get()
        val pager = programmes.binding.actionLayout as ViewPager
        DataTestSupport.waitFor("the day tabs") { pager.adapter != null }
        val days = (pager.adapter as CatchupPagerAdapter).items.map { ((it as ModelFrag).fragment as app.catchup.EpgDayFragment).adapter!! }
        assertTrue(days.size >= 2)
        days.forEach { day ->
            val dates = day.items.map { (it as Epg_listings).start!!.substring(0, 10) }.toSet()
            assertEquals(1, dates.size)
        }

        // The first programme of the first day, in the list the pager shows
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = (pager.getChildAt(0) as ViewGroup).findViewById<RecyclerView>(2131362749)
        DataTestSupport.waitFor("the first day") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        val listing = days[0].items[0] as Epg_listings
        val started = shadowOf(programmes).nextStartedActivity
        val link = started.getStringExtra("link")!!
        assertEquals(playlist.getTimeShiftStream(newsOne, listing), link)
        assertTrue(link.startsWith(server.url() + "/streaming/timeshift.php?username=viewer&password=secret1&stream=101.m3u8&start="))

        val player = Robolectric.buildActivity(CatchupExoPlayerActivity::class.java, started).setup().get()
        DataTestSupport.waitFor("the timeshift stream in the player") {
            player.player?.currentMediaItem?.localConfiguration?.uri?.toString() == link
        }
        assertNotEquals(Player.STATE_IDLE, player.player!!.playbackState)
    }

    /** The guide as the player reads it for a channel, with the time shift of the settings. */
    private fun guide(epgChannelId: String): List<EPGProgram> {
        // TVPlayerActivity reads it so; it needs LibVLC, so another screen of the app stands as the context
        val player = Robolectric.buildActivity(CatchupCatsActivity::class.java).setup().get()
        var got: List<EPGProgram>? = null
        LocalDb.getEPGPrograms(player, epgChannelId) { got = it }
        DataTestSupport.waitFor("the guide") { got != null }
        return got!!
    }

    private fun importXmltv() {
        val service = Robolectric.buildService(MyEPGRefreshService::class.java).create().get()
        App.refreshingEPG.value = true
        service.onHandleIntent(Intent())
        DataTestSupport.waitFor("the EPG import") { App.refreshingEPG.value == false }
    }

    @Test
    fun anXmltvImportFillsTheProgrammesAndTheTimeShiftMovesTheNowPlayingOne() {
        importXmltv()
        assertTrue(PlaySupport.prefs(context).getLong("refreshedEPG", 0) > 0)
        val now = System.currentTimeMillis() / 1000
        val plain = guide("news.one")
        assertTrue(plain.first().start <= now && now < plain.first().stop)

        PlaySupport.prefs(context).edit().putString("timeShiftHours", "6").commit()
        val shifted = guide("news.one")
        assertNotEquals(plain.first().title, shifted.first().title)
        // The programme on at now + 6 h, shown 6 h later
        val shift = 6 * 3600L
        assertTrue(shifted.first().start - shift <= now + shift && now + shift < shifted.first().stop - shift)
    }

    @Test
    fun aMalformedXmltvFileIsReportedAndLeavesTheOldProgrammes() {
        importXmltv()
        val before = runBlocking { DataTestSupport.dao(context).getEPGPrograms(0, "news.one", 1000) }.size
        // The XMLTV setting pointed at something that is no XMLTV file: the M3U list
        PlaySupport.prefs(context).edit().putString("xmltv_" + playlist.key,
            server.url() + "/get.php?username=viewer&password=secret1&type=m3u_plus&output=ts").commit()
        importXmltv()

        assertEquals(context.getString(2131951853), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(before, runBlocking { DataTestSupport.dao(context).getEPGPrograms(0, "news.one", 1000) }.size)
        assertTrue(before > 0)
    }
}
