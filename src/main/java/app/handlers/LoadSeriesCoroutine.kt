/*
 * Reads the category's series from the dao in the saved sort order and keeps them on the activity,
 * so later searches filter this list. It then submits the list to the adapter and runs
 * qualityIcons on the main thread.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSeries(activity: SeriesCategoryInfoActivity) {
    activity.items = activity.dao.getSeries(
        activity.category.categoryId,
        activity.prefs.getSeriesSort()
    )
    val adapter = activity.adapter
    adapter.submitList(activity.items, false)
    withContext(Dispatchers.Main) {
        qualityIcons(activity)
    }
}
