/*
 * Handles a tap on a list row by fetching the item at its saved position and passing it to the
 * adapter's primaryAction for kind 0, or to secondaryAction otherwise.
 */
package app.adapter

import android.view.View

class ItemClickListener(
    private val position: Int,
    private val adapter: ItemListAdapter,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> if (position < adapter.items.size) adapter.primaryAction.invoke(adapter.items[position])
            else -> if (position < adapter.items.size) adapter.secondaryAction.invoke(adapter.items[position])
        }
    }
}
