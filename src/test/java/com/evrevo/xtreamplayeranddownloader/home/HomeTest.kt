package com.evrevo.xtreamplayeranddownloader.home

import android.app.Activity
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Launch
import testsupport.texts
import app.dialogs.AlertDialogBuilder
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.tab

/** The home, the tabs and their categories, search, favourites and watch history. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val launch = Launch()

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(launch.app)

    /** The live screen of [cls]: a refresh broadcast or a cleared history recreates it (a new instance). */
    private fun <T : Activity> live(cls: Class<T>): T = launch.controllers.map { it.get() }.filterIsInstance(cls).last()

    /** Taps the bottom bar's tab with this tag and returns the fragment it shows. */
    private fun tab(tag: String): Fragment = launch.tab(live(MainActivity::class.java), tag)

    /** The names a list shows once its rows are laid out. */
    private fun names(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it.isNotBlank() }
    }

    /** The texts of each nested row (category name and count; movie and series titles are hidden by default). */
    private fun rows(container: ViewGroup): List<List<String>> {
        launch.waitFor("the nested rows") { container.childCount > 0 }
        return (0 until container.childCount).map { texts(container.getChildAt(it)).filter { it.isNotBlank() } }
    }

    /** The item list of the nested row of [category]. */
    private fun rowList(container: ViewGroup, category: String): RecyclerView =
        (0 until container.childCount).map { container.getChildAt(it) }.single { category in texts(it) }.findViewById(R.id.itemList)

    /** The movies the last movie category screen lists. */
    private fun movies(expected: List<String>) {
        launch.waitFor("the movies $expected") { live(MovieCategoryInfoActivity::class.java).adapter.movies.map { it.name } == expected }
    }

    /** A movie category screen reached from the movies tab's row of [category]. */
    private fun movieCategory(category: String): MovieCategoryInfoActivity {
        val rows = (tab("movies") as MoviesFragment).binding.categoriesContainer
        launch.waitFor("the movie rows") { rows.childCount > 0 }
        rowList(rows, category).let { (it.parent as View).findViewById<View>(R.id.image_view).performClick() }
        return launch.next(MovieCategoryInfoActivity::class.java)
    }

    /** Long-presses the movie in a category screen and taps an option of the sheet that opens. */
    private fun option(screen: MovieCategoryInfoActivity, name: String, favourite: Boolean) {
        val grid = screen.binding.gridList
        launch.waitFor("the movie $name") { screen.adapter.movies.any { it.name == name } }
        names(grid)
        val position = screen.adapter.movies.indexOfFirst { it.name == name }
        clickable(grid.findViewHolderForAdapterPosition(position)!!.itemView).performLongClick()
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
    fun theHomeShowsTheRecentRowsAndTheSlider() {
        val main = launch.home()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        launch.waitFor("the recent rows") { home.movieAdapter.movies.size == 3 && home.seriesAdapter.seriesList.size == 2 }
        // Newest first
        assertEquals(listOf("Steel Harbor", "Laugh Track", "Night Run"), home.movieAdapter.movies.map { it.name })
        assertEquals(listOf("City Lights", "Deep Water"), home.seriesAdapter.seriesList.map { it.name })
        // The slider shows up to six of them with their backdrops
        launch.waitFor("the slider") { home.channelAdapter.items.size == 5 }
        // No favourite yet: no favourite row
        assertEquals(View.GONE, home.binding.imageOne.visibility)
    }

    @Test
    fun eachTabListsItsCategoriesWithCountsAndOpensOne() {
        launch.home()
        // Movies and series: nested rows by default, each with its count and its items, newest first
        val movies = (tab("movies") as MoviesFragment).binding.categoriesContainer
        assertEquals(listOf(listOf("All", "3 | More"), listOf("Recently Added", "50 | More"), listOf("Action", "2 | More"),
            listOf("Comedy", "1 | More")), rows(movies))
        assertEquals(listOf("Steel Harbor", "Night Run"), (rowList(movies, "Action").adapter as MovieAdapter).movies.map { it.name })
        movieCategory("Action")
        movies(listOf("Steel Harbor", "Night Run"))

        val series = (tab("series") as SeriesFragment).binding.categoriesContainer
        assertTrue(rows(series).containsAll(listOf(listOf("Drama", "1 | More"), listOf("Documentary", "1 | More"))))
        rowList(series, "Drama").let { (it.parent as View).findViewById<View>(R.id.image_view).performClick() }
        val drama = launch.next(SeriesCategoryInfoActivity::class.java)
        launch.waitFor("the dramas") { drama.adapter.seriesList.map { it.name } == listOf("City Lights") }

        // Live TV: a flat list of categories by default
        val list = (tab("tv") as TvFragment).binding.moviesRecycler
        launch.waitFor("the live categories") { names(list).containsAll(listOf("News", "Sports")) }
        launch.clickItem(list, (0 until list.childCount).first { "News" in texts(list.getChildAt(it)) })
        val news = launch.next(TvsCategoryInfoActivity::class.java)
        launch.waitFor("the news channels") { news.adapter.items.size == 2 }
    }

    @Test
    fun nestedAndFlatListsFollowTheSetting() {
        prefs().edit().putBoolean("moviesNested", false).putBoolean("tvsNested", true).commit()
        launch.home()
        val movies = tab("movies") as MoviesFragment
        val list = movies.binding.moviesRecycler
        assertEquals(View.GONE, movies.binding.nestedScroll.visibility)
        launch.waitFor("the movie categories") { names(list).containsAll(listOf("Action", "Comedy")) }
        launch.clickItem(list, (0 until list.childCount).first { "Comedy" in texts(list.getChildAt(it)) })
        launch.next(MovieCategoryInfoActivity::class.java)
        movies(listOf("Laugh Track"))

        val tv = (tab("tv") as TvFragment).binding.categoriesContainer
        // Live rows show their channels' numbers and names
        assertTrue(rows(tv).containsAll(listOf(listOf("News", "2 | More", "2 - News Two", "1 - News One"),
            listOf("Sports", "1 | More", "3 - Sports Live"))))
    }

    @Test
    fun searchFindsATitleAndNothingForAnUnknownWord() {
        launch.home()
        tab("movies")
        // The toolbar's search opens all movies with the search field
        live(MainActivity::class.java).binding.progressView.performClick()
        val search = launch.next(MovieCategoryInfoActivity::class.java)
        assertEquals("-30", search.category.categoryId)
        search.binding.searchInput.setText("night")
        movies(listOf("Night Run"))
        search.binding.searchInput.setText("zebra")
        movies(emptyList())
    }

    @Test
    fun aFavouriteShowsInTheFavoriteCategoryAndTheHomeAndSurvivesARefresh() {
        launch.home()
        option(movieCategory("Action"), "Night Run", favourite = true)
        movieCategory("Favorite")
        movies(listOf("Night Run"))
        val home = tab("home") as HomeFragment
        val row = home.binding.imageOne as RecyclerView
        launch.waitFor("the favourite row") { (row.adapter as MovieAdapter?)?.movies?.map { it.name } == listOf("Night Run") }

        // "Refresh all" on the More tab replaces the tables; the favourite is restored from the modifications file
        (tab("more") as FragmentMore).binding.btnAction10.performClick()
        launch.runRefreshJob()
        movieCategory("Favorite")
        movies(listOf("Night Run"))
    }

    @Test
    fun historyMarksAndClears() {
        prefs().edit().putBoolean("isWatchHistory", true).commit()
        launch.home()
        option(movieCategory("Action"), "Steel Harbor", favourite = false)

        val more = tab("more") as FragmentMore
        more.binding.btnWatchHistory.performClick()
        val history = launch.next(WatchHistoryActivity::class.java)
        val row = history.binding.listView as RecyclerView
        launch.waitFor("the watched movie") { (row.adapter as MovieAdapter?)?.movies?.map { it.name } == listOf("Steel Harbor") }

        // Clearing the movies' history, confirmed
        history.binding.coverView.performClick()
        launch.idle()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).confirmButton.performClick()
        // The cleared list shows in the screen built anew
        launch.waitFor("the cleared history") {
            live(WatchHistoryActivity::class.java).let { it !== history && ((it.binding.listView as RecyclerView).adapter as MovieAdapter?)?.movies?.isEmpty() == true }
        }
    }
}
