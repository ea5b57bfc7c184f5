/*
 * Fetches the category's movies in the saved sort order, keeps them in activity.items, submits
 * them to the adapter, then runs UpdateMovieListCoroutine on Main.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadMoviesCoroutine(
    private val activity: MovieCategoryInfoActivity
) {

    suspend fun run() {
        // Searches filter this same list.
        activity.items = activity.dao.getMovies(
            activity.category.categoryId,
            activity.prefs.getSortMode()
        )

        activity.adapter.submitList(activity.items, false)

        withContext(Dispatchers.Main) {
            UpdateMovieListCoroutine(activity).run()
        }
    }
}
