/*
 * Robolectric tests for the info screens of movies, series, people, M3U items and the playlist.
 * Each test reaches its screen through the app's own navigation (the home's recent rows, the More
 * tab or an M3U item). It then waits with launch.waitFor for the asynchronous loads and checks
 * what is shown or the Intent the screen starts next. A TmdbServer is started before each test and
 * stopped after it, so cast, trailers and person details come from that server, while the Launch
 * rule supplies the app, the IPTV server and the navigation helpers.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlayerControlsBinding
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.downloaded.m3uItem
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity
import com.google.android.material.navigation.NavigationBarView
import java.net.BindException
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Launch
import testsupport.texts
import tmdb.TmdbServer
import youtubeplayer.YouTubeWebPlayerStandIn

/** The info screens of movies, series, people, M3U items and the playlist. */
@RunWith(RobolectricTestRunner::class)
class InfoTest {
    @get:Rule
    val launch = Launch()
    /**
     * Assigned by startTmdb before each test and read by stopTmdb after it.
     */
    private lateinit var tmdb: TmdbServer

    /** TMDB's replacement where the hosts file sends api.themoviedb.org and image.tmdb.org (its ports are fixed). */
    @Before
    fun startTmdb() {
        // Retries for up to 180 s while the fixed ports are still held (BindException), sleeping
        // 500 ms between tries and rethrowing the last BindException once the deadline passes; any
        // other exception fails the setup at once.
        val end = System.currentTimeMillis() + 180_000
        while (true) {
            try {
                // The return leaves the retry loop on the first successful start.
                tmdb = TmdbServer.start(); return
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(500)
            }
        }
    }

    @After
    fun stopTmdb() = tmdb.stop()

    /**
     * Polls rather than asserting once, because the screen may fill its texts only after its data
     * has loaded.
     */
    private fun shown(view: View, what: String) = launch.waitFor("\"$what\" shown") { what in texts(view) }

    /** The movie's info, from the launcher through the home's recent movies. */
    private fun movie(name: String): MovieInfoActivity {
        // recentMovie yields the home's recent-movies list and the row position of the named
        // movie, which is then tapped.
        val (list, position) = launch.recentMovie(launch.home(), name)
        launch.clickItem(list, position)
        return launch.next(MovieInfoActivity::class.java)
    }

    /**
     * Default shared preferences, where the played percentages and the chosen season are read and
     * written below.
     */
    private val played get() = PreferenceManager.getDefaultSharedPreferences(launch.app)

    @Test
    fun aMovieShowsPlotCastAndResumeAndPlaysOrBecomesAFavourite() {
        // The player left the movie at 40 %
        played.edit().putFloat("played_${launch.iptv.url()}/movie/viewer/secret1/201.mp4", 40f).commit()
        // The key is "played_" followed by the full stream URL, so the 40 seeded above must
        // surface as pbPercent progress 40.
        val info = movie("Night Run")
        shown(info.binding.root, "A courier crosses the city before dawn.")
        launch.waitFor("the cast from TMDB") { (info.binding.rvCast.adapter?.itemCount ?: 0) == 2 }
        launch.waitFor("\"Ann Lee\" in the cast") {
            // The cast list is measured and laid out on each poll so that its rows exist and their
            // texts can be read.
            info.binding.rvCast.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            "Ann Lee" in texts(info.binding.rvCast)
        }
        assertEquals(View.VISIBLE, info.binding.pbPercent.visibility)
        assertEquals(40, info.binding.pbPercent.progress)

        info.binding.favoriteButton.performClick()
        assertTrue(info.item.favorite)
        // The favourite flag is set at once, but the database write is awaited: the movie must
        // appear in category "-29", page 0.
        launch.waitFor("the favourites holding it") {
            runBlocking { DataTestSupport.dao(launch.app).getMovies("-29", 0) }.any { it.name == "Night Run" }
        }
        info.binding.infoButton.performClick()
        // nextIntent reads the started Intent; the URL is the IPTV base plus the movie's path, and
        // tmdb_id comes from the movie's data.
        val play = launch.nextIntent()
        assertEquals(VionPlayerActivity::class.java.name, play.component?.className)
        assertEquals(launch.iptv.url() + "/movie/viewer/secret1/201.mp4", play.getStringExtra("url"))
        assertEquals("550101", play.getStringExtra("tmdb_id"))
    }

