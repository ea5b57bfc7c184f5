package app.ui

import android.graphics.Color
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity
import common.ColorItem

/**
 * Binds a colour of the subtitle palettes; [index] 0 is the text colour, 1 the background colour,
 * 2 the shadow colour. A tap stores the colour and redraws the preview.
 */
class ColorOptionBinder(private val activity: SubtitlesSettingsActivity, private val index: Int) :
    (Any, Any, Any) -> Unit {

    override fun invoke(holder: Any, item: Any, position: Any) {
        val swatch = (holder as ViewBinding).root as TextView
        val color = item as ColorItem
        val key = KEYS[index]
        val value = Color.parseColor(color.hex)
        val selected = (activity.prefsX.prefs.getString(key, DEFAULTS[index]) ?: DEFAULTS[index]).equals(color.hex, true)
        swatch.text = if (selected) "✓ " + color.name else color.name
        swatch.setBackgroundColor(value)
        // Dark text on light colours, light text on dark ones.
        val light = Color.red(value) * 299 + Color.green(value) * 587 + Color.blue(value) * 114 > 128000
        swatch.setTextColor(if (light) Color.BLACK else Color.WHITE)
        swatch.setOnClickListener {
            activity.prefsX.prefs.edit().putString(key, color.hex).apply()
            activity.applySubtitleStyle()
        }
    }

    companion object {
        val KEYS = arrayOf("freetypeFontColor", "freetypeBackgroundColor", "freetypeShadowColor")
        val DEFAULTS = arrayOf("#FFFFFF", "#000000", "#FFFFFF")
    }
}
