package app.catchup

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the categories that hold channels with an archive into the catch-up categories list.
 * The continuation argument of the callers is not used.
 */
class CatchupCatsLoader(
    private val activity: CatchupCatsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cats = LocalDb.dao(activity).getCatchupCats().map {
            CategoryInfo(it.categoryId, null, it.categoryName, it.count.toString())
        }
        withContext(Dispatchers.Main) {
            activity.adapter.submitList(cats)
        }
    }
}
