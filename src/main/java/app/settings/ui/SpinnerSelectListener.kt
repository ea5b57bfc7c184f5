/*
 * Stores the item picked in a spinner into the preferences of its owner screen, with the
 * preference key chosen by action.
 */
package app.settings.ui

import android.view.View
import android.widget.AdapterView
import app.ui.dialog.SubtitleDialog
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity
import com.evrevo.xtreamplayeranddownloader.settings.SubtitleLanguage
import util.PreferenceUtils

/** [action] picks the stored setting; [svc] and [mList] hold the matching owner and spinner values. */
class SpinnerSelectListener(
    private val action: Int,
    private val svc: Any,
    private val mList: Any
) : EpisodeClickCallback() {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Actions 0 to 2 need svc to be a SettingsActivity and mList an Array<String>; other
        // actions need a SubtitleDialog and a SubtitleLanguage list, and a mismatch throws
        // ClassCastException.
        when (action) {
            0 -> PreferenceUtils.putString((svc as SettingsActivity).prefs.prefs, "timeShiftHours", (mList as Array<String>)[position])
            1 -> PreferenceUtils.putString((svc as SettingsActivity).prefs.prefs, "timeShiftMinutes", (mList as Array<String>)[position])
            // The EPG limit is stored as an int, so a non-numeric entry throws
            // NumberFormatException.
            2 -> PreferenceUtils.putInt((svc as SettingsActivity).prefs.prefs, "epgLimit", (mList as Array<String>)[position].toInt())
            else -> PreferenceUtils.putString((svc as SubtitleDialog).activity.prefs.prefs, "subLangSearch", (mList as ArrayList<SubtitleLanguage>).get(position).code)
        }
    }
}
