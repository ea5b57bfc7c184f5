/*
 * Fills the shared cache's cover list with image references from recent movies and series in
 * random order. It then starts the backdrop's tick on the main thread.
 */
package app.categories

import app.background.BackgroundCache
import app.ui.BaseActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadRecentCoversTask(
    private val activity: BaseActivity2,
    private val cache: BackgroundCache
) {
    suspend fun run() {
        val dao = activity.dao
        val recentMovies = dao.getRecentMovies("5")
        val recentSeries = dao.getRecentSeries("5")

        // The list is cleared first, so each run replaces the covers rather than adding to them.
        // Entries whose icon or cover is null are dropped by mapNotNull.
        cache.covers.apply {
            clear()
            addAll(recentMovies.mapNotNull { it.streamIcon })
            addAll(recentSeries.mapNotNull { it.cover })
            shuffle()
        }

        withContext(Dispatchers.Main) {
            onBackgroundLoaded(cache)
        }
    }
}

/**
 * The covers are in: the backdrop's tick starts, and its first run shows a cover.
 */
fun onBackgroundLoaded(cache: BackgroundCache) {
    DelayedPostContinuation(cache, null).invoke(null, null)
}
