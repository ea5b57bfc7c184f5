/*
 * On the main thread, replaces the adapter's items with the loaded categories, marks position as
 * selected, redraws everything, and posts a mode-0 scroll to that position.
 */
package app.player

import com.evrevo.xtreamplayeranddownloader.database.Category

class CategoryListUpdater(
    private val fragment: LiveCategoryFragment,
    private val position: Int,
    private val items: java.util.ArrayList<Category>
) {
    fun update(): Boolean {
        val adapter = fragment.categoryAdapter
        adapter.selectedPosition = position
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
        // Returns whether the scroll task was queued on the view.
        return fragment.binding.secondView.post(ScrollToPositionTask(fragment, position, 0))
    }
}
