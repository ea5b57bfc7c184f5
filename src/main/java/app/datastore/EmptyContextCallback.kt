/*
 * Context callback that ignores its argument and returns an empty list.
 */
package app.datastore

import android.content.Context

class EmptyContextCallback: (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> = emptyList()

    companion object {
        val EMPTY = EmptyContextCallback()
    }
}
