package app.player

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ---------- Async helpers ----------
suspend fun savePosition(activity: VionPlayerActivity, position: Long) {
    // Runs storePosition on the IO dispatcher and suspends the caller until it finishes.
    withContext(Dispatchers.IO) { storePosition(activity, position) }
}

/** Seeks by offset ms, held between 0 and the media length (PlayerSeeker). */
fun storePosition(activity: VionPlayerActivity, offset: Long) {
    PlayerSeeker(activity, offset, null).invokeSuspend(Unit)
}
