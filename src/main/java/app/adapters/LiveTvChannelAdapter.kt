/*
 * Shows live TV channels in a RecyclerView and draws each LiveTvStream in one of three row styles
 * fixed by the constructor flags. compactMode gives a PriceViewHolder; otherwise gridLayout gives
 * a MaterialCardViewHolder and its absence gives a CardViewHolder. update either replaces items at
 * once, or diffs them off the main thread and hands the result to ChannelDiffWorker. Binding sets
 * the name, favorite marker, logo and click handlers. For the two row styles that have a progress
 * bar, it also asks MyModificationsHelper for the current program, which EpgProgressCallback then
 * draws. prefs must be assigned before those rows are bound.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DiffCallback
import app.bindings.ActivityAboutPackCustomTrialBinding
import app.databinding.ContainerBinding
import app.dispatch2.ActionClickListener2
import app.ui.AppPrefs
import app.ui.CardViewHolder
import app.ui.MaterialCardViewHolder
import app.ui.PriceViewHolder
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBindings

class LiveTvChannelAdapter(
    val gridLayout: Boolean = false,
    val compactMode: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. The diff path of update leaves it untouched here
     * and gives the new list to ChannelDiffWorker instead.
     */
    val items = ArrayList<LiveTvStream>()
    lateinit var prefs: AppPrefs
    lateinit var playlist: Playlist
    var filter = ""

    fun update(newList: List<LiveTvStream>, firstTime : Boolean)
    {
        // The first load skips diffing and redraws every row with notifyDataSetChanged.
        if (firstTime) {
            items.clear()
            items.addAll(newList)
            notifyDataSetChanged()
        }
        else {
            // Compute the diff in the background, then apply it on the main thread
            val oldList = ArrayList(items)
            // Any exception from the diff or from ChannelDiffWorker is caught and ignored, so a
            // failed update gives no sign to the caller.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val itemDiffUtil = DiffCallback(oldList, newList)
                    val diffResult = DiffUtil.calculateDiff(itemDiffUtil)

                    withContext(
                        Dispatchers.Main,
                        ChannelDiffWorker(this@LiveTvChannelAdapter, newList, diffResult)
                    )

                }
                catch (_: Throwable) {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored: the row style comes only from the constructor flags, so every row
        // of one adapter has the same holder type.
        if (!compactMode)
        {
            // Id of the first required view that the layout lacks
            var missingId = 2131363051
            if (gridLayout)
            {
                val view = LayoutInflater.from(parent.context).inflate(2131558590, parent, false)
                if ((ViewBindings.findChildViewById<View>(view, 2131362149) as LinearLayout?) != null) {
                    val favoriteIcon = ViewBindings.findChildViewById<View>(view, 2131362410) as ImageView?
                    if (favoriteIcon != null) {
                        val logoImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ImageView?
                        if (logoImage != null) {
                            val progressBar = ViewBindings.findChildViewById<View>(view, 2131362656) as ProgressBar?
                            if (progressBar != null) {
                                val nameText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                                if (nameText != null) {
                                    // This is set before the lookup, so a null program text view
                                    // makes the throw report this id.
                                    missingId = 2131363069
                                    val programText = ViewBindings.findChildViewById<View>(view, 2131363069) as TextView?
                                    if (programText != null) {
                                        val card = view as MaterialCardView
                                        val binding = ActivityAboutPackCustomTrialBinding(card, favoriteIcon, logoImage, progressBar, nameText, programText, 11)
                                        return MaterialCardViewHolder(binding)
                                    }
                                }
                            } else {
                                missingId = 2131362656
                            }
                        } else {
                            missingId = 2131362415
                        }
                    } else {
                        missingId = 2131362410
                    }
                } else {
                    missingId = 2131362149
                }
                // Reached only when a required child is null; getResourceName turns the id into
                // its resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The list layout goes through the same checks, but without the LinearLayout, progress
            // bar and program text.
            val view = LayoutInflater.from(parent.context).inflate(2131558589, parent, false)
            val favoriteIcon = ViewBindings.findChildViewById<View>(view, 2131362410) as ImageView?
            if (favoriteIcon != null) {
                val logoImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ImageView?
                if (logoImage != null) {
                    val nameText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                    if (nameText != null) {
                        val card = view as MaterialCardView
                        val binding = ContainerBinding(card, favoriteIcon, logoImage, nameText, 12)
                        return CardViewHolder(binding)
                    }
                } else {
                    missingId = 2131362415
                }
            } else {
                missingId = 2131362410
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        return PriceViewHolder.create(parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // New click and long-click listeners are created on every bind, tied to this item and this
        // holder.
        val clickListener = ActionClickListener2(this, 7, item, holder)
        val listener = StreamLongClickListener(1, holder, this)

        val nameView: TextView?
        val imageView: ImageView?

        if (holder is MaterialCardViewHolder)
        {
            val binding = holder.binding

            nameView = binding.nameText
            imageView = binding.logoImage

            // Visibility is set both ways so that a recycled view does not keep the previous
            // channel's marker.
            binding.favoriteIcon.visibility =
                if (item.favorite) View.VISIBLE else View.GONE

            val card = binding.cardView
            card.setOnClickListener(clickListener)
            card.setOnLongClickListener(listener)

            // The program is requested only when this preference (default true) is on and direct
            // EPG is off; EpgProgressCallback in mode 0 draws the result.
            val showEpg = prefs.prefs.getBoolean("showEPGWithChannelPoster", true)
            if (showEpg && !prefs.isDirectEpg)
                MyModificationsHelper.getProgram(card.context, item, EpgProgressCallback(this, holder, 0))
        }
        else if (holder is CardViewHolder)
        {
            val binding = holder.binding

            // The generic binding exposes plain views, so they are cast to the types this layout
            // holds.
            nameView = binding.thirdView as TextView
            imageView = binding.secondView as ImageView

            binding.firstView.visibility =
                if (item.favorite) View.VISIBLE else View.GONE

            val card = binding.rootGroup
            card.setOnClickListener(clickListener)
            card.setOnLongClickListener(listener)
        }
        else if (holder is PriceViewHolder)
        {
            val binding = holder.binding

            // Hidden first so that a recycled row shows no leftover program; EpgProgressCallback
            // in mode 1 makes them visible again when it draws one.
            binding.progressBar.visibility = View.GONE
            binding.secondTextView.visibility = View.GONE

            nameView = binding.firstTextView
            imageView = binding.shapeableImageView

            binding.imageView.visibility =
                if (item.favorite) View.VISIBLE else View.GONE

            val linearLayout = binding.rootLayout
            linearLayout.setOnClickListener(clickListener)
            linearLayout.setOnLongClickListener(listener)

            val showEpg = prefs.prefs.getBoolean("showEPGWithChannelPoster", true)
            if (showEpg && !prefs.isDirectEpg)
                MyModificationsHelper.getProgram(linearLayout.context, item, EpgProgressCallback(this, holder, 1))
        }
        else {
            nameView = null
            imageView = null
        }

        // A null num becomes empty, e.g. num null and name News give " - News".
        val num = item.num ?: ""
        nameView?.text = "$num - ${item.name}"

        if (imageView != null) {
            // A null icon reaches Glide as an empty string, and any exception while starting the
            // load is swallowed, leaving the previous image in place.
            val icon = item.streamIcon ?: ""
            try {
                Glide.with(imageView)
                    .load(icon)
                    .centerCrop()
                    .into(imageView)
            }
            catch (_: Throwable) {}
        }
    }

}
