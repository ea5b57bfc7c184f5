package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity

/**
 * Runs on the main thread once a category's channels are loaded: the list starts at its top.
 */
class ShowTvsJob(private val activity: TvsCategoryInfoActivity) {
    fun run() {
        activity.binding.recyclerView.scrollToPosition(0)
    }
}
