/*
 * Serves as the dismiss callback of a stream options sheet. It hands the item to
 * MyModificationsHelper.update and then redraws the row at the stored position. The adapter is
 * cast by type: 0 MovieAdapter, 1 CastAdapter2, anything else LiveTvChannelAdapter.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper

internal class ModificationUpdateCallback(
    private val view: View,
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val type: Int,
) : (View, Any) -> Unit {
    override fun invoke(sheetView: View, item: Any) {
        when (type) {
            0 -> {
                MyModificationsHelper.update(view.context, item)
                (adapter as MovieAdapter).notifyItemChanged(position)
            }
            1 -> {
                MyModificationsHelper.update(view.context, item)
                (adapter as CastAdapter2).notifyItemChanged(position)
            }
            else -> {
                MyModificationsHelper.update(view.context, item)
                (adapter as LiveTvChannelAdapter).notifyItemChanged(position)
            }
        }
        
    }
}
