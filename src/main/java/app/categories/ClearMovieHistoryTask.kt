/*
 * Clears the movie watch history through the activity's DAO and records the change with
 * MyModificationsHelper code 1. It then rebuilds the first history section on the main thread.
 * Only the rebuild switches dispatcher.
 */
package app.categories

import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearMovieHistoryTask(private val activity: WatchHistoryActivity) {
    suspend fun run() {

        activity.dao.clearWatchHistoryMovies(0)
        MyModificationsHelper.update(activity, 1)

        withContext(Dispatchers.Main) {
            RecreateWatchHistoryFirst(activity, null).invoke(this, null)
        }
    }
}
