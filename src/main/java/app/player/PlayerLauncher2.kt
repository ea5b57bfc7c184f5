/*
 * Starts VionPlayerActivity for either a single stream or an episode list, passing the launch
 * values as key/value pairs to AppUtils.startActivityWithFallback.
 */
package app.player

import android.content.Context
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.EpisodesSerializer
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity

object PlayerLauncher2 {

    @JvmStatic
    fun launchStream(context: Context?, name: String?, url: String?) {
        // A null context returns without starting anything.
        if (context != null) {
            AppUtils.startActivityWithFallback(
                context,
                VionPlayerActivity::class.java,
                Pair("local", false),
                Pair("name", name),
                Pair("url", url),
                Pair("tmdb_id", "")
            )
        }
    }

    @JvmStatic
    fun launchSeries(
        context: Context?,
        seriesName: String,
        seasonName: String,
        list: ArrayList<Episode>,
        position: Int
    ) {
        if (context != null) {
            // The episode list travels as a bundle from EpisodesSerializer under an empty key,
            // together with the season flag set to true and the chosen position.
            AppUtils.startActivityWithFallback(
                context,
                VionPlayerActivity::class.java,
                Pair("local", false),
                Pair("name", seriesName),
                Pair("name_season", seasonName),
                Pair("season", true),
                Pair("position", position),
                Pair("", EpisodesSerializer.toBundle(list))
            )
        }
    }
}
