package app.handlers

import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity

/**
 * Runs on the main thread: the list shows the channels the search found.
 */
class ShowFilteredTvsJob(
    private val activity: TvsCategoryInfoActivity,
    private val filtered: List<LiveTvStream>
) {
    fun run() {
        activity.adapter.update(filtered, true)
    }
}
