/*
 * Supplies lazily computed values for a BaseActivity2, with behavior chosen by kind: 0 yields the
 * current playlist, 1 yields the shared AppPrefs, and any other value shows an update dialog and
 * yields Unit. Kinds 0 and 1 cache their value in App fields, so the first call builds it and
 * later calls reuse it.
 */
package app.ui

import android.app.AlertDialog

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DatabaseHelper
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity

class LazyInitializer(private val activity: BaseActivity2, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when(kind){
            0 -> {
                var playlist = App.playlist
                if (playlist == null) {
                    // With no cached playlist, the one stored as current in the database is
                    // loaded. If there is none, the user is sent to MyPlaylistsActivity to pick
                    // one.
                    val currentPlaylist = DatabaseHelper(activity).retrieveCurrentPlaylist()
                    if (currentPlaylist != null) {
                        App.playlist = (currentPlaylist)
                    } else {
                        AppUtils.startActivityWithExtras(
                            activity,
                            MyPlaylistsActivity::class.java
                        )
                    }
                    playlist = App.playlist
                    if (playlist == null) {
                        // A placeholder playlist with id -1 and empty text fields is returned, so
                        // callers get a non-null value while no playlist is chosen.
                        playlist = Playlist(-1, "", "", "", "", "", 0, true)
                    }
                }
                return playlist
            }

            1 -> {
                if (App.prefsX == null) {
                    App.prefsX = (AppPrefs(activity))
                }
                return App.prefsX!!
            }

            else -> {
                // The dialog is built only for a live, resumed activity; in any other state
                // nothing is shown and Unit is still returned. It cannot be cancelled, so the user
                // has to pick Later or Update.
                if (!activity.isFinishing && !activity.isDestroyed && activity.isResumed) {
                    val updateDialogBuilder = AlertDialog.Builder(activity)
                    updateDialogBuilder
                        .setCancelable(false)
                        .setTitle(activity.getString(R.string.update_available_title))
                        .setMessage(activity.getString(R.string.update_available_message))
                        .setNegativeButton(
                            activity.getString(R.string.later),
                            DismissClickListener(1)
                        )
                        .setPositiveButton(
                            activity.getString(R.string.update),
                            ActionClickListener(activity, 1)
                        )
                    val updateDialog = updateDialogBuilder.create()
                    updateDialog.show()
                }
                return Unit
            }
        }
    }
}
