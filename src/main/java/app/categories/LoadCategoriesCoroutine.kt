/*
 * Reads category rows from the local database in the order saved in prefs and pushes them into the
 * fragment's recycledPool.
 */
package app.categories

import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCategories(fragment: MoviesFragment) {
    // Returns without doing anything once the fragment has no context.
    if (fragment.getContext() == null) {
        return
    }
    val dao = LocalDb.dao(fragment.requireContext())
    val movieCatsOrder: Int =  fragment.prefs.getMovieCatsOrder()
    val cats = dao.getCats(1, movieCatsOrder)
    // submitList runs in the caller's coroutine context; only notifyDataSetChanged is moved to
    // Main.
    fragment.recycledPool.submitList(cats)
    withContext(Dispatchers.Main) {
        fragment.recycledPool.notifyDataSetChanged()
    }
}
