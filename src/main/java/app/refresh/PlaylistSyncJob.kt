package app.refresh

import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the local playlist refresh on the IO dispatcher.
 */
class PlaylistSyncJob(private val refreshService: MyRefreshService) {

    suspend fun sync() {
        // The file read and database writes run off the caller's thread, and sync returns only
        // when the refresh completes.
        withContext(Dispatchers.IO) {
            PlaylistRefresher(refreshService).refresh()
        }
    }
}
