package com.evrevo.xtreamplayeranddownloader.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MovieAdapter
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
import testsupport.Launch
import com.evrevo.xtreamplayeranddownloader.R

/** J7, J8, J9: the home, the tabs and their categories, search (issue 7; favourites, history and flat lists still drafts). */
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

    /** The texts of each nested row (category name and count; the items' titles are hidden by default). */
    private fun rows(container: ViewGroup): List<List<String>> {
        launch.waitFor("the nested rows") { container.childCount > 0 }
        return (0 until container.childCount).map { texts(container.getChildAt(it)).filter { it.isNotBlank() } }
    }

    /** The item list of the nested row of [category]. */
    private fun rowList(container: ViewGroup, category: String): RecyclerView =
        (0 until container.childCount).map { container.getChildAt(it) }.single { category in texts(it) }.findViewById(R.id.itemList)

    private fun movies(screen: MovieCategoryInfoActivity, expected: List<String>) {
        launch.waitFor("the movies $expected") { screen.adapter.movies.map { it.name } == expected }
    }

    /** A movie category screen reached from the movies tab's row of [category]. */
    private fun movieCategory(main: MainActivity, category: String): MovieCategoryInfoActivity {
        val rows = (tab(main, "movies") as MoviesFragment).binding.categoriesContainer
        launch.waitFor("the movie rows") { rows.childCount > 0 }
        rowList(rows, category).let { (it.parent as View).findViewById<View>(R.id.image_view).performClick() }
        return launch.next(MovieCategoryInfoActivity::class.java)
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
        val main = launch.home()
        // Movies and series: nested rows by default, each with its count and its items, newest first
        val movies = (tab(main, "movies") as MoviesFragment).binding.categoriesContainer
        assertEquals(listOf(listOf("All", "3 | More"), listOf("Recently Added", "50 | More"), listOf("Action", "2 | More"),
            listOf("Comedy", "1 | More")), rows(movies))
        assertEquals(listOf("Steel Harbor", "Night Run"), (rowList(movies, "Action").adapter as MovieAdapter).movies.map { it.name })
        movies(movieCategory(main, "Action"), listOf("Steel Harbor", "Night Run"))

        val series = (tab(main, "series") as SeriesFragment).binding.categoriesContainer
        assertTrue(rows(series).containsAll(listOf(listOf("Drama", "1 | More"), listOf("Documentary", "1 | More"))))
        rowList(series, "Drama").let { (it.parent as View).findViewById<View>(R.id.image_view).performClick() }
        val drama = launch.next(SeriesCategoryInfoActivity::class.java)
        launch.waitFor("the dramas") { drama.adapter.seriesList.map { it.name } == listOf("City Lights") }

        // Live TV: a flat list of categories by default
        val list = (tab(main, "tv") as TvFragment).binding.moviesRecycler
        launch.waitFor("the live categories") { names(list).containsAll(listOf("News", "Sports")) }
        launch.clickItem(list, (0 until list.childCount).first { "News" in texts(list.getChildAt(it)) })
        val news = launch.next(TvsCategoryInfoActivity::class.java)
        launch.waitFor("the news channels") { news.adapter.items.size == 2 }
    }

    @Test
    fun searchFindsATitleAndNothingForAnUnknownWord() {
        val main = launch.home()
        tab(main, "movies")
        // The toolbar's search opens all movies with the search field
        main.binding.progressView.performClick()
        val search = launch.next(MovieCategoryInfoActivity::class.java)
        assertEquals("-30", search.category.categoryId)
        search.binding.searchInput.setText("night")
        movies(search, listOf("Night Run"))
        search.binding.searchInput.setText("zebra")
        movies(search, emptyList())
    }
}
