/*
 * Holds a settings row's card and title, and marks the title selected while the card has focus.
 */
package app.settings.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.R

class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemLayout: View = view.findViewById(R.id.item_layout)
    val itemTitle: TextView = view.findViewById(R.id.item_title)

    init {
       // Losing focus clears the selection again.
       itemLayout.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> itemTitle.isSelected = hasFocus }
    }
}
