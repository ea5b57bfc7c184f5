package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController

/**
 * Stations that toMediaItem maps to null are dropped, so queue indices can shift relative to
 * stationsList while position is passed unchanged.
 */
suspend fun RadioPlayerActivity.StationsPlayerLoader(stationsList: List<RadioStation>, controller: MediaController, position: Int) {
    val mediaItems = ArrayList<MediaItem>()
    for ((_, station) in stationsList.withIndex()) {
        toMediaItem(station)?.let { mediaItems.add(it) }
    }
    stations = mediaItems
    // Queue restore and seek must run on the main thread.
    withContext(Dispatchers.Main){
        app.radio.RestoreQueueAndSeek(this@StationsPlayerLoader, position)
    }
}
