/*
 * Handles a tap on a category row by toggling that category's lock in memory and in storage. It
 * flips isLocked on the Category object it was built with. For the user's own categories it also
 * flips a per-user boolean preference. It then asks the adapter to rebind the tapped row so the
 * lock icon follows the new state. Last, on an IO coroutine, it writes the category to the local
 * database and saves the modified categories. All three kinds run the same steps in the same
 * order.
 */
package parental.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.parent.ParentControlActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryLockClickListener(
    private val category: Category,
    private val activity: ParentControlActivity,
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val category = category // the listener's own, not the activity's (BaseActivity2.category) that with() would read
        with(activity) {
            when (kind) {

                0 -> {
                    category.isLocked = !category.isLocked
                    if (category.isMyCategory) {
                        val theKey = Category.getKeyForPrefsNamed(category.type, currentUser.key, category.categoryId)
                        // A missing preference reads as true, so the first tap on a category with
                        // no stored value writes false, and the next tap writes true again.
                        val showThisCat = prefsManager.prefs.getBoolean(theKey, true)
                        prefsManager.putBoolean(theKey, !showThisCat)
                    }
                    // The row is redrawn from the in-memory change before the database write has
                    // finished, so the icon changes at once even though saving is asynchronous.
                    adapter.notifyItemChanged(position)
                    CoroutineScope(Dispatchers.IO).launch {
                        // The Category instance written here is the same one that was just
                        // toggled.
                        LocalDb.dao(activity).update(category)
                        MyModificationsHelper.saveModifiedCategories(activity)
                    }
                }

                1 -> {
                    category.isLocked = !category.isLocked
                    if (category.isMyCategory) {
                        val theKey = Category.getKeyForPrefsNamed(category.type, currentUser.key, category.categoryId)
                        val showThisCat = prefsManager.prefs.getBoolean(theKey, true)
                        prefsManager.putBoolean(theKey, !showThisCat)
                    }
                    adapter.notifyItemChanged(position)
                    CoroutineScope(Dispatchers.IO).launch {
                        LocalDb.dao(activity).update(category)
                        MyModificationsHelper.saveModifiedCategories(activity)
                    }
                }

                else -> {
                    category.isLocked = !category.isLocked
                    if (category.isMyCategory) {
                        val theKey = Category.getKeyForPrefsNamed(category.type, currentUser.key, category.categoryId)
                        val showThisCat = prefsManager.prefs.getBoolean(theKey, true)
                        prefsManager.putBoolean(theKey, !showThisCat)
                    }
                    adapter.notifyItemChanged(position)
                    CoroutineScope(Dispatchers.IO).launch {
                        LocalDb.dao(activity).update(category)
                        MyModificationsHelper.saveModifiedCategories(activity)
                    }
                }
            }
        }

    }
}
