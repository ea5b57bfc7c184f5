/*
 * Writes each check box's state under the boolean key its code selects. Both checking and
 * unchecking are stored. Code 14 stores the inverse of the box. Code 9 also refreshes views that
 * depend on it.
 */
package app.settings.ui

import android.widget.CompoundButton
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity

/** The settings screen's check boxes: [code] picks the setting the box writes. */
class SettingsCheckListener(private val activity: SettingsActivity, private val code: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // A new editor for each change. An unlisted code leaves it empty, so the apply below
        // changes nothing.
        val editor = activity.prefs.prefs.edit()
        when (code) {
            0 -> editor.putBoolean("showEPGWithChannelPoster", isChecked)
            // The box reads "send directly", the opposite of resolving redirects first.
            14 -> editor.putBoolean("chromecast_redirect", !isChecked)
            15 -> editor.putBoolean("auto_refresh", isChecked)
            16 -> editor.putBoolean("watchHistory", isChecked)
            17 -> editor.putBoolean("showHomeFavoriteMovies", isChecked)
            18 -> editor.putBoolean("showHomeFavoriteSeries", isChecked)
            1 -> editor.putBoolean("showHomeFavoriteTvs", isChecked)
            2 -> editor.putBoolean("moviesTitle", isChecked)
            3 -> editor.putBoolean("moviesCast", isChecked)
            4 -> editor.putBoolean("moviesCrew", isChecked)
            5 -> editor.putBoolean("moviesRelated", isChecked)
            6 -> editor.putBoolean("seriesTitle", isChecked)
            7 -> editor.putBoolean("seriesCast", isChecked)
            8 -> editor.putBoolean("seriesCrew", isChecked)
            9 -> editor.putBoolean("downloadSubtitles", isChecked)
            10 -> editor.putBoolean("rememberBrightness", isChecked)
            11 -> editor.putBoolean("resumeMovies", isChecked)
            12 -> editor.putBoolean("autoPlayNext", isChecked)
            13 -> editor.putBoolean("resumeEpisodes", isChecked)
        }
        // Applied before the refresh below, so the new value is already stored when dependent
        // views update.
        editor.apply()
        // Only the subtitle download box triggers a refresh of other views.
        if (code == 9) activity.updateDependentViews()
    }
}
