/*
 * A RecyclerView adapter that shows its items in one of two layouts, chosen by the constructor's
 * viewType. With viewType 0 each item is a DownloadedFile on a large card showing size, played
 * position, download progress, status text and a thumbnail. Any other viewType shows Playlist
 * items on a card with type icons and a random tint. onCreateViewHolder requires every child view,
 * builds the binding and throws an error naming the first view that is missing. onBindViewHolder
 * then casts the item and the holder to the pair that matches viewType. items must be assigned
 * before RecyclerView first asks for the count.
 */
package app.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LargeCardBinding
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import databinding.ActivityAboutPackCustomTrialBinding
import app.adapters.StreamLongClickListener
import app.playlist.PlaylistItemClickListener
import app.playlist.PlaylistViewHolder
import unnamed.ClickDispatcher
import app.ui.SubtitleUtils
import androidx.viewbinding.ViewBindings

@Suppress("UNCHECKED_CAST")
class ItemAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemListAdapter {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and getItemCount
     * reads it on the first layout.
     */
    override lateinit var items: ArrayList<Any>
    /**
     * Both handlers default to lambdas that do nothing. ItemListAdapter exposes them as
     * primaryAction and secondaryAction.
     */
    var longClickHandler: (Any?) -> Any? = {}
    var clickHandler: (Any?) -> Any? = {}
    override val primaryAction get() = clickHandler
    override val secondaryAction get() = longClickHandler

