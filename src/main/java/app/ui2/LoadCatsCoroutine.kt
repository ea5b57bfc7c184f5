/*
 * Reads categories from the activity's dao using its saved sort order, then hands them to
 * OtherItemsUpdater on the main thread.
 */
package app.ui2

import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCatsCoroutine(
    private val activity: PickActivity
) {
    suspend fun load() {
        val items = activity.dao.getCats(3, activity.prefs.categorySortOrder())
        withContext(Dispatchers.Main) {
            OtherItemsUpdater(activity, items).update()
        }
    }

}
