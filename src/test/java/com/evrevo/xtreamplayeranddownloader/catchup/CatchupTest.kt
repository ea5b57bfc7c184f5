/*
 * Walks the catch-up flow through the Launch rule: the home's More tab, the catch-up categories, a
 * category's channels, a pager with one tab per day of programmes, and then the timeshift link
 * handed to the Media3 player. Another test stops the server before the programmes are fetched.
 * Two tests run MyEPGRefreshService directly and read the guide back through LocalDb. They check
 * the timeShiftHours setting, and that a file which is not XMLTV leaves the stored programmes as
 * they were. Loading happens off the test thread, so each step polls a condition with
 * launch.waitFor.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.catchup.CatchupPagerAdapter
import app.catchup.CategoryInfo
import app.catchup.EpgDayFragment
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.player.prefs
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.player.tapRow
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService
import kotlinx.coroutines.runBlocking
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.Launch

/** Catch-up from the launcher to the timeshift stream in Media3, and the XMLTV guide. */
@RunWith(RobolectricTestRunner::class)
class CatchupTest {
    /**
     * This rule supplies the launch helpers and the iptv server that every test below drives.
     */
    @get:Rule
    val launch = Launch()

    /** From the home's More tab, the catch-up categories, then the first one's channels. */
    private fun newsChannels(): Pair<CatchupCatsActivity, CatchupChannelsActivity> {
        // The path goes home, then the More tab, then btnAction12, then the categories screen.
        val main = launch.home()
        launch.tab(main, "more")
        launch.click(main, R.id.btnAction12)
        val cats = launch.next(CatchupCatsActivity::class.java)
        // The server data gives exactly two catch-up categories. The first test names them.
        launch.waitFor("the catch-up categories") { cats.adapter.itemCount == 2 }
        // Tapping row 0 opens the first category's channel list.
        launch.tapRow(cats.binding.thirdView as RecyclerView, 0)
        val channels = launch.next(CatchupChannelsActivity::class.java)
        launch.waitFor("the News channels") { channels.adapter.itemCount > 0 }
        return cats to channels
    }

    @Test
    fun aPastProgrammeOfAChannelWithAnArchivePlaysItsTimeshiftUrlInMedia3() {
        val (cats, channels) = newsChannels()
        // Only the categories and channels with an archive
        assertEquals(listOf("News", "Sports"), cats.adapter.items.map { (it as CategoryInfo).categoryName })
        // single() fails unless exactly one channel of this category is listed.
        val newsOne = channels.adapter.items.single() as LiveTvStream
        assertEquals("News One", newsOne.name)
        launch.tapRow(channels.binding.secondView as RecyclerView, 0)

        // The programmes by day, one date a tab
        val programmes = launch.next(ProgramsCatchupActivity::class.java)
        val pager = programmes.binding.actionLayout as ViewPager
        launch.waitFor("the day tabs") { pager.adapter != null }
        // Each pager item is unwrapped to its day fragment's adapter, so the programmes of every
        // tab can be read.
        val days = (pager.adapter as CatchupPagerAdapter).items.map { ((it as ModelFrag).fragment as EpgDayFragment).adapter!! }
        assertTrue(days.size >= 2)
        // In every tab, the first ten characters of each programme's start (its date part) form a
        // single value.
        days.forEach { day -> assertEquals(1, day.items.map { (it as Epg_listings).start!!.substring(0, 10) }.toSet().size) }
        // Taps the first programme in the list of the first day's page, found by that view id.
        launch.tapRow((pager.getChildAt(0) as ViewGroup).findViewById(2131362749), 0)

        // This is the intent started by that tap. Its "link" extra is the address played.
        val started = launch.nextIntent()
        val link = started.getStringExtra("link")!!
        // The link must equal what the playlist builds from this channel and the first day's first
        // programme.
        assertEquals(App.playlist!!.getTimeShiftStream(newsOne, days[0].items[0] as Epg_listings), link)
        // The link uses stream 101 with the account's credentials and a start parameter.
        assertTrue(link.startsWith(launch.iptv.url() + "/streaming/timeshift.php?username=viewer&password=secret1&stream=101.m3u8&start="))
        val player = launch.start(CatchupExoPlayerActivity::class.java, started)
        launch.waitFor("the timeshift stream in the player") {
            // Polls until the player's current media item points at the same link.
            player.player?.currentMediaItem?.localConfiguration?.uri?.toString() == link
        }
        // The player must be ready and set to play, not just prepared.
        launch.waitFor("the programme playing") { player.player!!.playbackState == Player.STATE_READY && player.player!!.playWhenReady }
    }

