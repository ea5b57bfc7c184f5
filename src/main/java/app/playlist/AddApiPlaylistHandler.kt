/*
 * Callback for the API form: with state 0 it copies a saved Playlist's name, username, password
 * and host into four fields cast to EditText; any other state stores the given list as the
 * activity's playlists.
 */
package app.playlist

import android.widget.Button
import android.widget.EditText
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.BlockedHost
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity

class AddApiPlaylistHandler(val activity: AddApiActivity,val state:Int): (Any) -> Unit {
    override fun invoke(p1: Any) {
        // p1 must match the branch's type: the Playlist cast throws ClassCastException otherwise,
        // while the list cast only checks that p1 is a List.
        when (state){
            0 -> {
                p1 as Playlist
                (activity.binding.castButton as EditText).setText(p1.name)
                (activity.binding.timeLabel as EditText).setText(p1.username)
                (activity.binding.progressBar as EditText).setText(p1.password)
                (activity.binding.volumeSlider as EditText).setText(p1.host)

                // The action button is relabelled with the open_saved string.
                val button=activity.binding.actionButton as Button
                val text=activity.getString(R.string.open_saved)
                button.setText(text)
            }
            else->{
                p1 as List<BlockedHost>
                activity.playlists=p1
            }
        }
    }
}
