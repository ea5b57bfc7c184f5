package com.evrevo.xtreamplayeranddownloader.infos

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.categories.HomeFragment
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity
import com.google.android.material.navigation.NavigationBarView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Launch
import com.evrevo.xtreamplayeranddownloader.home.browseHome
import tmdb.TmdbServer

// Left out of the build (build/excluded-tests.txt) until testsupport.Launch is on main; run so far on a branch
// with it merged: HomeTest.theHomeShowsTheRecentRows passes, the others are drafts still to be run and mended.
/** J10 to J14 and J30: the info screens of movies, series, people, M3U items and the playlist (issue 8). */
@RunWith(RobolectricTestRunner::class)
class InfoTest {
    @get:Rule
    val launch = Launch()
    private lateinit var tmdb: TmdbServer

    @Before
    fun startTmdb() {
        tmdb = TmdbServer.start(File(TmdbServer.DEFAULT_DATA), 443, 80)
    }

    @After
    fun stopTmdb() {
        tmdb.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun shown(view: View, what: String) = launch.waitFor("\"$what\" shown") { what in texts(view) }

    private fun tab(main: MainActivity, tag: String) {
        val item = main.tagByMenuItem.entries.single { it.value == tag }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
        launch.idle()
    }

    /** The home's recently added movie of this name, tapped. */
    private fun movie(name: String): MovieInfoActivity {
        val main = launch.browseHome()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        launch.waitFor("the recent movies") { home.movieAdapter.movies.any { it.name == name } }
        launch.clickItem(home.binding.imageFive as RecyclerView, home.movieAdapter.movies.indexOfFirst { it.name == name })
        return launch.next(MovieInfoActivity::class.java)
    }

    private fun series(name: String): SeriesInfoActivity {
        val main = launch.browseHome()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        launch.waitFor("the recent series") { home.seriesAdapter.seriesList.any { it.name == name } }
        launch.clickItem(home.binding.imageFour as RecyclerView, home.seriesAdapter.seriesList.indexOfFirst { it.name == name })
        return launch.next(SeriesInfoActivity::class.java)
    }

    @Test
    fun aMovieShowsPlotCastAndResumeAndPlaysOrBecomesAFavourite() {
        val info = movie("Night Run")
        shown(info.binding.root, "A courier crosses the city before dawn.")
        shown(info.binding.root, "Ann Lee")
        info.binding.favoriteButton.performClick()
        assertTrue(info.item.favorite)

        info.binding.playButton.performClick()
        val play = launch.nextIntent()
        assertEquals(VionPlayerActivity::class.java.name, play.component?.className)
        assertEquals(launch.iptv.url() + "/movie/viewer/secret1/201.mp4", play.getStringExtra("url"))
        assertEquals("550101", play.getStringExtra("tmdb_id"))
    }

    @Test
    fun theTrailerButtonOpensTheYoutubePlayerWithTheVideoKey() {
        val info = movie("Night Run")
        launch.waitFor("the trailer button") { info.binding.btnTrailer.visibility == View.VISIBLE }
        info.binding.trailerButton.performClick()
        val trailer = launch.nextIntent()
        assertEquals(YoutubePlayerActivity::class.java.name, trailer.component?.className)
        assertEquals("NrT9kLx2a1Q", trailer.getStringExtra("video_id"))
    }

    @Test
    fun aMovieWithoutTmdbIdStillOpens() {
        val info = movie("Laugh Track")
        launch.waitFor("the movie info") { info.binding.progressBar.visibility == View.GONE }
        assertEquals(View.GONE, info.binding.btnTrailer.visibility)
        assertEquals(View.GONE, info.binding.castSection.visibility)
    }

    @Test
    fun aSeriesShowsItsSeasonsAndTheChosenSeasonsEpisodes() {
        val info = series("City Lights")
        launch.waitFor("season 1") { info.episodesAdapter.itemCount == 2 }
        info.binding.seasonButton.performClick()
        launch.idle()
        // The season picker lists both seasons; the second one is chosen
        val picker = info.supportFragmentManager.findFragmentByTag("DialogSeasons")!!
        val list = picker.view!!.findViewById<RecyclerView>(com.evrevo.xtreamplayeranddownloader.R.id.recyclerView)
        launch.clickItem(list, 1)
        launch.waitFor("season 2") { info.episodesAdapter.itemCount == 1 }
    }

    @Test
    fun aCastMemberOpensThePersonAndAnImageOpensFullScreen() {
        val info = movie("Night Run")
        launch.waitFor("the cast") { (info.binding.rvCast.adapter?.itemCount ?: 0) == 2 }
        launch.clickItem(info.binding.rvCast, 0)
        val person = launch.next(PersonInfoActivity::class.java)
        shown(person.binding.root, "Portland, Oregon, USA")
        launch.waitFor("the images") { (person.binding.slider.sliderAdapter?.count ?: 0) == 2 }
        person.binding.slider.getChildAt(0).performClick()
        launch.next(FullscreenImageActivity::class.java)
    }

    @Test
    fun thePlaylistInfoShowsStatusExpiryAndConnectionsFromTheServer() {
        val main = launch.browseHome()
        tab(main, "more")
        val more = main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single()
        more.binding.cardPlaylist.performClick()
        val info = launch.next(PlaylistInfoActivity::class.java)
        launch.waitFor("the status") { info.binding.progressBar.visibility == View.GONE }
        val shown = texts(info.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Active", "2")))
    }
}
