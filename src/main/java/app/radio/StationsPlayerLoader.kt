package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController

/**
 * Stations that toMediaItem maps to null are dropped, so queue indices can shift relative to
 * stationsList; position is shifted to match the queue.
 */
suspend fun RadioPlayerActivity.StationsPlayerLoader(stationsList: List<RadioStation>, controller: MediaController, position: Int) {
    val mediaItems = ArrayList<MediaItem>()
    var queuePosition = position
    for ((index, station) in stationsList.withIndex()) {
        val item = toMediaItem(station)
        if (item != null) mediaItems.add(item) else if (index < position) queuePosition--
    }
    stations = mediaItems
    // Queue restore and seek must run on the main thread.
    withContext(Dispatchers.Main){
        app.radio.RestoreQueueAndSeek(this@StationsPlayerLoader, queuePosition)
    }
}
