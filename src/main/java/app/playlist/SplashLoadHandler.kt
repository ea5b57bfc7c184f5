/*
 * Picks the next screen after the splash, in steps. Step 0 takes the selected playlist. With one,
 * it stores it in App.playlist, migrates its XMLTV url and opens MainActivity; with null, it loads
 * all playlists and reports to step 1. Step 1 opens MyPlaylistsActivity if any playlist exists and
 * LoginOptionsActivity if none do. Any other step treats the argument as a unique id and requests
 * the device id.
 */
package app.playlist

import android.content.Intent
import app.adapter.DownloadItemActionHandler
import app.network.ApiClient
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity

class SplashLoadHandler(
    private val activity: SpActivity,
    private val step: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (step) {
            0 -> { // Selected playlist loaded
                val pl = arg as Playlist?
                if (pl != null) {
                    App.playlist = pl
                    Playlist.migrateXMLTVUrl(pl, activity.prefs)
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    PlaylistDbHelper.getPlaylists(activity, SplashLoadHandler(activity, 1))
                }
            }
            1 -> { // After playlist fetch
                // This is an unchecked cast from PlaylistDbHelper's result; an empty list leads to
                // LoginOptionsActivity.
                val playlists = arg as List<Playlist>
                if (playlists.isNotEmpty()) {
                    activity.startActivity(Intent(activity, MyPlaylistsActivity::class.java))
                    activity.finish()
                } else {
                    activity.startActivity(Intent(activity, LoginOptionsActivity::class.java))
                    activity.finish()
                }
            }
            else -> { // After ID fetch
                // Step 2 comes from PiracyCheckCallback; a non-String argument throws
                // ClassCastException here.
                val id = arg as String
                val url =
                    "http://service.example/api/get-device-id.php?unique_id=" + id

                // The device-id response goes to DownloadItemActionHandler code 6, which decides
                // what the splash does next.
                AppUtils.call(
                    ApiClient.api.getDeviceID(url),
                    DownloadItemActionHandler(activity, 6)
                )
            }
        }
    }
}