    /**
     * Both branches give the same count.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> items.size
        else -> items.size
    }

    /**
     * The viewType parameter is not used. The adapter's own viewType picks the layout, so every
     * row in one adapter has the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.large_card, parent, false)
                // id holds the view looked up last, so a missing one can be named in the error
                var id = R.id.frame_layout
                // Each lookup that finds nothing leaves the run block, and the throw below then
                // names the id held at that moment. For example, if top_layout is missing, the
                // error names top_layout. On success, return exits onCreateViewHolder from inside
                // run.
                run {
                    val frameLayout = ViewBindings.findChildViewById<View>(view, id) as FrameLayout? ?: return@run
                    id = R.id.image_view
                    val imageView = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.top_layout
                    val topLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.bottom_layout
                    val bottomLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
                    id = R.id.play_icon
                    // play_icon is looked up only to require that it exists; it is not passed to
                    // the binding.
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.image
                    val avatarImage = ViewBindings.findChildViewById<View>(view, id) as ShapeableImageView? ?: return@run
                    id = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar? ?: return@run
                    id = R.id.progress_bar_played
                    val secondaryProgressBar = ViewBindings.findChildViewById<View>(view, id) as ProgressBar? ?: return@run
                    // The root is cast, not looked up, so a root of another type throws
                    // ClassCastException instead of the NullPointerException below.
                    val rootLayout = view as ConstraintLayout
                    id = R.id.size_text
                    // Binding names differ from the ids: size_text fills titleText, title fills
                    // subtitleText, progress_text fills captionText and status_text fills
                    // footerText.
                    val titleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.title
                    val subtitleText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.progress_text
                    val captionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.status_text
                    val footerText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    val binding = LargeCardBinding(
                        rootLayout, frameLayout, imageView, topLayout, bottomLayout, avatarImage,
                        progressBar, secondaryProgressBar, titleText, subtitleText, captionText, footerText, 1
                    )
                    return DownloadViewHolder(binding)
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false)
                // id holds the view looked up last, so a missing one can be named in the error
                var id = R.id.arrow_icon
                run {
                    // arrow_icon is only required to exist; it is not kept.
                    ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.image
                    val image = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.image_type
                    val typeImage = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.image_background
                    val backgroundImage = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
                    id = R.id.title
                    val nameText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    id = R.id.url
                    val urlText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
                    val card = view as MaterialCardView
                    val binding = ActivityAboutPackCustomTrialBinding(card, image, typeImage, backgroundImage, nameText, urlText, 10)
                    val holder = PlaylistViewHolder(binding)
                    // Click and long-click listeners are attached once per holder when it is
                    // created, and each is given the holder rather than a position.
                    val clickListener = PlaylistItemClickListener(this, 0)
                    val longClickListener = PlaylistItemClickListener(this, 1)
                    val b = holder.binding
                    (b.rootCard as MaterialCardView).setOnClickListener(ClickDispatcher(27, clickListener, holder))
                    val onLongClick = StreamLongClickListener(2, longClickListener, holder)
                    (b.rootCard as MaterialCardView).setOnLongClickListener(onLongClick)
                    return holder
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as DownloadViewHolder
                // Every item must be a DownloadedFile in this mode; any other element throws
                // ClassCastException.
                val item = items[position] as DownloadedFile
                holder.binding.subtitleText.text = item.title
                val size = item.totalSize
                holder.binding.titleText.text = "${SubtitleUtils.formatFileSize(size)}  | "
                // topLayout appears only when playedPosition is above 1.0. The same value,
                // truncated to an Int, sets the played bar.
                holder.binding.topLayout.visibility = if (item.playedPosition > 1.0f) View.VISIBLE else View.GONE
                holder.binding.secondaryProgressBar.progress = (item.playedPosition).toInt()
                val downloaded = item.bytesDownloaded.toFloat()
                // The percent comes from a float division. For example, 50,000,000 of 200,000,000
                // bytes gives 25.0, shown as 25%. A totalSize of 0 gives NaN or Infinity, and
                // toInt turns these into 0 or Int.MAX_VALUE.
                val progress = (downloaded / size.toFloat()) * 100
                // Known status codes map to fixed text, and any other code is shown as its number.
                val footer = when (item.status) {
                    1 -> "Waiting..."
                    2 -> "Downloading..."
                    16 -> "Error occurred"
                    8 -> "Completed"
                    4 -> "Paused"
                    else -> "${item.status}"
                }
                holder.binding.footerText.text = footer
                holder.binding.captionText.text = "Progress | ${SubtitleUtils.formatFileSize(item.bytesDownloaded)} | ${progress.toInt()}%"
                holder.binding.progressBar.progress = progress.toInt()
                // Status 8, shown as Completed, hides the bottom progress layout.
                holder.binding.bottomLayout.visibility = if (item.status == 8) View.GONE else View.VISIBLE

                val image = holder.binding.avatarImage
                // Glide loads the file path as the thumbnail and shows the placeholder until the
                // load finishes.
                Glide.with(image).load(item.filePath).placeholder(R.drawable.placeholder).centerCrop().into(image)

                // These listeners are created again on each bind, each holding the position from
                // that bind.
                holder.binding.rootLayout.setOnClickListener(ItemClickListener(position, this, 0))
                holder.binding.imageView.setOnClickListener(ItemClickListener(position, this, 1))
            }
            else -> {
                // Every item must be a Playlist in this mode; any other element throws
                // ClassCastException.
                val playlist = items[position] as Playlist
                holder as PlaylistViewHolder
                val b = holder.binding
                (b.icon as ImageView).setImageResource(
                    if (playlist.isApiPlaylist) R.drawable.ic_api else if (playlist.type == 2) R.drawable.ic_url else R.drawable.ic_xtream
                )
                (b.name as TextView).text = playlist.name
                (b.url as TextView).text = if (playlist.isApiPlaylist) playlist.username else playlist.url
                val icon = (b.rightIcon as ImageView)
                // The right icon depends only on type: 1 and 2 have their own drawables, and every
                // other type uses ic_xtream.
                val imageId = when (playlist.type) {
                    1 -> R.drawable.ic_type_xtream
                    2 -> R.drawable.ic_url
                    else -> R.drawable.ic_xtream
                }
                icon.setImageResource(imageId)
                // A tint is drawn on every bind, so the same row can change colour when it is
                // bound again. Case 1 keeps green highest, case 2 is high red with mid green and
                // low blue, and case 3 is high red with equal ranges for green and blue. The else
                // case sets all three channels to one value from 200 to 230, for example 215
                // giving a light gray.
                val rnd = (1..4).random()
                val color = when (rnd) {
                    1 -> {
                        val red = (144..180).random()
                        val green = (200..255).random()
                        val blue = (144..180).random()
                        Color.argb(255, red, green, blue)
                    }

                    2 -> {
                        val red = (230..255).random()
                        val green = (165..200).random()
                        val blue = (100..150).random()
                        Color.argb(255, red, green, blue)
                    }

                    3 -> {
                        val red = (230..255).random()
                        val green = (140..180).random()
                        val blue = (140..180).random()
                        Color.argb(255, red, green, blue)
                    }

                    else -> {
                        val gray = (200..230).random()
                        Color.argb(255, gray, gray, gray)
                    }
                }

                // One ColorStateList, keyed on the enabled state, carries the same colour to all
                // three icons so they match.
                val colorStateList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)),
                    intArrayOf(color)
                )
                (b.icon as ImageView).imageTintList = colorStateList
                icon.imageTintList = colorStateList
                (b.backgroundIcon as ImageView).imageTintList = colorStateList
            }
        }
    }
}
