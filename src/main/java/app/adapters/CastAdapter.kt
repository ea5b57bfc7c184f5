/*
 * Shows a mixed list of cast members, crew members and image URLs as cells. setItems swaps the
 * contents on the main thread and redraws every cell. onBindViewHolder picks each cell's look and
 * click action from the item's runtime type. Cast and Crew cells show a name and a profile picture
 * and open a person screen through PersonClickListener. String items load as images with the title
 * hidden and open ItemClickListener with this adapter as owner.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.CounterCellViewHolder
import app.ui.createCellViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.database.Cast
import com.evrevo.xtreamplayeranddownloader.database.Crew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CastAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any so one list can mix Cast, Crew and String entries; ItemClickListener reads it
     * back as a list of strings when an image cell is clicked.
     */
    val items = ArrayList<Any>()
    fun setItems(newData: List<Any>) {
        // The swap is posted to the main thread because RecyclerView data and notifyDataSetChanged
        // belong there, so setItems can be called from any thread and the change appears after the
        // current main-thread work.
        CoroutineScope(Dispatchers.Main).launch {
            items.updateCastItems(newData)
        }
    }

    /** Main thread: the cells show the new items. */
    private fun ArrayList<Any>.updateCastItems(newData: List<Any>) {
        clear()
        addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val itemBinding = (viewHolder as CounterCellViewHolder).binding
        // Cleared first because cells are recycled: otherwise a Cast or Crew cell with no
        // profile_path would keep the previous item's picture.
        itemBinding.shapeableImageView.setImageDrawable(null)
        val imageView = itemBinding.shapeableImageView
        val titleView = itemBinding.textView
        val container = itemBinding.rootLayout

        // --- Cast / Crew ---
        item?.let { crewItem ->
            when (crewItem) {
                is Cast -> {
                    titleView.visibility = View.VISIBLE
                    titleView.text = crewItem.name
                    crewItem.profile_path?.let { path ->
                        Glide.with(imageView).load("http://image.tmdb.org/t/p/w300/$path")
                            .into(imageView)
                    }
                    // The second argument tells PersonClickListener to cast the item back to Cast
                    // (0) or Crew (1), so it must match the branch.
                    container.setOnClickListener(PersonClickListener(crewItem,0))
                }

                is Crew -> {
                    titleView.visibility = View.VISIBLE
                    titleView.text = "${crewItem.job}\n${crewItem.name}"
                    crewItem.profile_path?.let { path ->
                        Glide.with(imageView).load("http://image.tmdb.org/t/p/w300/$path")
                            .into(imageView)
                    }
                    container.setOnClickListener(PersonClickListener(crewItem,1))
                }

                is String -> {
                    titleView.visibility = View.GONE
                    Glide.with(container).load(crewItem).into(imageView)
                    container.setOnClickListener(ItemClickListener(position,this))
                }

                else -> Unit
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return parent.createCellViewHolder()
    }
}
