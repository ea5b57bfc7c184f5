/*
 * Shows series posters in a RecyclerView from its own items list. submitList either swaps the list
 * at once, or works out a DiffUtil difference on an IO coroutine and applies it on the main
 * thread; a version counter drops a difference that a later submit has made stale. Binding reads
 * the fields common to both holder types and loads the cover with Glide.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DiffCallback
import app.ui.AppPrefs
import app.ui.CounterCellViewHolder
import app.ui.CounterRowViewHolder
import app.ui.createCellViewHolder
import app.ui.createRowViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickDispatcher

/**
 * Series posters: cells of a horizontal row when isHorizontal, grid cells otherwise. A click opens
 * the series (ClickDispatcher 13), a long press the options sheet (favourite, watched).
 * playlist and prefs must be set before the first bind.
 */
class CastAdapter2(private val isHorizontal: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var playlist: Playlist
    lateinit var prefs: AppPrefs
    val items = ArrayList<SeriesStream>()
    /**
     * Counts submitList calls. A difference applies only if no later call came meanwhile: submit A
     * (version 1, diffing), then a forced submit B (version 2); when A's result arrives, 1 != 2
     * and it is dropped.
     */
    private var submitVersion = 0

    /** The names ClickDispatcher reads. */
    val seriesList: ArrayList<SeriesStream>
        get() = items
    val mPlaylist: Playlist
        get() = playlist

    /**
     * With forceUpdate the list is replaced at once; otherwise the difference is worked out off the
     * main thread and applied on it.
     */
    fun submitList(newList: List<SeriesStream>, forceUpdate: Boolean) {
        // Raised on both branches, so a forced replace also cancels any difference still being
        // worked out.
        val version = ++submitVersion
        if (forceUpdate) {
            items.clear()
            items.addAll(newList)
            notifyDataSetChanged()
        } else {
            // A snapshot, so the background diff compares against a fixed list while items can
            // still change on the main thread.
            val oldList = ArrayList(items)
            CoroutineScope(Dispatchers.IO).launch {
                // An exception from the diff is caught, the coroutine ends, and items stays as it
                // was.
                runCatching {
                    val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList, newList))
                    withContext(Dispatchers.Main) {
                        if (version != submitVersion) return@withContext
                        items.clear()
                        items.addAll(newList)
                        // Dispatched only after items holds the new list, so the counts the
                        // RecyclerView reads during the updates match them.
                        diffResult.dispatchUpdatesTo(this@CastAdapter2)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (isHorizontal) parent.createCellViewHolder() else parent.createRowViewHolder()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val series = items[position]
        // Cell and row holders both give textView, shapeableImageView, imageView and rootLayout; a
        // holder of any other type is left unbound.
        val binding = when (holder) {
            is CounterCellViewHolder -> holder.binding
            is CounterRowViewHolder -> holder.binding
            else -> return
        }
        val name: TextView = binding.textView
        val icon: ShapeableImageView = binding.shapeableImageView
        // imageView is the favourite marker.
        binding.imageView.visibility = if (series.favorite) View.VISIBLE else View.GONE
        binding.rootLayout.setOnClickListener(ClickDispatcher(13, holder, this))
        binding.rootLayout.setOnLongClickListener(StreamLongClickListener(0, holder, this))
        name.text = series.name
        // Titles show only when the "seriesTitle" setting is true; if it was never set they stay
        // hidden.
        name.visibility = if (prefs.prefs.getBoolean("seriesTitle", false)) View.VISIBLE else View.GONE
        // Any exception while starting the image load is caught, and the row keeps the rest of
        // what was bound.
        runCatching {
            Glide.with(icon).load(series.cover ?: "").centerCrop().placeholder(R.drawable.ic_box).into(icon)
        }
    }
}
