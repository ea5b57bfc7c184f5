/*
 * Loads the category's tvs from the dao in the preferred sort order, stores them on the activity,
 * updates its adapter, then runs ShowTvsJob on the main dispatcher.
 */
package app.handlers

import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTvsCategoryJob(private val activity: TvsCategoryInfoActivity)
{
    suspend fun run() {
        val fetchedTvs = activity.dao.getTvs(
            activity.category.categoryId,
            activity.prefs.getSortOrder()
        )
        activity.tvs = fetchedTvs
        activity.adapter.update(activity.tvs, false)
        withContext(Dispatchers.Main) {
            ShowTvsJob(activity).run()
        }
    }
}
