/*
 * Filters the activity's loaded series by name and hands the matches to filterSeries on the main
 * thread.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun searchSeries(activity: SeriesCategoryInfoActivity, filterText: String) {
    val filteredList = mutableListOf<SeriesStream>()
    for (channel in activity.items) {
        // Only the name is lowercased, so an uppercase letter in filterText never matches; a null
        // name never matches.
        if (channel.name?.lowercase()?.contains(filterText) == true) {
            filteredList.add(channel)
        }
    }
    withContext(Dispatchers.Main) {
        filterSeries(activity, filteredList)
    }
}
