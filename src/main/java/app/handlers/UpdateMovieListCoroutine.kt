package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity

/**
 * Runs on the main thread once a category's movies are loaded: the grid starts at its top.
 */
class UpdateMovieListCoroutine(private val activity: MovieCategoryInfoActivity) {
    fun run() {
        activity.binding.gridList.scrollToPosition(0)
    }
}
