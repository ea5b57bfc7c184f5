/*
 * Forwards a row click to the adapter's handlers: kind 0 means a plain click and any other kind a
 * long click. The index is used directly on adapter.items, so an out-of-range index throws, and a
 * null handler makes the click do nothing.
 */
package app.playlist

import android.view.View
import app.adapter.ItemAdapter
import com.evrevo.xtreamplayeranddownloader.database.Playlist

class PlaylistItemClickListener(
    private val adapter: ItemAdapter,
    private val kind: Int
) : (Int, View) -> Unit {

    override fun invoke(index: Int, view: View) {
        when (kind) {
            0 -> { // Click
                val playlist = adapter.items[index] as Playlist
                adapter.clickHandler?.invoke(playlist)
            }
            else -> { // Long click
                val playlist = adapter.items[index] as Playlist
                adapter.longClickHandler?.invoke(playlist)
            }
        }
    }
}
