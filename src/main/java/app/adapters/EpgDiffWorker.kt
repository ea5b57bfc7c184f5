package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import kotlinx.coroutines.CoroutineScope

/** Puts the reloaded channels into the adapter and redraws the rows the diff found changed (on the main thread). */
class EpgDiffWorker(
    private val adapter: LiveStreamAdapter,
    private val list: List<LiveTvStream>,
    private val diffResult: DiffUtil.DiffResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.items.clear()
        adapter.items.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
