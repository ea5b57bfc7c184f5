/*
 * Computes a DiffUtil result between the adapter's current items and a new LiveTvStream list on
 * the caller's dispatcher. It then passes the adapter, the list and the result to EpgDiffWorker on
 * the main dispatcher.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.adapter.DiffCallback
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgReloadJob (
    val adapter : LiveStreamAdapter,
    val list : List<LiveTvStream>
)
{
    suspend fun reload() {

        // The diff is computed here and applied on the main thread
        val diffResult = DiffUtil.calculateDiff(DiffCallback(adapter.items, list))
        withContext(Dispatchers.Main,
            EpgDiffWorker(adapter, list, diffResult)
        )

    }
}
