/*
 * Lists MovieStream items in one of three cell layouts chosen at construction, wiring each row's
 * click and long press and loading its poster. submitList either replaces everything at once when
 * init is true, or computes a DiffUtil diff on an IO coroutine and applies it on the main thread
 * through applyDiff. prefs must be assigned before the first bind, because every bind reads the
 * movie title switch from it.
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
import app.ui.CounterViewHolder
import app.ui.createCellViewHolder
import app.ui.createCounterViewHolder
import app.ui.createRowViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates
import unnamed.ClickDispatcher

class MovieAdapter(
    private val isGrid: Boolean = false,
    private val isHorizontal: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal lateinit var prefs: AppPrefs
    internal lateinit var playlist: Playlist
    /**
     * Set in onCreateViewHolder from the display density; a read before the first holder is
     * created throws, since notNull has no initial value.
     */
    private var density: Float by Delegates.notNull()
    val movies = ArrayList<MovieStream>()

    fun submitList(newList: List<MovieStream>, init: Boolean) {
        if (init){
            movies.clear()
            movies.addAll(newList)
            notifyDataSetChanged()
        }else {
            // A snapshot is taken on the calling thread so the diff on the IO thread compares
            // against a list that later changes to movies cannot alter.
            val oldList = ArrayList(movies)
            CoroutineScope(Dispatchers.IO).launch {

                // A failure while diffing or applying is swallowed here, and the shown rows then
                // stay as they were.
                runCatching {

                    val diffResult =
                        DiffUtil.calculateDiff(DiffCallback(oldList, newList))
                    withContext(Dispatchers.Main) {
                        this@MovieAdapter.applyDiff(newList, diffResult)
                    }
                }
            }
        }
    }
    /**
     * Main thread: the list takes the new items and the computed changes are applied to the rows.
     */
    fun applyDiff(newList: List<MovieStream>, diffResult: DiffUtil.DiffResult) {
        // The data is replaced before dispatching, so the rows rebound by the insert, remove and
        // change notifications read movies already matching the new list.
        movies.clear()
        movies.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = movies.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val movie = movies[position]
        val clickListener = ClickDispatcher(11, viewHolder, this)
        // Type 0 makes ItemLongClickListener treat the holder as a MovieAdapter row and open the
        // options sheet.
        val longClickListener = ItemLongClickListener(viewHolder,this, position,0)
        var name: TextView? = null
        var icon: ShapeableImageView? = null
         when (viewHolder) {
            is CounterRowViewHolder -> {
                name = viewHolder.binding.textView
                icon = viewHolder.binding.shapeableImageView
                viewHolder.binding.imageView.visibility =
                    if (movie.favorite) View.VISIBLE else View.GONE
                    viewHolder.binding.rootLayout.apply {
                        setOnClickListener(clickListener)
                        setOnLongClickListener(longClickListener)
                    }
            }

            is CounterViewHolder -> {
                name = viewHolder.binding.textView
                icon = viewHolder.binding.shapeableImageView
                viewHolder.binding.imageView.visibility =
                    if (movie.favorite) View.VISIBLE else View.GONE
                viewHolder.binding.rootLayout.apply {
                    setOnClickListener(clickListener)
                    setOnLongClickListener(longClickListener)
                }
            }

            is CounterCellViewHolder -> {
                name = viewHolder.binding.textView
                icon = viewHolder.binding.shapeableImageView
                viewHolder.binding.imageView.visibility =
                    if (movie.favorite) View.VISIBLE else View.GONE
                // Horizontal cells get only the click listener, so a long press on them opens no
                // sheet.
                viewHolder.binding.rootLayout.setOnClickListener(clickListener)
            }
        }

        // Posters
        name?.text = movie.name

        // A missing streamIcon is passed to Glide as an empty string rather than null, and any
        // exception raised while starting the load is swallowed by runCatching.
        icon?.let { img ->
            val imageUrl = movie.streamIcon ?: ""
            val iconDensity = density
            runCatching {
                val resId = R.drawable.ic_box
                Glide.with(img).load(imageUrl).centerCrop().placeholder(resId).into(img)
            }
        }

        // --- Title
        if (name != null) {
            // The title shows only when the moviesTitle preference is true; when the preference is
            // absent it stays hidden.
            name.visibility =
                if (prefs.prefs.getBoolean("moviesTitle", false)) View.VISIBLE else View.GONE
        }
       
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        density = parent.context.resources.displayMetrics.density
        // isHorizontal is checked first, so with both flags true the cell layout wins; with
        // neither flag set, the counter layout is used.
        return if (isHorizontal) {
            parent.createCellViewHolder()
        } else if (isGrid) {
            parent.createRowViewHolder()
        } else {
            parent.createCounterViewHolder()
        }
    }
}
