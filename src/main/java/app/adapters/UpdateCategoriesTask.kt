package app.adapters

import com.evrevo.xtreamplayeranddownloader.database.Category

/**
 * Runs on the main thread: the category sheet lists the loaded categories.
 */
class UpdateCategoriesTask(
    private val adapter: PlayerOptionsAdapter,
    private val categories: List<Category>
) {
    fun run() {
        adapter.data = ArrayList(categories)
        adapter.notifyDataSetChanged()
    }
}
