package app.catchup

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupChannelsActivity
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the channels with an archive of the activity's category into its list.
 * The continuation argument of the callers is not used.
 */
class CatchupChannelsLoader(
    private val activity: CatchupChannelsActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channels = LocalDb.dao(activity).getCatchupTvs(activity.item.getCategoryId())
        withContext(Dispatchers.Main) {
            activity.adapter.submitList(channels)
        }
    }
}
