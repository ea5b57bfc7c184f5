/*
 * Reads categories from the local database using the fragment's order preference (default 1),
 * leaves out the entry with id "-30", and finds the selected entry's index. It then applies the
 * list and the index on the main thread through CategoryListUpdater.
 */
package app.player

import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryLoader(private val owner: LiveCategoryFragment) {
    suspend fun load() {
        // Returns without loading when the fragment has no context.
        val context = owner.context ?: return
        val db = LocalDb.dao(context)
        val order = owner.prefs?.tvsCatsOrder ?: 1
        val categories = db.getCats(3, order).filter { it.categoryId != "-30" }

        // The index is -1 when no category matches selectedCategoryId.
        val index = categories.indexOfFirst { it.categoryId == owner.selectedCategoryId }
        // Any Throwable from the switch or the update, cancellation included, is caught and
        // dropped.
        try {
            withContext(Dispatchers.Main) {
                CategoryListUpdater(owner, index, java.util.ArrayList(categories)).update()
            }
        } catch (t: Throwable) {
            // ignore
        }
    }
}
