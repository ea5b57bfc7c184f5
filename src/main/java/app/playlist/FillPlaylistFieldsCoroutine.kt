package app.playlist

import com.evrevo.xtreamplayeranddownloader.database.PlaylistData
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity

/**
 * called from FetchPlaylistDataCoroutine
 * (upon receiving PlaylistData object from server)
 * is invoked only if a playlist code has been received.
 * It pre-fills the editTexts on the screen with data retrieved from server.
 */
suspend fun fillPlaylistFieldsCoroutine(
    playlistData: PlaylistData,
    activity: AddUrlActivity
) {
    val name = playlistData.name
    // Empty values leave the current text in place instead of clearing what the user typed.
    if (name.isNotEmpty()) {
        activity.binding.firstEditText.setText(name)
    }
    val url = playlistData.url
    if (url.isNotEmpty()) {
        activity.binding.secondEditText.setText(url)
    }
}
