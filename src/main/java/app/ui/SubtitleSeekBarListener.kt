package app.ui

import android.widget.SeekBar
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity

/**
 * The subtitle sliders: [code] 0 the font size, 1 the text opacity, 2 the background opacity
 * (0 to 100). Each change is stored and the preview redrawn.
 */
class SubtitleSeekBarListener(private val activity: SubtitlesSettingsActivity, private val code: Int) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val key = when (code) {
            0 -> "freetypeFontSizes"
            1 -> "freetypeOpacity"
            else -> "freetypeBackgroundOpacity"
        }
        activity.prefsX.prefs.edit().putInt(key, progress).apply()
        activity.applySubtitleStyle()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
