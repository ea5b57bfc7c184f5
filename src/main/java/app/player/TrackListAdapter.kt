/*
 * RecyclerView adapter that lists VLC track descriptions as checkbox rows. It checks the row whose
 * track id equals selectedId and passes a tapped row's track id to listener. Callers set tracks
 * and selectedId directly and must refresh the adapter themselves. A null tracks array shows no
 * rows.
 */
package app.player

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrawerPanelBinding
import org.videolan.libvlc.MediaPlayer
import android.view.View
import androidx.viewbinding.ViewBindings

class TrackListAdapter(
    val listener: (Int) -> Any?
) : RecyclerView.Adapter<TrackViewHolder>() {
    @JvmField
    var tracks: Array<MediaPlayer.TrackDescription>? = null
    @JvmField
    var selectedId: Int = -2

    override fun getItemCount(): Int = tracks?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558588, parent, false)
        var missingId = 2131362091
        val checkBox = ViewBindings.findChildViewById<View>(view, 2131362091) as CheckBox?
        if (checkBox != null) {
            val layout = view as LinearLayout
            val titleView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
            if (titleView != null) {
                // Rows reuse DrawerPanelBinding, with itemsView holding the title and headerView
                // holding the checkbox.
                return TrackViewHolder(DrawerPanelBinding(layout, checkBox, titleView, 4))
            }
            missingId = 2131363051
        }
        // The exception names the first missing child, checking the checkbox first and then the
        // title view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks?.get(position) ?: return
        // The match is greedy, so it removes everything from the tag's opening bracket to the last
        // "]" in the name.
        val name = track.name.replace("\\[xtream.*]".toRegex(), "")
        val binding = holder.binding
        (binding.itemsView as TextView).text = name
        val checkBox = binding.headerView as CheckBox
        checkBox.isChecked = selectedId == track.id
        // The checkbox is disabled so the user cannot toggle it directly, and its state only
        // follows selectedId.
        checkBox.isEnabled = false
        (binding.rootContainer as LinearLayout).setOnClickListener {
            // The listener receives the track id, not the adapter position.
            listener(track.id)
        }
    }
}
