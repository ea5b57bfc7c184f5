package app.lists

import app.catchup.CatchupAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Replaces the adapter's rows with items and redraws them; run on the main dispatcher. */
class ListUpdateTask(
    private val adapter: CatchupAdapter,
    private val items: List<Any>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
