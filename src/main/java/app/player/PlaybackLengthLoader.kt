package app.player

import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPlaybackLength(activity: VionPlayerActivity) {
    // The length is fetched on the IO dispatcher. postValue then hands it to observers on the main
    // thread.
    val length = withContext(Dispatchers.IO) { fetchDuration(activity) }
    activity.durationMs.postValue(length)
}

/** The player's current time in ms (PlayerTimeReader); null without a player. */
fun fetchDuration(activity: VionPlayerActivity): Long? = PlayerTimeReader(activity, null).invokeSuspend(Unit) as Long?
