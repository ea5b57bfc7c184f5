/*
 * Lists live TV channels as cards showing number and name, a favorite mark and the channel logo,
 * and tracks one selected card. Items are held as Any, but each bound item is cast to
 * LiveTvStream. updateItems appends a batch either at once with a full refresh, or through a
 * coroutine that switches to the main thread and announces only the inserted range. A click passes
 * the whole list, the clicked position and the current filter text to onItemClick, then redraws
 * the old and new selected cards. When the preferences allow it, binding also asks
 * MyModificationsHelper for the channel's program.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardProgressBinding
import app.ui.PriceRowViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBindings

class LiveStreamAdapter() : RecyclerView.Adapter<PriceRowViewHolder>() {

    /**
     * Every entry must be a LiveTvStream by the time it is bound, or the cast in onBindViewHolder
     * throws.
     */
    val items = ArrayList<Any>()

    var onItemClick: (List<Any>, Int, String) -> Unit = { _, _, _ -> }

    /**
     * -1 means no card is selected, so no card starts out selected or focused.
     */
    var selectedPosition = -1

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each entry twice.
     */
    fun updateItems(newList: List<Any>, immediate: Boolean) {
        if (immediate) {
            items.addAll(newList)
            notifyDataSetChanged()
        } else {
            // The append itself runs on the main thread, and the start index is computed after
            // adding: with 20 existing and 5 new items, the range starts at 25 - 5 = 20 and has a
            // count of 5.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    items.addAll(newList)
                    notifyItemRangeInserted(
                        items.size - newList.size,
                        newList.size
                    )
                }
            }
        }
    }

    /**
     * Passed unchanged to onItemClick on each click; the adapter itself never filters items by it.
     */
    var filter = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PriceRowViewHolder, position: Int) {
        val item = items[position] as LiveTvStream

        val binding = holder.binding
        val cardLayout = binding.rootLayout
        cardLayout.isSelected = (selectedPosition == position)
        if (selectedPosition == position && !cardLayout.isFocused) {
            cardLayout.post {
                cardLayout.requestFocus()
            }
        }
        cardLayout.setOnClickListener {
            onItemClick.invoke(
                items,
                position,
                filter
            )

            val previous = selectedPosition
            selectedPosition = position
            // The old card is redrawn only when one was selected and it is not the clicked card,
            // so position -1 is never notified.
            if (previous >= 0 && previous != position) notifyItemChanged(previous)
            notifyItemChanged(position)
        }
        // A missing channel number gives a title with an empty number part, such as " - News".
        binding.firstTextView.text = (item.num ?: "").toString() + " - " + item.name
        binding.imageView.visibility = if (item.favorite) View.VISIBLE else View.GONE
        // Both views are hidden again on every bind, so a recycled card does not keep another
        // channel's state.
        binding.progressBar.visibility = View.GONE
        binding.secondTextView.visibility = View.GONE
        val prefs = App.prefsX
        // The program is fetched only when prefs exist, showEPGWithChannelPoster is on (it
        // defaults to true), and direct EPG is off.
        if (prefs != null && prefs.sharedPreferences.getBoolean("showEPGWithChannelPoster", true) && !prefs.isDirectEpg()) {
            MyModificationsHelper.getProgram(cardLayout.context, item, ActionCallback(1, prefs, holder))
        }
        binding.shapeableImageView.let {
            // Image loading failures are ignored
            try {
                // A null icon URL is passed to Glide as an empty string.
                Glide.with(it).load(item.streamIcon ?: "").centerCrop().into(it)
            } catch (e: Throwable) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558592, parent, false)
        // missingId is updated before each lookup, so the exception names the first required child
        // that is absent.
        var missingId = 2131362410
        val imageView = ViewBindings.findChildViewById<View>(view, 2131362410) as ImageView?
        if (imageView != null) {
            missingId = 2131362415
            val avatarImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ShapeableImageView?
            if (avatarImage != null) {
                missingId = 2131362656
                val progressBar = ViewBindings.findChildViewById<View>(view, 2131362656) as ProgressBar?
                if (progressBar != null) {
                    missingId = 2131363051
                    val titleText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                    if (titleText != null) {
                        missingId = 2131363069
                        val subtitleText = ViewBindings.findChildViewById<View>(view, 2131363069) as TextView?
                        if (subtitleText != null) {
                            val rootLayout = view as LinearLayout
                            val binding = CardProgressBinding(rootLayout, imageView, avatarImage, progressBar, titleText, subtitleText, 1)
                            return PriceRowViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
