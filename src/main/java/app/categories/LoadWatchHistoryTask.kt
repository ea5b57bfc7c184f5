/*
 * Fetches watch-history movies, series and live channels, and builds one adapter for each list
 * using the activity's playlist and preferences. It then hands all three adapters to
 * WatchHistoryAdapterSetup on the main thread.
 */
package app.categories

import app.adapters.CastAdapter2
import app.adapters.LiveTvChannelAdapter
import app.adapters.MovieAdapter
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWatchHistoryTask(private val activity: WatchHistoryActivity) {
    suspend fun run() {
        val dao = activity.dao
        // The same "-27" and 4 arguments go to all three queries.
        val movieList = dao.getMovies("-27", 4)
        val seriesList = dao.getSeries("-27", 4)
        val liveList = dao.getTvs("-27", 4)

        // The adapters are created and filled here, off the main thread. Only attaching them
        // switches to Main.
        val movieAdapter = MovieAdapter(isHorizontal = true).apply {
            playlist = activity.playlist
            prefs = activity.prefs
            submitList(movieList, false)
        }

        val castAdapter = CastAdapter2(true).apply {
            playlist = activity.playlist
            prefs = activity.prefs
            submitList(seriesList, false)
        }

        val liveTvAdapter = LiveTvChannelAdapter().apply {
            // The live adapter also keeps "-27" as its filter, the same value used for the
            // queries.
            filter = "-27"
            playlist = activity.playlist
            prefs = activity.prefs
            update(liveList, false)
        }

        withContext(Dispatchers.Main) {
            WatchHistoryAdapterSetup(activity, movieAdapter, castAdapter, liveTvAdapter, null).invoke(this, null)
        }
    }
}
