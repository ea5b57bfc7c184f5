/*
 * Backs two kinds of list, picked by constructor. The generic constructor (mode 0) stores a
 * factory that creates a binding for each row and a bind action that does nothing by default;
 * onBindViewHolder hands each binding, item and position to that action. The no-argument
 * constructor (mode 1) leaves items, bindingFactory and bindAction unset. In that mode, items must
 * be assigned and bindingFactory set to a visibility string before binding. It shows
 * SettingTabItem cards with an icon per tag, dimmed unless the tab is the default, and a handle
 * whose touches go to ItemTouchListener. setItems replaces the whole list and refreshes every row.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import com.evrevo.xtreamplayeranddownloader.settings.SettingTabItem
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

// Mode 0 binds items through the given binding factory, mode 1 lists setting tabs
class SettingsListAdapter<T : Any> : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor: 0 for the generic constructor and 1 for the no-argument one.
     */
    val mode: Int
    // In mode 1 this holds the label visibility: "all", "none" or "selected"
    var bindingFactory: Any? = null
    /**
     * Only the generic constructor creates this list; in mode 1 it must be assigned before use, or
     * reading it throws.
     */
    lateinit var items: ArrayList<T>
    // In mode 1 this holds the ItemTouchHelper that drags the tabs
    var bindAction: Any? = null

    constructor() : super() {
        mode = 1
    }

    /**
     * The factory is called as (inflater, parent, false), so it should not attach the view itself,
     * since RecyclerView adds rows on its own.
     */
    constructor(clazz: Class<T>, bindingFactory: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) : super() {
        mode = 0
        this.bindingFactory = bindingFactory
        this.items = ArrayList()
        this.bindAction = { _: ViewBinding, _: T, _: Int -> }
    }

    /**
     * Copies newItems into the existing list, so later changes to the passed list do not show
     * here; an empty list clears every row.
     */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                @Suppress("UNCHECKED_CAST")
                val binding = (bindingFactory as (LayoutInflater, ViewGroup, Boolean) -> ViewBinding).invoke(inflater, parent, false)
                return BindingViewHolder(binding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558584, parent, false)
                // missingId tracks the child being looked up, so the exception names the first
                // required view that is absent.
                var missingId = 2131361967
                val firstImage = ViewBindings.findChildViewById<View>(view, 2131361967) as ImageView?
                if (firstImage != null) {
                    missingId = 2131362407
                    val secondImage = ViewBindings.findChildViewById<View>(view, 2131362407) as ImageView?
                    if (secondImage != null) {
                        missingId = 2131362415
                        val thirdImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ImageView?
                        if (thirdImage != null) {
                            missingId = 2131363045
                            val textView = ViewBindings.findChildViewById<View>(view, 2131363045) as TextView?
                            if (textView != null) {
                                val cardView = view as MaterialCardView
                                val binding = CardItemBinding(cardView, firstImage, secondImage, thirdImage, textView, 5)
                                return BindingViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // bindAction is cast to a function here, so in mode 0 it must hold one; the
                // default from the generic constructor leaves the row untouched.
                @Suppress("UNCHECKED_CAST")
                (bindAction!! as (ViewBinding, T, Int) -> Unit).invoke(
                    (holder as BindingViewHolder).binding,
                    items[position],
                    position
                )
            }
            else -> {
                // In mode 1 every item must be a SettingTabItem, or the cast throws.
                val item = items[position] as SettingTabItem
                val binding = (holder as BindingViewHolder).binding as CardItemBinding
                (binding.actionLayout as TextView).text = item.name
                // Each of the five known tags has its own icon; any other tag falls back to the
                // last resource.
                val img = when (item.tag) {
                    "movies" -> 2131231200
                    "series" -> 2131231371
                    "tv" -> 2131231381
                    "home" -> 2131231177
                    "more" -> 2131231344
                    else -> 2131231130
                }
                val tabIcon = binding.subtitleView as ImageView
                tabIcon.setImageResource(img)
                (binding.iconView as ImageView).setOnTouchListener(ItemTouchListener(1, this, holder))
                (binding.titleView as ImageView).visibility = if (item.isDefault) View.VISIBLE else View.INVISIBLE
                // Non-default tabs are dimmed to 60% opacity, in both the title text and the tab
                // icon.
                val alpha = if (item.isDefault) 1.0f else 0.6f
                val titleText = binding.actionLayout as TextView
                titleText.alpha = alpha
                tabIcon.alpha = if (item.isDefault) 1.0f else 0.6f
                // A value other than the three listed leaves the title's visibility as it was, and
                // a null value throws on the cast to String.
                when (bindingFactory as String) {
                    "all" -> {
                        titleText.visibility = View.VISIBLE
                    }
                    "none" -> {
                        titleText.visibility = View.GONE
                    }
                    "selected" -> {
                        // INVISIBLE rather than GONE keeps the space of the title, so default and
                        // non-default cards keep the same layout.
                        titleText.visibility = if (item.isDefault) View.VISIBLE else View.INVISIBLE
                    }
                }
            }
        }
    }
}
