/*
 * Drives one list whose row content depends on a mode fixed at construction. Rows are always
 * inflated through LinearViewHolder; in mode 4 they are rewrapped as a SecondaryRowViewHolder.
 * onBindViewHolder casts each item to the mode's type, so an item of another type throws a
 * ClassCastException. Clicks go to ClickDispatcher or to the ActionClickListener classes,
 * depending on mode.
 */
package app.catchup

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearPairTextBinding
import app.dispatch2.ActionClickListener
import app.dispatch2.ActionClickListener2
import app.ui.LinearViewHolder
import app.ui.SecondaryRowViewHolder
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.Result
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ClickDispatcher

/**
 * One list adapter for several screens; mode fixes what every row holds: 0 catch-up categories
 * (CategoryInfo, opens their channels), 1 catch-up channels (LiveTvStream, opens their programmes),
 * 2 categories (Category, opens the category screen of its type), 3 EPG programmes (EPGProgram),
 * 4 trailers (TMDB Result, plays on YouTube); any other mode shows each item's text.
 * The second argument is passed by the callers and changes nothing.
 */
class CatchupAdapter(private val mode: Int, private val flag: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by submitList, which copies the caller's list, so later changes to that
     * list do not reach the rows.
     */
    var items: ArrayList<Any?> = ArrayList()

    fun submitList(list: List<Any?>) {
        items = ArrayList(list)
        // Rebinds every row; no difference is computed.
        notifyDataSetChanged()
    }

    /**
     * Another name for submitList, with the same effect.
     */
    fun updateList(list: List<Any?>) = submitList(list)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = LinearViewHolder.create(parent)
        // Only trailer rows use the other holder; every other mode keeps the plain three-view row.
        if (mode != 4) return holder
        val row = holder.binding.firstView as LinearLayout
        // The row's first view serves as both root and rootLayout and its second view as textView;
        // its third view is left in the layout but not bound.
        return SecondaryRowViewHolder(LinearPairTextBinding(row, row, holder.binding.secondView as TextView, 0))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Trailer rows show only the item's name; the item must be a Result.
        if (holder is SecondaryRowViewHolder) {
            holder.binding.textView.text = (item as Result).name
            holder.binding.rootLayout.setOnClickListener(ClickDispatcher(15, this, holder))
            return
        }
        // This cannot fail: for any mode other than 4, onCreateViewHolder returns a
        // LinearViewHolder.
        holder as LinearViewHolder
        val row = holder.binding.firstView as LinearLayout
        val name = holder.binding.secondView as TextView
        val count = holder.binding.thirdView as TextView
        when (mode) {
            0 -> {
                val category = item as CategoryInfo
                name.text = category.categoryName
                count.text = category.count
                row.setOnClickListener(ClickDispatcher(2, this, holder))
            }
            1 -> {
                val stream = item as LiveTvStream
                name.text = stream.name
                // Cleared on each bind, because a recycled row may still show text from an earlier
                // item.
                count.text = ""
                row.setOnClickListener(ActionClickListener(stream, 5))
            }
            2 -> {
                val category = item as Category
                name.text = category.categoryName
                // A count of 0 or less shows blank; 12 shows "12".
                count.text = if (category.count > 0) category.count.toString() else ""
                row.setOnClickListener(ActionClickListener2(this, 2, holder, category))
            }
            3 -> {
                val program = item as EPGProgram
                // Uses the device's default locale and time zone; a new formatter is made for each
                // bind.
                val format = SimpleDateFormat("HH:mm", Locale.getDefault())
                name.text = program.title
                // start and stop are multiplied by 1000 because Date takes milliseconds, so a row
                // reads like "20:00 - 21:30". Programme rows set no click listener.
                count.text = format.format(Date(program.start * 1000)) + " - " + format.format(Date(program.stop * 1000))
            }
            else -> {
                name.text = item.toString()
                // The mode is fixed for the adapter, so a row whose count is hidden here is never
                // reused by a branch that shows it.
                count.visibility = View.GONE
            }
        }
    }
}
