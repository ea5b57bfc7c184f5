/*
 * Serves two unrelated lists from one adapter, chosen by which constructor is used. With the
 * no-argument constructor, data must later be set to a list of Category; each row shows a category
 * with its count, and the row equal to the category held in icons is colored differently. Clicks
 * on these rows go to ActionClickListener2. The PlayerControlView constructor takes parallel
 * arrays of labels and icons and adds an all-null descriptions array of the same length. Each of
 * its rows collapses to zero size when the player lacks the commands that row needs. The fields
 * are typed Any and cast according to mode, so their contents must match the mode before binding.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLinearTextBinding
import app.dispatch2.ActionClickListener2
import app.ui.PlainViewHolder
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import androidx.viewbinding.ViewBindings

// Mode 0 lists categories, mode 1 lists the player's settings
class PlayerOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed by the constructor and checked in every adapter callback to pick the casts and
     * layouts.
     */
    val mode: Int
    var playerView: Any? = null
    var data: Any? = null
    var descriptions: Any? = null
    // Icons in mode 1, the selected category in mode 0
    var icons: Any? = null

    constructor() : super() {
        mode = 0
    }

    constructor(playerView: PlayerControlView, items: Array<String>, icons: Array<Drawable?>) : super() {
        mode = 1
        this.playerView = playerView
        this.data = items
        // Same length as items, so descriptions[position] is valid for every row; a null entry
        // hides that row's sub text.
        this.descriptions = arrayOfNulls<String>(items.size)
        this.icons = icons
    }

    /**
     * Only usable in mode 1, since it casts playerView. Without an attached player, every row
     * counts as disabled.
     */
    fun isItemEnabled(position: Int): Boolean {
        val playerControlView = playerView as PlayerControlView
        val player = playerControlView.player ?: return false
        return when (position) {
            0 -> player.isCommandAvailable(13)
            1 -> player.isCommandAvailable(30) && player.isCommandAvailable(29)
            else -> true
        }
    }

    /**
     * In mode 1 the ID of a row is its position; mode 0 keeps RecyclerView's default.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            1 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    /**
     * Mode 0 casts data to an ArrayList and mode 1 to an array, so data must be set before the
     * list asks for its count.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (data as ArrayList<Any>).size
            else -> (data as Array<*>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> (holder as PlainViewHolder).apply {
                val item = (data as ArrayList<Category>)[position]

                binding.textView.text = "${item.categoryName} (${item.count})"
                binding.rootLayout.setOnClickListener(ActionClickListener2(this@PlayerOptionsAdapter, 3, this, item))
                // Both colors are read on every bind. A row gets busy when its category equals the
                // one held in icons, and free otherwise, including when icons is null.
                val free = binding.rootLayout.context.resources.getColor(2131100552)
                val busy = binding.rootLayout.context.resources.getColor(2131099758)
                val c = if (item == this@PlayerOptionsAdapter.icons as Category?) busy else free
                binding.textView.setTextColor(c)
            }
            else -> (holder as SettingRowHolder).apply {
                // A disabled row gets zero width and height instead of being removed, so positions
                // still line up with the labels array.
                if (isItemEnabled(position))
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                else
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)

                mainText.text = (data as Array<*>)[position] as String
                val subtext = (descriptions as Array<*>)[position]
                // Visibility is reset to VISIBLE first, so a recycled row does not keep the hidden
                // sub text of an earlier row.
                subText.visibility = View.VISIBLE
                if (subtext == null)
                    subText.visibility = View.GONE
                else
                    subText.text = subtext as String
                val icon = (icons as Array<*>)[position] as Drawable?
                this.icon.visibility = View.VISIBLE
                if (icon == null)
                    this.icon.visibility = View.GONE
                else
                    this.icon.setImageDrawable(icon)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, _viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558561, parent, false)
                val textView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                if (textView == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363051))
                }
                val rootLayout = view as LinearLayout
                PlainViewHolder(ItemLinearTextBinding(rootLayout, textView, 0))
            }
            else -> {
                // Mode 1 inflates with the control view's context rather than the parent's
                // context.
                val playerControlView = playerView as PlayerControlView
                val layoutInflater = LayoutInflater.from(playerControlView.context)
                SettingRowHolder(layoutInflater.inflate(2131558543, parent, false))
            }
        }
    }

    /** A row of the player's settings menu: its text, the text under it and its icon. */
    class SettingRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mainText: TextView = view.findViewById(R.id.exo_main_text)
        val subText: TextView = view.findViewById(R.id.exo_sub_text)
        val icon: ImageView = view.findViewById(R.id.exo_icon)
    }
}
