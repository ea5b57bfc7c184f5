package parental.ui

import app.adapters.SettingsListAdapter
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadParentCategories(
    activity: ParentControlActivity,
    parentAdapter: SettingsListAdapter,
    lockedAdapter: SettingsListAdapter,
    unlockedAdapter: SettingsListAdapter
) {
    val dao = LocalDb.dao(activity)
    val cats = dao.getCatsParental(1)
    val catsLocked = dao.getCatsParental(2)
    val catsUnlocked = dao.getCatsParental(3)

    withContext(Dispatchers.Main) {
        updateAdapters(parentAdapter, cats, lockedAdapter, catsLocked, unlockedAdapter, catsUnlocked)
    }
}
