package app.handlers

import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity

/**
 * Runs on the main thread: the grid shows the movies the search found.
 */
class TrackPickerDialog(
    private val activity: MovieCategoryInfoActivity,
    private val filtered: List<MovieStream>
) {
    fun run() {
        activity.adapter.submitList(filtered, true)
    }
}
