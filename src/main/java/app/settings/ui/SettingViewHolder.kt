package app.settings.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.datepicker.c_2

class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views must exist in the layout, or construction fails with a null value.
     */
    val itemLayout: View = view.findViewById(R.id.item_layout)
    val itemTitle: TextView = view.findViewById(R.id.item_title)

    init {
       itemLayout.onFocusChangeListener = c_2(this, 2)
    }
}
