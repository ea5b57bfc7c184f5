package app.listener

import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.playlist.PlaylistActionHandler
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity

/**
 * Confirm button of the delete dialog on the playlist list: deletes the playlist, then reloads the
 * list (PlaylistActionHandler 0). The dialog closes by itself.
 */
class ConfirmActionListener(
    val kind: Int,
    private val activity: MyPlaylistsActivity,
    private val playlist: Playlist
) : DialogActionListener {
    override fun onAction(dialog: AlertDialogBuilder) {
        PlaylistDbHelper.deletePlaylist(activity, playlist) {
            PlaylistDbHelper.getPlaylists(activity, PlaylistActionHandler(activity, 0))
        }
    }
}