    @Test
    fun programmesThatCannotBeFetchedCloseTheDialogAndSaySo() {
        val (_, channels) = newsChannels()
        // The server can no longer be reached
        launch.iptv.stop()
        launch.tapRow(channels.binding.secondView as RecyclerView, 0)
        val programmes = launch.next(ProgramsCatchupActivity::class.java)
        launch.waitFor("the failure reported") {
            // The failure shows as a toast with the failed_retrieve_data2 text.
            launch.app.getString(R.string.failed_retrieve_data2) == org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
        }
        // The loading dialog must be closed once the failure is reported.
        assertFalse(programmes.dialog!!.isShowing)
    }

    /** The guide as TVPlayerActivity reads it for a channel, with the settings' time shift (the player needs LibVLC). */
    private fun guide(screen: MainActivity, epgChannelId: String): List<EPGProgram> {
        // LocalDb.getEPGPrograms answers through a callback, so the result is polled until it
        // arrives.
        var got: List<EPGProgram>? = null
        LocalDb.getEPGPrograms(screen, epgChannelId) { got = it }
        launch.waitFor("the guide") { got != null }
        return got!!
    }

    private fun importXmltv() {
        // The service is built and its onHandleIntent is called directly, with no job scheduling.
        val service = Robolectric.buildService(MyEPGRefreshService::class.java).create().get()
        // The flag is set first so the wait below only passes once the import has set it back to
        // false.
        App.refreshingEPG.value = true
        service.onHandleIntent(Intent())
        launch.waitFor("the EPG import") { App.refreshingEPG.value == false }
    }

    @Test
    fun anXmltvImportFillsTheProgrammesAndTheTimeShiftMovesTheNowPlayingOne() {
        val main = launch.home()
        importXmltv()
        // A finished import stores a nonzero refreshedEPG time.
        assertTrue(launch.prefs().getLong("refreshedEPG", 0) > 0)
        // now is in seconds, the same unit as the programmes' start and stop.
        val now = System.currentTimeMillis() / 1000
        val plain = guide(main, "news.one")
        // Unshifted, the first programme of the guide is the one on air now.
        assertTrue(plain.first().start <= now && now < plain.first().stop)

        // commit writes synchronously, so the next guide read sees the six-hour shift.
        launch.prefs().edit().putString("timeShiftHours", "6").commit()
        val shifted = guide(main, "news.one")
        assertNotEquals(plain.first().title, shifted.first().title)
        // The programme on at now + 6 h, shown 6 h later
        val shift = 6 * 3600L
        assertTrue(shifted.first().start - shift <= now + shift && now + shift < shifted.first().stop - shift)
    }

    @Test
    fun aMalformedXmltvFileIsReportedAndLeavesTheOldProgrammes() {
        launch.home()
        importXmltv()
        // The number of programmes stored for news.one after a good import, up to 1000.
        val before = runBlocking { DataTestSupport.dao(launch.app).getEPGPrograms(0, "news.one", 1000) }.size
        // The XMLTV setting pointed at something that is no XMLTV file: the M3U list
        launch.prefs().edit().putString("xmltv_" + App.playlist!!.key,
            launch.iptv.url() + "/get.php?username=viewer&password=secret1&type=m3u_plus&output=ts").commit()
        // The second import reads the M3U list and must fail.
        importXmltv()

        // The import's end flag and its message are posted to the main thread one after the other
        launch.waitFor("the failure reported") {
            // The expected text is the string with that resource id, compared with the latest
            // toast.
            launch.app.getString(2131951853) == org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
        }
        // The count is unchanged, and being above zero shows the comparison is not between two
        // empty results.
        assertEquals(before, runBlocking { DataTestSupport.dao(launch.app).getEPGPrograms(0, "news.one", 1000) }.size)
        assertTrue(before > 0)
    }
}
