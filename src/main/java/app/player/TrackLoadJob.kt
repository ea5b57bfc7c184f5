/*
 * Reads the current subtitle track (-2 when the player is gone) and the track list, then runs
 * TrackListUpdater on the main thread.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTrackList(owner: TrackSelectionFragment, adapter: TrackListAdapter) {
    val currSpu = owner.playerRef?.get()?.spuTrack ?: -2
    val tracks = owner.playerRef?.get()?.spuTracks
    withContext(Dispatchers.Main, TrackListUpdater(
        adapter,
        currSpu,
        tracks,
        null
    ) as suspend CoroutineScope.() -> Unit)
}
