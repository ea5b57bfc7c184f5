package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaItemEntry
import player.PlayerController

/**
 * Stations that toMediaItem maps to null are dropped, so queue indices can shift relative to
 * stationsList while position is passed unchanged.
 */
suspend fun RadioPlayerActivity.StationsPlayerLoader(stationsList: ArrayList<RadioStation>, controller: PlayerController, position: Int) {
    val mediaItems = ArrayList<MediaItemEntry>()
    for ((_, station) in stationsList.withIndex()) {
        toMediaItem(station)?.let { mediaItems.add(it) }
    }
    stations = mediaItems
    // Queue restore and seek must run on the main thread.
    withContext(Dispatchers.Main){
        app.radio.RestoreQueueAndSeek(this@StationsPlayerLoader, position)
    }
}
