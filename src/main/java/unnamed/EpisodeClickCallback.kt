package unnamed

import android.view.View
import app.adapter.ItemOptionsSheet
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.database.Episode

/**
 * An episode's download button, once storage may be written: the sheet that offers the download
 * ways for the episode's play URL.
 */
class EpisodeClickCallback(
    private val adapter: EpisodesAdapter,
    private val view: View,
    private val episode: Episode
) : () -> Unit {
    override fun invoke() {
        val url = adapter.playlist.getEpisodePlayUrl(episode.id, episode.container_extension)
        AppUtils.showBottomSheet(ItemOptionsSheet(url, episode.title ?: ""), view.context, "mTag")
    }
}
