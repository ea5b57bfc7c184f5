package app.adapters

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Kind 1: touching a tab's handle starts dragging that row with the ItemTouchHelper the tabs list
 * keeps in bindAction.
 */
class ItemTouchListener(
    private val kind: Int,
    private val adapter: SettingsListAdapter<*>,
    private val holder: RecyclerView.ViewHolder
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            (adapter.bindAction as ItemTouchHelper).startDrag(holder)
        }
        return false
    }
}
