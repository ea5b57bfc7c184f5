package app.ui

import android.widget.CompoundButton
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity

/**
 * The subtitle switches: [code] 0 and 2 the background, 1 and 3 the shadow, 4 bold text. Each
 * change is stored, the bound views follow the settings again and the preview is redrawn.
 */
class SubtitleToggleListener(private val activity: SubtitlesSettingsActivity, private val code: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val key = when (code) {
            0, 2 -> "enableBackground"
            1, 3 -> "enableShadow"
            else -> "subtitlesBold"
        }
        activity.prefsX.prefs.edit().putBoolean(key, isChecked).apply()
        activity.binding.invalidateAll()
        activity.applySubtitleStyle()
    }
}
