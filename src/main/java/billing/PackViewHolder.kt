/*
 * Holds the views of one pack row in a RecyclerView. Each view is looked up once by id when the
 * holder is created, so binding code can reuse the fields instead of searching the layout again.
 */
package billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.R

class PackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        const val VIEW_TYPE_PACK = 0
    }
    val container: View = view.findViewById(R.id.container)
    val titleView: TextView = view.findViewById(R.id.pack_title)
    val priceView: TextView = view.findViewById(R.id.pack_price)
    val durationView: TextView = view.findViewById(R.id.pack_duration)
    val badgeView: TextView = view.findViewById(R.id.lable_type)
    val descriptionView: TextView = view.findViewById(R.id.pack_txt)
}
