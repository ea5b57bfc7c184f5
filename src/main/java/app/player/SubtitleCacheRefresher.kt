/*
 * Prepares subtitle downloads when the preference allows them. Each language directory is emptied
 * of its entries or created. Subtitles for two preferred languages (defaults en and ar) are then
 * fetched into those directories for the current tmdbId, one call after the other.
 */
package app.player

import android.text.TextUtils
import app.ui.SubtitleUtils
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity

suspend fun refreshSubtitleCache(activity: VionPlayerActivity) {
    if (!activity.prefs.isDownloadSubtitles) return

    activity.subsLang1Dir?.let {
        if (it.exists()) {
            it.listFiles()?.forEach { f ->
                f.delete()
            }
        } else {
            activity.subsLang1Dir?.mkdir()
        }
    }
    activity.subsLang2Dir?.let {
        if (it.exists()) {
            it.listFiles()?.forEach { f ->
                f.delete()
            }
        } else {
            activity.subsLang2Dir?.mkdir()
        }
    }

    val l1 = activity.prefs.prefs.getString("subLang1", "en") ?: "en"
    val l2 = activity.prefs.prefs.getString("subLang2", "ar") ?: "ar"

    // The directories are already cleared by this point, so an empty tmdbId leaves them empty.
    if (TextUtils.isEmpty(activity.tmdbId)) return
    SubtitleUtils.downloadSubtitles(
        activity,
        l1,
        activity.tmdbId,
        activity.subsLang1Dir,
        activity.mediaPlayer
    )
    SubtitleUtils.downloadSubtitles(
        activity,
        l2,
        activity.tmdbId,
        activity.subsLang2Dir,
        activity.mediaPlayer
    )
}
