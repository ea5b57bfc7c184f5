/*
 * Queries the categories for the sheet's type and parent, then stores on the sheet where its
 * selected category sits. It then gives the list to the adapter on the main thread.
 */
package app.categories

import app.adapters.PlayerOptionsAdapter
import app.adapters.UpdateCategoriesTask
import app.ui.BaseActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FindCategoryIndexTask(
    private val context: BaseActivity2,
    private val fragment: CategoryBottomSheet,
    private val adapter: PlayerOptionsAdapter
) {
    suspend fun run() {
        val categories = context.dao.getCats(fragment.categoryType, fragment.parentId)
        // Example: for categories with ids 3 and 7, a selected id of 7 gives 1 and a selected id
        // of 9 gives -1.
        val index = categories.indexOfFirst { it.categoryId == fragment.selectedCategory?.categoryId }

        fragment.selectedIndex = index

        // The update is launched rather than awaited, so run can return before the list is shown.
        CoroutineScope(Dispatchers.Main).launch {
            UpdateCategoriesTask(adapter, categories).run()
        }
    }
}
