/*
 * Shows one row per episode in items: its title, duration, plot, a still, and a bar for how far
 * the episode was played. updateEpisodes replaces the whole list. onCreateViewHolder finds the
 * row's six views and wraps them in a ScreenBinding, and onBindViewHolder fills them and sets both
 * click listeners for that row's episode. The owner sets backdropUrl, seriesName and seasonTitle;
 * binding and the play action read them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ScreenBinding
import app.dispatch2.ActionClickListener2
import app.ui.AppPrefs
import app.ui.ConstraintRowViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.material.imageview.ShapeableImageView

/**
 * The episodes of the season chosen on the series screen. A tap plays the episode
 * (ActionClickListener2 1), the download button asks for storage first (ClickDispatcher 0).
 */
class EpisodesAdapter(val playlist: Playlist, val prefs: AppPrefs) :
    RecyclerView.Adapter<ConstraintRowViewHolder>() {

    /**
     * Backs every position; only updateEpisodes changes it, and it then redraws all rows.
     */
    val items = ArrayList<Episode>()
    /**
     * Loaded for an episode whose own still is null or empty.
     */
    var backdropUrl = ""
    var seriesName = ""
    var seasonTitle = ""

    /** Told of each episode that is played (the series screen marks the series watched). */
    var listener: ((Any?) -> Any)? = null
    val onEpisodeClick get() = listener

    // The player's title and season line, under the names the play action reads
    val title get() = seriesName
    val seriesUrl get() = seasonTitle

    fun updateEpisodes(episodes: List<Episode>) {
        items.clear()
        items.addAll(episodes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each lookup throws a NullPointerException with the view's resource name if item_episode
     * lacks that view, and the root must be a ConstraintLayout for the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstraintRowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_episode, parent, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val download = ViewBindings.findChildViewById<ImageView>(view, R.id.episodeDownload) ?: missingView(R.id.episodeDownload)
        val image = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.episodeImage) ?: missingView(R.id.episodeImage)
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.episodeProgress) ?: missingView(R.id.episodeProgress)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.episodeTitle) ?: missingView(R.id.episodeTitle)
        val duration = ViewBindings.findChildViewById<TextView>(view, R.id.episodeDuration) ?: missingView(R.id.episodeDuration)
        val plot = ViewBindings.findChildViewById<TextView>(view, R.id.episodePlot) ?: missingView(R.id.episodePlot)
        return ConstraintRowViewHolder(
            ScreenBinding(view as ConstraintLayout, download, image, progress, title, duration, plot)
        )
    }

    override fun onBindViewHolder(holder: ConstraintRowViewHolder, position: Int) {
        val episode = items[position]
        val binding = holder.binding
        binding.textView.text = episode.title
        (binding.secondItem as TextView).text = episode.info?.duration ?: ""
        (binding.thirdView as TextView).text = episode.info?.plot ?: ""
        // The episode's own still, else the series backdrop
        val image = episode.info?.movie_image
        // For example, a movie_image that is null or "" loads backdropUrl instead; no_pic shows
        // until the load completes.
        Glide.with(binding.listView).load(if (image.isNullOrEmpty()) backdropUrl else image)
            .placeholder(R.drawable.no_pic)
            .into(binding.listView as ImageView)
        // The share already played, kept by the player under the episode's play URL
        val played = prefs.getPlayedPosition(playlist.getEpisodePlayUrl(episode.id, episode.container_extension))
        // played > 0 decides visibility. At 0 the bar is INVISIBLE, which keeps its space, so rows
        // keep the same height.
        val progress = binding.fourthView as ProgressBar
        progress.progress = played.toInt()
        progress.visibility = if (played > 0) View.VISIBLE else View.INVISIBLE

        // Holders are reused for other positions, so both listeners are set again on every bind to
        // point at this row's episode.
        holder.itemView.setOnClickListener(ActionClickListener2(this, 1, episode, holder))
        (binding.firstItem as ImageView).setOnClickListener(ClickDispatcher(0, this, episode))
    }
}
