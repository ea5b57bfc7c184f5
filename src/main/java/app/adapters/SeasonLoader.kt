package app.adapters

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Fills the season picker's list with [seasons] (season numbers as text) and redraws it. */
@Suppress("UNUSED_PARAMETER")
internal fun SeasonLoader(
    adapter: PackAdapter,
    seasons: List<Any?>,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    adapter.items = ArrayList(seasons)
    adapter.notifyDataSetChanged()
}
