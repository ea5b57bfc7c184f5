/*
 * Routes the playlist events of MyPlaylistsActivity through one callable, whose action code is
 * fixed at construction. The codes chain into each other. Opening (1) logs in and reports back to
 * code 5, and the options sheet (2) is wired with code 3 for delete and code 4 for edit. Delete
 * confirmation is handed to ConfirmActionListener code 11. The argument is cast without checks, so
 * code 0 must receive a List of Playlist and every other code a Playlist.
 */
package app.playlist

import android.content.Intent
import android.os.Bundle
import app.dialogs.AlertDialogBuilder
import app.listener.ConfirmActionListener
import app.media.QualityIcons
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupExoPlayerActivity
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity

class PlaylistActionHandler(
    private val activity: MyPlaylistsActivity,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> { // Playlists loaded
                // This is an unchecked cast: the element type is not verified here, so a wrong
                // element fails only when an item is read later.
                val list = p1 as List<Playlist>
                val items = activity.toolbar.items
                // Clearing before adding replaces the shown rows instead of appending, so a reload
                // does not duplicate playlists.
                items.clear()
                items.addAll(list)
                activity.toolbar.notifyDataSetChanged()
            }
            1 -> { // Open playlist
                val playlist = p1 as Playlist
                // Type 3 playlists skip login and play their url directly in
                // CatchupExoPlayerActivity.
                if (playlist.type == 3) {
                    val name = playlist.name
                    val url = playlist.url

                    val newIntent = Intent(activity, CatchupExoPlayerActivity::class.java)
                    val bd = Bundle().apply {
                        putString("title", name)
                        putString("link", url)
                    }
                    newIntent.putExtras(bd)
                    activity.startActivity(newIntent)
                } else {
                    // The callback built here runs the else branch below, since 5 matches none of
                    // the earlier codes.
                    PlaylistDbHelper.login(activity, playlist, PlaylistActionHandler(activity, 5))
                }
            }
            2 -> { // Show options sheet
                val playlist = p1 as Playlist
                AppUtils.showBottomSheet(
                    PlaylistOptionsSheet().apply {
                        this.playlist = playlist
                        // The sheet's callbacks are new handlers on the same activity, so choosing
                        // delete goes to the confirm dialog (3) and edit to the screen choice (4).
                        this.onDelete = PlaylistActionHandler(this@PlaylistActionHandler.activity, 3)
                        this.onEdit = PlaylistActionHandler(this@PlaylistActionHandler.activity, 4)
                    },
                    activity,
                    "mTag"
                )
            }
            3 -> { // Confirm dialog
                val playlist = p1 as Playlist
                val dialog = AlertDialogBuilder(activity, 6)
                dialog.showCancel = true
                dialog.setTitleText(activity.getString(R.string.system_alert))
                dialog.setContentText(activity.getString(R.string.are_you_sure))
                dialog.confirmListener = ConfirmActionListener(11, activity, playlist)
                dialog.show()
            }
            4 -> { // Edit playlist
                val playlist = p1 as Playlist

                // isApiPlaylist is tested before type, so an API playlist of type 2 still opens
                // AddApiActivity; any other type, including 3, opens Add1StreamActivity.
                if (playlist.isApiPlaylist) {
                    AppUtils.goTo(activity, AddApiActivity::class.java, Pair("id", playlist.id))
                } else if (playlist.type == 2) {
                    AppUtils.goTo(activity, AddUrlActivity::class.java, Pair("id", playlist.id))
                } else {
                    AppUtils.goTo(
                        activity,
                        Add1StreamActivity::class.java,
                        Pair("id", playlist.id)
                    )
                }
            }
            else -> { // Restart after login
                val playlist = p1 as Playlist

                QualityIcons.refreshAllIfIdle(activity)
                QualityIcons.refreshEpgIfIdle(activity)

                activity.startActivity(Intent(activity, SpActivity::class.java))
                // finishAffinity closes this activity and those below it in the task, so
                // SpActivity restarts the app flow without the playlist list behind it.
                activity.finishAffinity()
            }
        }
    }
}
