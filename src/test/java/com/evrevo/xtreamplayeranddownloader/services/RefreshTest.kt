/*
 * Tests MyRefreshService's playlist refresh under Robolectric against a local IPTV server: an
 * Xtream API refresh that fills the tables, a wrong password that leaves them untouched and opens
 * the manual refresh screen, that screen handing over to the home after a good refresh, an M3U
 * refresh, and favourites and locks that outlive a refresh. Setup resets the data support state,
 * sets App.prefsX, starts the server and forces the lazily built service. Each test then calls
 * login so that exactly one playlist is current and App.playlist is set before any refresh.
 * Teardown drains the main looper, stops the server and asserts that no crash was recorded.
 */
package com.evrevo.xtreamplayeranddownloader.services

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.refresh.downloadPlaylist
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.home.ManualRefreshActivity
import iptv.IptvServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The refresh of an Xtream and of an M3U playlist from the IPTV server replacement. */
@RunWith(RobolectricTestRunner::class)
class RefreshTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: IptvServer

    @Before
    fun setUp() {
        DataTestSupport.reset()
        App.prefsX = AppPrefs(context)
        server = IptvServer.start(0)
        // Touching the lazy service here builds it on the main thread, before the tests use it
        // from Dispatchers.IO threads.
        service.application
    }

    @After
    fun tearDown() {
        // The refresh flags are LiveData in statics: what the refresh posted is delivered before this test's looper goes
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        // Runs after the looper is drained, so a crash in work that was still posted is caught
        // too.
        DataTestSupport.assertNoCrash()
    }

    /** Logs the playlist in, as choosing it in the playlists screen does. */
    private fun login(playlist: Playlist): Playlist = runBlocking(Dispatchers.IO) {
        val dao = DataTestSupport.dao(context)
        // Logging out every playlist first leaves the inserted one as the only current playlist.
        dao.logoutAllPlaylists()
        playlist.isCurrent = true
        dao.insert(playlist)
        // Returns the row read back from the DAO rather than the argument, and stores that row in
        // App.playlist; the !! fails if no playlist is current.
        dao.getCurrentPlaylist()!!.also { App.playlist = it }
    }

    /** Built on the main thread, as the system does. */
    private val service by lazy { Robolectric.buildService(MyRefreshService::class.java).create().get() }

    /**
     * Defaults to 0 when no refresh has succeeded, so the tests treat a value above 0 as the
     * success marker.
     */
    private fun refreshed() = PreferenceManager.getDefaultSharedPreferences(context).getLong("refreshed", 0)

    @Test
    fun apiRefreshFillsTheTables() = runBlocking(Dispatchers.IO) {
        val playlist = login(Playlist(0, "Home", "viewer", "secret1", server.url(), "", 1))
        MyRefreshService.refreshFromApis(service, playlist)

        val dao = DataTestSupport.dao(context)
        assertEquals(listOf("Action", "Comedy"), dao._getMovieCats(1).map { it.categoryName })
        assertEquals(listOf("News", "Sports"), dao._getTvCats(1).map { it.categoryName })
        assertEquals(listOf("Drama", "Documentary"), dao._getSeriesCats(1).map { it.categoryName })
        assertEquals(3, dao._getAllMoviesCount())
        assertEquals(2, dao._getAllSeriesCount())
        assertEquals(listOf(101, 102, 103), dao.getTvs("-30", 13).map { it.streamId })
        assertEquals(1, dao.getTvs("1", 9).first { it.name == "News One" }.tvArchive)
        assertTrue(refreshed() > 0)
    }

    @Test
    fun aWrongPasswordFailsAndLeavesTheTables() = runBlocking(Dispatchers.IO) {
        val good = login(Playlist(0, "Home", "viewer", "secret1", server.url(), "", 1))
        MyRefreshService.refreshFromApis(service, good)
        // Resetting the marker to 0 lets the later check show that the failed refresh did not set
        // it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("refreshed", 0).commit()

        MyRefreshService.refreshFromApis(service, Playlist(0, "Wrong", "viewer", "nope", server.url(), "", 1))

        // Nothing was replaced, nothing marked refreshed, and the manual refresh screen opened
        assertEquals(3, DataTestSupport.dao(context)._getAllMoviesCount())
        assertEquals(0L, refreshed())
        // The service itself starts the manual refresh screen when the login fails.
        assertEquals(ManualRefreshActivity::class.java.name, shadowOf(service).nextStartedActivity.component?.className)
    }

    @Test
    fun aRefreshThatReplacesEveryPartTakesTheManualRefreshScreenToTheHome() {
        val playlist = login(Playlist(0, "Home", "viewer", "secret1", server.url(), "", 1))
        // The screen a failed refresh opens, then the refresh again
        service.openManualRefresh()
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is built from the intent the service started, as the system would build it.
        val screen = Robolectric.buildActivity(ManualRefreshActivity::class.java, shadowOf(service).nextStartedActivity).setup().get()
        runBlocking(Dispatchers.IO) { MyRefreshService.refreshFromApis(service, playlist) }
        shadowOf(Looper.getMainLooper()).idle()
        // The successful refresh starts MainActivity, and the screen finishes itself.
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun m3uRefreshFillsTheTables() {
        val url = server.url() + "/get.php?username=viewer&password=secret1&type=m3u_plus&output=ts"
        login(Playlist(0, "List", "", "", "", url, 2))
        // The M3U playlist has no server, username or password; everything comes from its get.php
        // URL.
        runBlocking(Dispatchers.IO) { downloadPlaylist(service) }

        val dao = DataTestSupport.dao(context)
        // The marker is awaited rather than asserted, so the rest of the refresh may finish after
        // downloadPlaylist returns.
        DataTestSupport.waitFor("the M3U refresh") { refreshed() > 0 }
        runBlocking(Dispatchers.IO) {
            assertEquals(listOf("News", "Sports"), dao._getTvCats(2).map { it.categoryName })
            assertEquals(3, dao._getAllTvsCount())
            assertEquals(3, dao._getAllMoviesCount())
            assertEquals(4, dao._getAllSeriesCount())
            val live = dao.getTvs("News", 9)
            assertEquals(listOf("News One", "News Two"), live.map { it.name })
            // The stream URL is built from the server address, username, password and stream id
            // 101, with a .ts ending.
            assertEquals(server.url() + "/live/viewer/secret1/101.ts", live[0].itemUrl)
        }
    }

    @Test
    fun favouritesAndLocksSurviveARefresh() {
        val playlist = login(Playlist(0, "Home", "viewer", "secret1", server.url(), "", 1))
        val dao = DataTestSupport.dao(context)
        runBlocking(Dispatchers.IO) {
            MyRefreshService.refreshFromApis(service, playlist)
            // Favourite a movie and lock a category, as the info and parental screens do
            val movie = dao.getMovies("10", 9).first { it.name == "Night Run" }
            movie.favorite = true
            MyModificationsHelper.update(context, movie)
            val news = dao._getTvCats(1).first { it.categoryName == "News" }
            news.isLocked = true
            dao.update(news)
            MyModificationsHelper.saveModifiedCategories(context)
        }
        // Modifications are saved as files prefixed with the playlist's key, and "true" in each
        // shows the favourite and the lock were written.
        val files = listOf("m_mies.txt", "cats.txt").map { File(context.filesDir, "${playlist.key}_$it") }
        DataTestSupport.waitFor("the saved modifications") { files.all { it.exists() && it.readText().contains("true") } }

        runBlocking(Dispatchers.IO) {
            MyRefreshService.refreshFromApis(service, playlist)
            // The second refresh replaces the tables, yet Night Run is still in the favourites
            // list.
            assertEquals(listOf("Night Run"), dao.getMovies("-29", 9).map { it.name })
            assertTrue(dao._getTvCats(1).first { it.categoryName == "News" }.isLocked)
            // The locked News category is left out of getCats(3, 1), and only Sports Live remains
            // in the next channel list.
            assertFalse(dao.getCats(3, 1).any { it.categoryName == "News" })
            assertEquals(listOf("Sports Live"), dao.getTvs("-30", 9).map { it.name })
        }
    }
}
