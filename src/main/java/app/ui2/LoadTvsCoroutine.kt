/*
 * Queries channels matching the activity's current query with its channel sort order in the
 * caller's context, then hands them to ChannelsUpdater on the main thread.
 */
package app.ui2

import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTvsCoroutine(
    private val activity: PickActivity
) {
    suspend fun load() {
        val items = activity.dao.getTvs(activity.query, activity.prefs.channelSortOrder())
        withContext(Dispatchers.Main) {
            ChannelsUpdater(activity, items).update()
        }
    }

}
