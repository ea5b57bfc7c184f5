/*
 * Loads three category lists for the parental-control screen and shows them in three adapters. The
 * three database queries run one after another in the caller's coroutine context. Only after all
 * three have returned does the code switch to the main thread to hand each list to its adapter, so
 * the lists appear together.
 */
package parental.ui

import app.adapters.SettingsListAdapter
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadParentCategories(
    activity: ParentControlActivity,
    parentAdapter: SettingsListAdapter<Category>,
    lockedAdapter: SettingsListAdapter<Category>,
    unlockedAdapter: SettingsListAdapter<Category>
) {
    val dao = LocalDb.dao(activity)
    val cats = dao.getCatsParental(1)
    val catsLocked = dao.getCatsParental(2)
    val catsUnlocked = dao.getCatsParental(3)

    // Adapter updates touch views, so they must run on the main thread.
    withContext(Dispatchers.Main) {
        updateAdapters(parentAdapter, cats, lockedAdapter, catsLocked, unlockedAdapter, catsUnlocked)
    }
}

/** Shows each list of categories, locked ones included, in its adapter. */
fun updateAdapters(
    parentAdapter: SettingsListAdapter<Category>, cats: List<Category>,
    lockedAdapter: SettingsListAdapter<Category>, catsLocked: List<Category>,
    unlockedAdapter: SettingsListAdapter<Category>, catsUnlocked: List<Category>
) {
    parentAdapter.setItems(cats)
    lockedAdapter.setItems(catsLocked)
    unlockedAdapter.setItems(catsUnlocked)
}