    @Test
    @Config(shadows = [YouTubeWebPlayerStandIn.ShadowDefaultNetwork::class, YouTubeWebPlayerStandIn.ShadowYouTubeWebView::class])
    fun theTrailerButtonPlaysTheTrailerWithItsControls() {
        val info = movie("Night Run")
        launch.waitFor("the trailer button") { info.binding.btnTrailer.visibility == View.VISIBLE }
        info.binding.trailerButton.performClick()
        val player = launch.next(YoutubePlayerActivity::class.java)
        // Once the web player is ready, it is handed the trailer's video
        launch.waitFor("the trailer handed to the web player") { YouTubeWebPlayerStandIn.calls.isNotEmpty() }
        // The first call to the web player must load the trailer's video id, starting at 0.0
        // seconds.
        assertEquals("loadVideo('NrT9kLx2a1Q',0.0)", YouTubeWebPlayerStandIn.calls.first())
        val controls = player.binding.controls as PlayerControlsBinding
        val playPause = controls.volumeSlider as ImageView
        // The binding's fields are used in roles that differ from their names: titleView holds the
        // length, timeLabel the quality, volumeSlider is the play/pause image, subtitleView the
        // position, and castButton's visibility tracks that of the controls.
        launch.waitFor("the trailer's length") { controls.titleView.text.toString() == "2:00" }
        assertEquals("HD 720P", (controls.timeLabel as TextView).text.toString())
        assertEquals(R.drawable.ic_player_pause, shadowOf(playPause.drawable).createdFromResId)
        // 30 s of the trailer's 2 minutes played; the controls went after 4 s, a tap on the picture brings them back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.GONE, (controls.castButton as View).visibility)
        (player.binding.touchArea as View).performClick()
        assertEquals(View.VISIBLE, (controls.castButton as View).visibility)
        assertEquals("0:30", controls.subtitleView.text.toString())
        // 30 s played of a 120 s trailer gives 30 / 120 = 25 % on the seek bar.
        assertEquals(25, (controls.progressBar as SeekBar).progress)
        playPause.performClick()
        launch.idle()
        assertEquals("pauseVideo()", YouTubeWebPlayerStandIn.calls.last())
        assertEquals(R.drawable.ic_player_play, shadowOf(playPause.drawable).createdFromResId)
        // Locked, back stays on the trailer; unlocked, back leaves it
        val unlock = player.binding.unlockButton as ImageView
        // A tap on the controls panel locks the player: the unlock button shows, the controls
        // hide, and back is ignored until unlock is tapped.
        controls.controlsPanel.performClick()
        assertEquals(View.VISIBLE, unlock.visibility)
        assertEquals(View.GONE, (controls.castButton as View).visibility)
        player.onBackPressed()
        launch.idle()
        assertFalse(player.isFinishing)
        unlock.performClick()
        player.onBackPressed()
        assertTrue(player.isFinishing)
        // The list holds the YouTube videos only; a row plays its own
        val trailers = info.binding.rvTrailers
        launch.waitFor("the two YouTube trailers") { trailers.visibility == View.VISIBLE && trailers.adapter?.itemCount == 2 }
        trailers.scrollToPosition(1) // a row is as wide as the list: the second is swiped into view
        launch.clickItem(trailers, 1)
        // The second row's Intent carries that row's own video id, not the one the trailer button
        // played.
        assertEquals("NrT9kLx2b2W", launch.nextIntent().getStringExtra("video_id"))
    }

    @Test
    fun aMovieWithoutTmdbIdStillOpens() {
        // Laugh Track has no TMDB id, so no trailer button is shown and the cast list never
        // receives an adapter.
        val info = movie("Laugh Track")
        shown(info.binding.root, "A sitcom writer loses his audience.")
        assertEquals(View.GONE, info.binding.btnTrailer.visibility)
        assertEquals(null, info.binding.rvCast.adapter)
    }

