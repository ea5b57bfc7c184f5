package app.ui

import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.Playlist

/**
 * The playlists the background refresh loads: the current one. Each refresh replaces the stored
 * streams, so only the logged-in playlist is refreshed. Reads the database: call it off the main
 * thread.
 */
val AppPrefs.playlists: List<Playlist>
    get() = listOfNotNull(LocalDb.dao(context).getCurrentPlaylist())
