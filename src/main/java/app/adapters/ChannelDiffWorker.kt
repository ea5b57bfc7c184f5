package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the main thread: the channel list takes the new items and the computed difference is
 * applied to its rows.
 */
class ChannelDiffWorker(
    private val adapter: LiveTvChannelAdapter,
    private val newList: List<LiveTvStream>,
    private val diffResult: DiffUtil.DiffResult
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.items.clear()
        adapter.items.addAll(newList)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
