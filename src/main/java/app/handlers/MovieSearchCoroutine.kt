/*
 * Keeps movies from activity.items whose lowercased name contains the already-lowercase query and
 * whose adult flag is not "1", then shows them via TrackPickerDialog on Main.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MovieSearchCoroutine(
    private val activity: MovieCategoryInfoActivity,
    private val query: String

) {

    suspend fun run() {
        val filtered = activity.items.filter {  movie ->
            movie.name?.lowercase()?.contains(query) == true &&
                    movie.adult != "1"
        }

        withContext(Dispatchers.Main) {
            TrackPickerDialog(activity, filtered).run()
        }
    }
}
