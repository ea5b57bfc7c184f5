/*
 * Reads the current audio track id and the track list from the dialog's player, then hands both to
 * TrackSelectionUpdater on the main thread to update the adapter.
 */
package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioTracksLoader(
    private val fragment: CategoryListFragment,
    private val adapter: TrackListAdapter
) {
    suspend fun load() {
        val player = fragment.mediaRef?.get()
        // -2 when no player is available
        val currentAudioTrackId = (player?.audioTrack ?: -2)
        val tracks = fragment.mediaRef?.get()?.audioTracks

        // tracks is null when no player is reachable. The UI update is moved to Dispatchers.Main
        // because load runs on IO.
        withContext(Dispatchers.Main, TrackSelectionUpdater(adapter, currentAudioTrackId, tracks, null) as suspend CoroutineScope.() -> Unit)
    }
}
