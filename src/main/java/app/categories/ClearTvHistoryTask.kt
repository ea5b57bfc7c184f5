/*
 * Clears the TV watch history through the activity's DAO and records the change with
 * MyModificationsHelper code 3. It then rebuilds the third history section on the main thread.
 * Only the rebuild switches dispatcher.
 */
package app.categories

import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearTvHistoryTask(private val activity: WatchHistoryActivity) {
    suspend fun run() {
        activity.dao.clearWatchHistoryTVs(0)
        MyModificationsHelper.update(activity, 3)

        withContext(Dispatchers.Main) {
            RecreateWatchHistoryThird(activity, null).invoke(this, null)
        }
    }
}
