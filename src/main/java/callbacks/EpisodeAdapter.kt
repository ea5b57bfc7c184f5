package callbacks

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.settings.SettingCustomizeTabsActivity
import java.util.Collections

/**
 * Drag to reorder the home tabs: a row dragged (from its handle) over another swaps with it, and
 * the new order is saved at once.
 */
class EpisodeAdapter(private val activity: SettingCustomizeTabsActivity) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from < 0 || to < 0) return false
        Collections.swap(activity.tabItems, from, to)
        activity.tabAdapter.notifyItemMoved(from, to)
        activity.prefs.saveTabs(activity.tabItems)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    // Rows move only from the drag handle, which starts the drag itself.
    override fun isLongPressDragEnabled(): Boolean = false
}
