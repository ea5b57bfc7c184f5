/*
 * Callback for the URL form: with state 0 it writes a saved Playlist's name and url into the two
 * edit texts and relabels the submit button with open_saved; any other state stores the given list
 * as the activity's playlists.
 */
package app.playlist

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.BlockedHost
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity

class AddUrlPlaylistHandler(val activity: AddUrlActivity,val state:Int): (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (state){
            0 -> {
                p1 as Playlist
                activity.binding.firstEditText.setText(p1.name)
                activity.binding.secondEditText.setText(p1.url)
                val button=activity.binding.submitButton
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
