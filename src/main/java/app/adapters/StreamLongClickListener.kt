/*
 * Handles long presses by kind. Kind 0 opens the stream options sheet for a series episode in
 * CastAdapter2, and kind 1 does the same for a live channel in LiveTvChannelAdapter. Any other
 * kind forwards the press, with the holder's position, to a PlaylistItemClickListener. Each sheet
 * gets a ModificationUpdateCallback whose type, 1 or 2, matches the adapter cast there, and every
 * branch returns true to consume the press.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.showBottomSheet
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import app.playlist.PlaylistViewHolder
import app.playlist.PlaylistItemClickListener

internal class StreamLongClickListener(
    private val kind: Int,
    private val target: Any,
    private val owner: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
               val pos= (target as RecyclerView.ViewHolder).adapterPosition

                val adapter = owner as CastAdapter2
                val episode = adapter.items[pos]
                val sheet = StreamOptionsSheet().apply {
                    this.onDismissed = ModificationUpdateCallback(view, adapter, pos, 1)
                    this.stream = episode as SeriesStream
                }
                showBottomSheet(sheet, view.context, "more_sheet")
                // Only the episode branch redraws its row right after showing the sheet; the live
                // channel row is redrawn only by the callback on dismiss.
                adapter.notifyItemChanged(pos)
                return true
            }

            1 -> {
                // Handle Live TV Stream Long Click
                val pos= (target as RecyclerView.ViewHolder).adapterPosition
                val adapter = owner as LiveTvChannelAdapter
                val channel = adapter.items[pos]
                val sheet = StreamOptionsSheet().apply {
                    this.onDismissed = ModificationUpdateCallback(view, adapter, pos, 2)
                    this.stream = channel as LiveTvStream
                }
                showBottomSheet(sheet, view.context, "more_sheet")
                return true
            }
            else -> {
                val adapter = owner as PlaylistViewHolder
                val itemClickListener = target as PlaylistItemClickListener
                itemClickListener(adapter.adapterPosition,view)
                return true
            }
        }
    }
}
