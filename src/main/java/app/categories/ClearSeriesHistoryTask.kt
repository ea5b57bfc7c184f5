/*
 * Clears the series watch history through the activity's DAO and records the change with
 * MyModificationsHelper code 2. It then rebuilds the second history section on the main thread.
 * Only the rebuild switches dispatcher.
 */
package app.categories

import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearSeriesHistoryTask(private val activity: WatchHistoryActivity) {
    suspend fun run() {
        activity.dao.clearWatchHistorySeries(0)
        MyModificationsHelper.update(activity, 2)

        withContext(Dispatchers.Main) {
            RecreateWatchHistorySecond(activity, null).invoke(this, null)
        }
    }
}
