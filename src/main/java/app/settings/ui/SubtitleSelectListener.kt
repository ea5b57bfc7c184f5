/*
 * Saves a spinner choice to settings: a subtitle language code for actions 0 and 1, otherwise a
 * home slider animation.
 */
package app.settings.ui

import com.smarteist.autoimageslider.SliderAnimations as SliderAnimation
import android.view.View
import android.widget.AdapterView
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity
import com.evrevo.xtreamplayeranddownloader.settings.SubtitleLanguage
import util.PreferenceUtils

/** [action] 0 and 1 store the subtitle languages; any other value stores the home slider animation. */
class SubtitleSelectListener(
    private val svc: SettingsActivity,
    private val mList: ArrayList<*>,
    private val action: Int
) : EpisodeClickCallback() {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The animation is looked up by the spinner's string name and stored as its enum ordinal;
        // a name that is not an enum constant throws IllegalArgumentException.
        when (action) {
            0 -> PreferenceUtils.putString(svc.prefs.prefs, "subLang1", (mList as ArrayList<SubtitleLanguage>).get(position).code)
            1 -> PreferenceUtils.putString(svc.prefs.prefs, "subLang2", (mList as ArrayList<SubtitleLanguage>).get(position).code)
            else -> svc.prefs.prefs.edit()
                .putInt("homeSliderAnimation", SliderAnimation.valueOf(mList.get(position) as String).ordinal)
                .apply()
        }
    }
}
