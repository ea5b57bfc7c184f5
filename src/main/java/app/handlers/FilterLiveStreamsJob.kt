/*
 * Filters the activity's tvs to entries whose lowercased name contains the query and whose adult
 * field is not "1", then passes the result to ShowFilteredTvsJob on the main dispatcher.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterLiveStreamsJob(
    private val activity: TvsCategoryInfoActivity,
    private val query: String
) {
    suspend fun run() {
        val filtered = activity.tvs.filter {
            val name = it.name?.lowercase()
            val matches = name?.contains(query) == true
            matches && it.adult != "1"
        }
        withContext(Dispatchers.Main) {
            ShowFilteredTvsJob(activity, filtered).run()
        }
    }
}
