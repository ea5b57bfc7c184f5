package app.handlers

import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity

/**
 * Runs on the main thread once a category's series are loaded: the grid starts at its top.
 */
fun qualityIcons(activity: SeriesCategoryInfoActivity) {
    activity.binding.gridList.scrollToPosition(0)
}

/**
 * Runs on the main thread: the grid shows the series the search found.
 */
fun filterSeries(activity: SeriesCategoryInfoActivity, filtered: List<SeriesStream>) {
    activity.adapter.submitList(filtered, true)
}
