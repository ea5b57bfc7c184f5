package app.ui.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.SubtitleUtils
import java.io.File
import kotlinx.coroutines.launch

/**
 * The subtitle dialog's buttons: [kind] 0 closes it; 1 fetches the playing movie's subtitles in the
 * language picked there ("subLangSearch") and adds them to the player. Without a TMDB id there is
 * nothing to look up.
 */
class SubtitleClickListener(private val dialog: SubtitleDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (kind == 0) return
        val activity = dialog.activity
        if (activity.tmdbId.isEmpty()) return
        val language = activity.prefs.prefs.getString("subLangSearch", "en") ?: "en"
        val dir = File(activity.cacheDir, "subs_search").apply { mkdirs() }
        activity.lifecycleScope.launch {
            SubtitleUtils.downloadSubtitles(activity, language, activity.tmdbId, dir, activity.mediaPlayer)
        }
    }
}
