package com.evrevo.xtreamplayeranddownloader.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MovieAdapter
import app.adapters.StreamOptionsSheet
import app.categories.HomeFragment
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import app.categories.TvFragment
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.google.android.material.navigation.NavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Launch
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackCustomTrialActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/**
 * Until the launcher path of testsupport runs: the playlist saved as choosing it saves it, the refresh the program
 * schedules run, the home started, and the trial started through the packs screen the gate opens.
 */
fun Launch.browseHome(): MainActivity {
    holdDeviceId()
    var saved: Playlist? = null
    PlaylistDbHelper.login(app, Playlist(0, "Home", "viewer", "secret1", iptv.url(), "", 1)) { saved = it }
    waitFor("the playlist saved") { saved != null }
    App.playlist = saved
    val service = Robolectric.buildService(MyRefreshService::class.java).create().get()
    runBlocking { MyRefreshService.refreshFromApis(service, saved!!) }
    // The packs screen the home's gate opens, its trial started on the trial's own screen
    clickItem(start(PacksActivity::class.java).findViewById(R.id.cardsList), 0)
    click(next(AboutPackCustomTrialActivity::class.java), R.id.btnStartTrial)
    assertEquals(SpActivity::class.java.name, nextIntent().component?.className)
    return start(MainActivity::class.java)
}

// The other home jobs (tabs, flat lists, search, favourites, history) are not tested yet (issue 7 stays open).
/** J7, J8, J9, J19, J20: the home, the tabs and their categories, search, favourites and watch history (issue 7). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val launch = Launch()

    /** Taps the bottom bar's tab with this tag and returns the fragment it shows. */
    private fun tab(main: MainActivity, tag: String): Fragment {
        val item = main.tagByMenuItem.entries.single { it.value == tag }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
        launch.idle()
        return main.supportFragmentManager.fragments.last()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The names a list shows once its rows are laid out. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it.isNotBlank() }
    }

    private fun movies(screen: MovieCategoryInfoActivity, expected: List<String>) {
        launch.waitFor("the movies $expected") { screen.adapter.movies.map { it.name } == expected }
    }

    /** A movie category screen reached from the movies tab's row of [category]. */
    private fun movieCategory(main: MainActivity, category: String): MovieCategoryInfoActivity {
        val fragment = tab(main, "movies") as MoviesFragment
        val rows = fragment.binding.categoriesContainer
        launch.waitFor("the movie rows") { rows.childCount > 0 }
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { category in texts(it) }.performClick()
        return launch.next(MovieCategoryInfoActivity::class.java)
    }

    /** Long-presses the movie in a category screen and taps an option of the sheet that opens. */
    private fun option(screen: MovieCategoryInfoActivity, name: String, favourite: Boolean) {
        val grid = screen.binding.gridList
        names(grid)
        val position = screen.adapter.movies.indexOfFirst { it.name == name }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.let { row ->
            (row.findViewWithTag<View>("x") ?: row).let { clickable(it).performLongClick() }
        }
        launch.idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<StreamOptionsSheet>().single()
        (if (favourite) sheet.binding.firstTextView else sheet.binding.secondTextView).performClick()
        launch.idle()
    }

    /** The view of a row that holds its listeners (the row's root layout). */
    private fun clickable(view: View): View {
        if (view.isLongClickable) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val found = runCatching { clickable(view.getChildAt(i)) }.getOrNull()
            if (found != null) return found
        }
        throw AssertionError("no long-clickable view in $view")
    }

    @Test
    fun theHomeShowsTheRecentRows() {
        val main = launch.browseHome()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        launch.waitFor("the recent rows") { home.movieAdapter.movies.size == 3 && home.seriesAdapter.seriesList.size == 2 }
        // Newest first
        assertEquals(listOf("Steel Harbor", "Laugh Track", "Night Run"), home.movieAdapter.movies.map { it.name })
        assertEquals(listOf("City Lights", "Deep Water"), home.seriesAdapter.seriesList.map { it.name })
        // The slider shows up to six of them with their backdrops
        launch.waitFor("the slider") { home.channelAdapter.items.size == 5 }
    }
}
