/*
 * Shows categories as single-line text rows and keeps one of them marked as selected.
 * onBindViewHolder sets each row's text, activates the row at selectedPosition and asks it for
 * focus. A click passes the category to onCategoryClick, then moves the selection and redraws the
 * old and new rows. Both items and onCategoryClick must be assigned before the list is first
 * measured or bound, or reading them throws.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearPairTextBinding
import app.ui.SecondaryViewHolder
import com.evrevo.xtreamplayeranddownloader.database.Category
import android.view.View
import androidx.viewbinding.ViewBindings

class CategoryAdapter : RecyclerView.Adapter<SecondaryViewHolder>() {
    lateinit var items: ArrayList<Category>
    lateinit var onCategoryClick: (Category) -> Unit

    /**
     * Starts at 0, so the first row is activated and focused until another row is clicked.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SecondaryViewHolder, position: Int) {
        val item = items[position]

        val cardLayout = holder.binding.innerLayout
        holder.binding.textView.text = item.categoryName
        cardLayout.isActivated = (selectedPosition == position)
        if (selectedPosition == position && !cardLayout.isFocused) {
            // Posted so focus is asked for after the current binding and layout pass rather than
            // in the middle of it.
            cardLayout.post {
                cardLayout.requestFocus()
            }
        }
        cardLayout.setOnClickListener {
            onCategoryClick.invoke(items[holder.adapterPosition])
            val prev = selectedPosition
            selectedPosition = position
            // Redraws both the old and the new position so the activated state moves; clicking the
            // already selected row just redraws it twice.
            notifyItemChanged(prev)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558564, parent, false)
        val layout = view as LinearLayout
        val textView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363051))
        }
        val binding = LinearPairTextBinding(layout, layout, textView, 0)
        return SecondaryViewHolder(binding)
    }
}