    @Test
    fun aSeriesShowsItsSeasonsAndTheChosenSeasonsEpisodes() {
        val (list, position) = launch.recentSeries(launch.home(), "City Lights")
        launch.clickItem(list, position)
        val info = launch.next(SeriesInfoActivity::class.java)
        // Season 1 is loaded first and has two episodes.
        launch.waitFor("season 1's episodes") { info.episodesAdapter.itemCount == 2 }
        // The series' own trailer, from TMDB's tv videos
        launch.waitFor("the series' trailer") { info.binding.trailers.visibility == View.VISIBLE && info.binding.trailers.adapter?.itemCount == 1 }

        info.binding.seasons.performClick()
        launch.idle()
        val picker = info.supportFragmentManager.findFragmentByTag("DialogSeasons")!!
        val seasons = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        launch.waitFor("both seasons") { seasons.adapter?.itemCount == 2 }
        launch.clickItem(seasons, 1)
        launch.waitFor("season 2's episodes") { info.episodesAdapter.itemCount == 1 }
        // Choosing the second season stores "2" under series_301, the key for that series.
        assertEquals("2", played.getString("series_301", null))
    }

    @Test
    fun aCastMemberOpensThePersonAndAnImageOpensFullScreen() {
        val info = movie("Night Run")
        launch.waitFor("the cast") { (info.binding.rvCast.adapter?.itemCount ?: 0) == 2 }
        launch.clickItem(info.binding.rvCast, 0)
        val person = launch.next(PersonInfoActivity::class.java)
        shown(person.binding.root, "Portland, Oregon, USA")
        launch.waitFor("the images") { person.binding.castList.adapter?.itemCount == 2 }
        launch.clickItem(person.binding.castList, 1)
        val full = launch.next(FullscreenImageActivity::class.java)
        // The full-screen viewer receives the tapped image's index, 1, as its position.
        assertEquals(1, full.intent.getIntExtra("position", -1))

        // The second cast member, a man (gender 2 in TMDB's answer)
        launch.clickItem(info.binding.rvCast, 1)
        val second = launch.next(PersonInfoActivity::class.java)
        // Gender 2 from the TMDB answer must be shown as the male string.
        launch.waitFor("his details") { second.binding.genderText.text.toString() == second.getString(R.string.male) }
    }

    @Test
    fun anM3uItemsInfoPlays() {
        val info = launch.m3uItem()
        assertEquals("Night Run", info.binding.titleView.text.toString())
        info.binding.actionButton.performClick()
        val play = launch.nextIntent()
        assertEquals(VionPlayerActivity::class.java.name, play.component?.className)
        assertEquals(launch.iptv.url() + "/movie/viewer/secret1/201.mp4", play.getStringExtra("url"))
        // The default passed is true, so this passes only if the Intent explicitly carries local =
        // false.
        assertFalse(play.getBooleanExtra("local", true))
    }

    @Test
    fun thePlaylistInfoShowsStatusExpiryAndConnectionsFromTheServer() {
        val main = launch.home()
        // Finds the bottom-bar menu item mapped to the "more" tag and selects it directly, without
        // tapping the bar.
        val more = main.tagByMenuItem.entries.single { it.value == "more" }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = more.itemId
        launch.idle()
        main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single().binding.cardPlaylist.performClick()
        val info = launch.next(PlaylistInfoActivity::class.java)
        launch.waitFor("the status") { info.binding.tvStatus.text.toString() == "Active" }
        assertEquals("2", info.binding.tvMaxConnections.text.toString())
        assertEquals("0", info.binding.tvActiveConnections.text.toString())
        // exp_date 1893456000 (seconds): Jan 1, 2030 at midnight UTC
        val expiry = java.text.SimpleDateFormat("MMM dd, yyyy").format(java.util.Date(1893456000_000L))
        assertEquals(expiry, info.binding.tvExpiryDate.text.toString())
    }
}
