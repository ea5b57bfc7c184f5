/*
 * Binds a list of download records to card rows in a RecyclerView, showing name, size, percent,
 * status text, a thumbnail and how far the file has been played. Rows are built by inflating the
 * card layout and checking each child view by id before wrapping them in a LargeCardBinding. Each
 * bind attaches ItemClickListeners. Through the ItemListAdapter interface they look the item up
 * again by position and pass it to onItemClick for the row or to onPause for the button.
 */
package app.adapter

import com.evrevo.xtreamplayeranddownloader.R
import app.databinding.LargeCardBinding
import app.ui.ActionDispatcher
import app.ui.AppPrefs
import app.ui.SubtitleUtils
import app.ui.NameFormatter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.App
import com.google.android.material.imageview.ShapeableImageView
import androidx.viewbinding.ViewBindings
import model.DownloadInfo

class DownloadsAdapter : RecyclerView.Adapter<DownloadViewHolder>(), ItemListAdapter {

    /**
     * This is typed List<Any> for ItemListAdapter, but onBindViewHolder casts every entry to
     * DownloadInfo, so any other type fails at bind time.
     */
    override var items: List<Any> = mutableListOf()
    /**
     * The defaults are ActionDispatcher kinds 2, 3 and 4. onRemove is called from onBindViewHolder
     * rather than from a click.
     */
    var onItemClick: (Any?) -> Unit = ActionDispatcher(2)
    var onPause: (Any?) -> Unit = ActionDispatcher(3)
    var onRemove: (Any?) -> Unit = ActionDispatcher(4)
    // A tap on the row, and one on its play button
    override val primaryAction get() = onItemClick
    override val secondaryAction get() = onPause
    /**
     * Lazy, so App.prefsX is read at the first bind, and the !! throws if it is still null then.
     */
    private val prefs: AppPrefs by lazy { App.prefsX!! }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        // Each lookup stores its id in missingId before running, so a null at any level falls
        // through every nested if to the throw, which names that exact view.
        val view = onViewViewCreated(parent)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = 2131361869
        val frameLayout = ViewBindings.findChildViewById<View>(view, 2131361869) as FrameLayout?
        if (frameLayout != null) {
            missingId = 2131361987
            val imageView = ViewBindings.findChildViewById<View>(view, 2131361987) as ImageView?
            if (imageView != null) {
                missingId = 2131362143
                val topLayout = ViewBindings.findChildViewById<View>(view, 2131362143) as LinearLayout?
                if (topLayout != null) {
                    missingId = 2131362154
                    val bottomLayout = ViewBindings.findChildViewById<View>(view, 2131362154) as LinearLayout?
                    if (bottomLayout != null) {
                        missingId = 2131362359
                        if ((ViewBindings.findChildViewById<View>(view, 2131362359) as ImageView?) != null) {
                            missingId = 2131362415
                            val avatarImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ShapeableImageView?
                            if (avatarImage != null) {
                                missingId = 2131362688
                                val progressBar = ViewBindings.findChildViewById<View>(view, 2131362688) as ProgressBar?
                                if (progressBar != null) {
                                    missingId = 2131362689
                                    val secondaryProgressBar = ViewBindings.findChildViewById<View>(view, 2131362689) as ProgressBar?
                                    if (secondaryProgressBar != null) {
                                        // The inflated view itself serves as the row's root, and
                                        // this cast throws if the layout's root is some other
                                        // type.
                                        val rootLayout = view as ConstraintLayout
                                        missingId = 2131363025
                                        val titleText = ViewBindings.findChildViewById<View>(view, 2131363025) as TextView?
                                        if (titleText != null) {
                                            missingId = 2131363051
                                            val subtitleText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                                            if (subtitleText != null) {
                                                missingId = 2131363070
                                                val captionText = ViewBindings.findChildViewById<View>(view, 2131363070) as TextView?
                                                if (captionText != null) {
                                                    missingId = 2131363084
                                                    val footerText = ViewBindings.findChildViewById<View>(view, 2131363084) as TextView?
                                                    if (footerText != null) {
                                                        // Reached only when all twelve looked-up children
                                                        // were found.
                                                        val binding = LargeCardBinding(
                                                            rootLayout, frameLayout, imageView, topLayout, bottomLayout,
                                                            avatarImage, progressBar, secondaryProgressBar, titleText,
                                                            subtitleText, captionText, footerText, 0
                                                        )
                                                        return DownloadViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val item = items[position] as DownloadInfo
        // An item reporting more bytes than its total is handed to onRemove and then set to status
        // 5. The status text below then reads Completed, and bottomLayout is hidden.
        if (item.bytesDownloaded > item.totalSize) {
            onRemove.invoke(item)
            item.status = 5
        }
        val binding = holder.binding
        binding.subtitleText.text = NameFormatter.format(item.filePath)
        binding.titleText.setText(SubtitleUtils.formatFileSize(item.totalSize) + "  | ")
        // Percent done as a float. For example, 25 MB of 100 MB gives 0.25 * 100 = 25.0, which is
        // shown and set on progressBar as the truncated 25.
        val progress = (item.bytesDownloaded.toFloat() / item.totalSize.toFloat()) * 100f
        // topLayout is shown only for a played value above 1.0. For example, 40.7 shows it and
        // sets secondaryProgressBar to 40, while 0.5 hides it.
        val playedPosition = prefs.getPlayedPosition(item.filePath)
        binding.topLayout.visibility = if (playedPosition > 1.0f) View.VISIBLE else View.GONE
        binding.secondaryProgressBar.progress = playedPosition.toInt()
        // Codes 1 to 7 map to fixed labels, and any other code is shown as its number.
        val statusText = when (item.status) {
            1 -> "Preparing..."
            2 -> "Downloading..."
            3 -> "Waiting..."
            4 -> "Paused"
            5 -> "Completed"
            6 -> "Error occurred"
            7 -> "Removed"
            else -> item.status.toString()
        }
        binding.footerText.setText(statusText)
        binding.captionText.setText("Progress | " + SubtitleUtils.formatFileSize(item.bytesDownloaded) + " | " + progress.toInt() + "%")
        binding.progressBar.progress = progress.toInt()
        // Glide loads the thumbnail from the file path itself, showing ic_pending while it loads.
        Glide.with(binding.avatarImage)
            .load(item.filePath)
            .placeholder(R.drawable.ic_pending)
            .centerCrop()
            .into(binding.avatarImage)
        binding.bottomLayout.visibility = if (item.status == 5) View.GONE else View.VISIBLE
        // The listeners capture the position at bind time. ItemClickListener checks it against
        // items.size on click, so a tap after the list has shrunk below that position does
        // nothing.
        binding.rootLayout.setOnClickListener(ItemClickListener(position, this, 0))
        binding.imageView.setOnClickListener(ItemClickListener(position, this, 1))
    }

    // Inflates the download row layout into the given parent without attaching it
    private fun onViewViewCreated(parent: ViewGroup): View {
        val layoutInflater = android.view.LayoutInflater.from(parent.context)
        return layoutInflater.inflate(R.layout.large_card, parent, false)
    }
}
