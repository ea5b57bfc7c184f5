/*
 * Feeds the home slider from a mixed list of movies and series. For each slide the item's type
 * picks its name and image, Glide loads the image, and the tap listener gets the item itself.
 * SliderLoader sets the list and redraws.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.smarteist.autoimageslider.SliderViewAdapter
import unnamed.ClickDispatcher

/**
 * The home slider: one slide per recent movie or series, showing its backdrop (its poster while it
 * has none) and its name. A tap opens the item (ClickDispatcher 14).
 */
class ChannelListState : SliderViewAdapter<ChannelListState.SlideHolder>() {

    /**
     * Holds MovieStream and SeriesStream objects; SliderLoader replaces the whole list rather than
     * editing it.
     */
    var items: ArrayList<Any> = ArrayList()
    lateinit var playlist: Playlist

    class SlideHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.slideImage)
        val title: TextView = itemView.findViewById(R.id.slideTitle)
    }

    override fun getCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup): SlideHolder =
        SlideHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_slide, parent, false))

    override fun onBindViewHolder(viewHolder: SlideHolder, position: Int) {
        val item = items[position]
        // An item of any other type gives a null name and image: the slide has no title and no
        // picture.
        val (name, image) = when (item) {
            is MovieStream -> item.name to (item.backdropPath ?: item.streamIcon)
            is SeriesStream -> item.name to (item.backdropPath ?: item.cover)
            else -> null to null
        }
        viewHolder.title.text = name
        Glide.with(viewHolder.image).load(image ?: "").centerCrop().into(viewHolder.image)
        // The listener is given the bound item, not the position.
        viewHolder.itemView.setOnClickListener(ClickDispatcher(14, item, this))
    }
}
