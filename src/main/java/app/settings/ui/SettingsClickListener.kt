package app.settings.ui

import android.view.View
import app.player.AudioSyncFragment
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity

/**
 * The settings screen's clicks: [code] 0 goes back, 1 to 7 open a section (general, player, home,
 * movies, series, EPG, subtitles), 8 edits the audio delay for all videos, 9 resets the settings.
 */
class SettingsClickListener(private val activity: SettingsActivity, private val code: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val b = activity.binding
        when (code) {
            0 -> activity.onBackPressed()
            1 -> activity.toggleSection(b.layoutGeneral.id)
            2 -> activity.toggleSection(b.layoutPlayer.id)
            3 -> activity.toggleSection(b.layoutHome.id)
            4 -> activity.toggleSection(b.layoutMovies.id)
            5 -> activity.toggleSection(b.layoutSeries.id)
            6 -> activity.toggleSection(b.layoutEpg.id)
            7 -> activity.toggleSection(b.layoutSubtitles.id)
            // Without a stream the dialog edits only the delay for all videos; the label is read
            // again when the window gets the focus back.
            8 -> {
                val fragment = AudioSyncFragment()
                fragment.settings = activity.prefs
                fragment.show(activity.supportFragmentManager, "AudioSync")
            }
            9 -> {
                // Only this screen's settings; purchases, trial and the other screens' values stay.
                val editor = activity.prefs.prefs.edit()
                for (key in RESET_KEYS) editor.remove(key)
                editor.remove("xmltv_" + activity.playlist.key).apply()
                activity.recreate()
            }
        }
    }

    companion object {
        val RESET_KEYS = arrayOf(
            "showEPGWithChannelPoster", "chromecast_redirect", "auto_refresh", "watchHistory",
            "showHomeFavoriteMovies", "showHomeFavoriteSeries", "showHomeFavoriteTvs", "moviesTitle",
            "moviesCast", "moviesCrew", "moviesRelated", "seriesTitle", "seriesCast", "seriesCrew",
            "downloadSubtitles", "rememberBrightness", "resumeMovies", "autoPlayNext", "resumeEpisodes",
            "userAgent", "stream_format", "chromecast_format", "directEPG", "moviesNested", "seriesNested",
            "tvsNested", "timeShiftHours", "timeShiftMinutes", "epgLimit", "subLang1", "subLang2",
            "homeSliderAnimation", "allVideosAudioSync"
        )
    }
}
