package app.settings.ui

import android.widget.RadioGroup
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity
import com.evrevo.xtreamplayeranddownloader.settings.ThemesActivity

/**
 * The radio groups of the settings screen and the theme screen; [code] picks the group, and the
 * checked button picks the value stored.
 */
class SettingsSwitchListener(private val target: Any, private val code: Int) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (code == 6) {
            val activity = target as ThemesActivity
            val b = activity.binding
            val theme = when (checkedId) {
                b.themeLight.id -> 1
                b.themeMacchiato.id -> 2
                b.themeDark.id -> 3
                b.themeFrappe.id -> 4
                b.themeMocha.id -> 5
                b.themeBlackPink.id -> 6
                b.themeBlackBlue.id -> 7
                else -> return
            }
            activity.prefs.prefs.edit().putInt("appTheme", theme).apply()
            // The new theme shows at once; the screens behind it follow when this one closes.
            activity.suppressRefresh = true
            activity.recreate()
            return
        }
        val activity = target as SettingsActivity
        val b = activity.binding
        val editor = activity.prefs.prefs.edit()
        when (code) {
            0 -> editor.putBoolean("seriesNested", checkedId == b.rSeriesNested.id)
            1 -> editor.putBoolean("tvsNested", checkedId == b.rTvsNested.id)
            2 -> editor.putBoolean("directEPG", checkedId == b.sDirectEpg.id)
            // -1 is the server's own format, 1 and 2 the alternatives (2 is .m3u8).
            3 -> editor.putInt("stream_format", formatOf(checkedId, b.rStreamAlt.id, b.rStreamThird.id))
            4 -> editor.putInt("chromecast_format", formatOf(checkedId, b.rCastAlt.id, b.rCastThird.id))
            5 -> editor.putBoolean("moviesNested", checkedId == b.rMoviesNested.id)
        }
        editor.apply()
        if (code == 2) activity.updateDependentViews()
    }

    private fun formatOf(checkedId: Int, altId: Int, thirdId: Int): Int = when (checkedId) {
        altId -> 1
        thirdId -> 2
        else -> -1
    }
}
