/*
 * Fills the home screen of HomeFragment from the local database. Recent movies and series go into
 * the fragment's adapters, a shuffled sample goes to loadBackdrops, and the full lists go to the
 * slider. Up to three favorites rows follow, in a fixed order: movies, series, TV. Each row is
 * built in a fresh adapter that shares the fragment's playlist and prefs, and it is handed to its
 * Favorite*Display class inside withContext(Dispatchers.Main). Database queries and submitList
 * calls run on whatever dispatcher load is called from.
 */
package app.categories

import app.adapters.CastAdapter2
import app.adapters.LiveTvChannelAdapter
import app.adapters.MovieAdapter
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeLoader(private val homeFragment: HomeFragment) {
    suspend fun load() {
        // A detached fragment has no context, so nothing loads; the isAdded check also stops the
        // load if the fragment is not attached.
        val context = homeFragment.context ?: return
        if (!homeFragment.isAdded) return
        val db = LocalDb.dao(context)
        // Recently Added Movies
        val recentMovies = db.getRecentMovies("50")
        // The limit is passed as the string "50", unlike the Int arguments of the favorites
        // queries.
        val recentSeries = db.getRecentSeries("50")

        // Recently Added adapters
        homeFragment.movieAdapter.submitList(recentMovies, false)
        homeFragment.seriesAdapter.submitList(recentSeries, forceUpdate = false)

        // Up to six recent movies and six recent series, shuffled together
        val combinedList = ArrayList<Any>()
        // take returns the whole list when it is shorter than six. For example, 50 movies and 3
        // series give 6 + 3 = 9 backdrop items.
        combinedList.addAll(recentMovies.take(6))
        combinedList.addAll(recentSeries.take(6))
        combinedList.shuffle()
        homeFragment.loadBackdrops(combinedList)

        withContext(Dispatchers.Main) {
            // The slider gets the full recent lists, not the shuffled sample, along with this
            // main-thread scope.
            HomeSliderSetup2(homeFragment, recentMovies, recentSeries, null).invoke(this, null)
        }

        // Favorites rows, each only if enabled in the preferences
        if (homeFragment.prefs.prefs.getBoolean("showHomeFavoriteMovies", true)) {
            // The same "-29" string is used for all three favorites queries.
            val favoriteMovies = db.getMovies("-29", 4)
            // An empty result skips the display call, so the row keeps its earlier visibility.
            if (favoriteMovies.isNotEmpty()) {
                val favAdapter = MovieAdapter(isHorizontal = true)
                favAdapter.playlist = homeFragment.playlist
                favAdapter.prefs = homeFragment.prefs
                favAdapter.submitList(favoriteMovies, true)
                withContext(Dispatchers.Main) {
                    FavoriteMoviesDisplay(homeFragment, favAdapter).invoke()
                }
            }
        }

        if (homeFragment.prefs.prefs.getBoolean("showHomeFavoriteSeries", true)) {
            val favoriteSeries = db.getSeries("-29", 5)
            if (favoriteSeries.isNotEmpty()) {
                val favAdapter = CastAdapter2(true)
                favAdapter.playlist = homeFragment.playlist
                favAdapter.prefs = homeFragment.prefs
                favAdapter.submitList(favoriteSeries, forceUpdate = true)
                withContext(Dispatchers.Main) {
                    FavoriteSeriesDisplay(homeFragment, favAdapter).invoke()
                }
            }
        }

        if (homeFragment.prefs.prefs.getBoolean("showHomeFavoriteTvs", true)) {
            val favoriteTvs = db.getTvs("-29", 6)
            if (favoriteTvs.isNotEmpty()) {
                val favAdapter = LiveTvChannelAdapter()
                // The TV adapter is also given "-29" as its filter, the same value used in its
                // query.
                favAdapter.filter = "-29"
                favAdapter.playlist = homeFragment.playlist
                favAdapter.prefs = homeFragment.prefs
                favAdapter.update(favoriteTvs, true)
                withContext(Dispatchers.Main) {
                    FavoriteTvsDisplay(homeFragment, favAdapter).invoke()
                }
            }
        }
    }
}
