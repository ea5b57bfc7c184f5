/*
 * Turns a checked sort button into one integer written under one preference key. Codes are not
 * grouped by list. For example, 22 to 25 and 0 to 1 set category orders, while 5 to 21 set item
 * orders.
 */
package app.settings.ui

import android.widget.CompoundButton
import com.evrevo.xtreamplayeranddownloader.settings.SortSettingsActivity

/**
 * The sort screen's radio buttons: [code] names one button, that is one sort order of one list.
 * Checking it stores the order under the list's key (the keys and codes AppPrefs reads).
 */
class SettingCheckListener(private val activity: SortSettingsActivity, private val code: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking writes nothing, so only the button turning on decides the stored order.
        if (!isChecked) return
        // The same order number can appear under several keys. For example, code 8 stores 9 for
        // series items, and code 14 stores 9 for TV items. An unlisted code returns without
        // writing.
        val (key, order) = when (code) {
            22 -> "moviesCatsOrder" to 1
            23 -> "moviesCatsOrder" to 2
            24 -> "moviesCatsOrder" to 3
            25 -> "seriesCatsOrder" to 1
            0 -> "seriesCatsOrder" to 2
            1 -> "seriesCatsOrder" to 3
            2 -> "tvsCatsOrder" to 1
            3 -> "tvsCatsOrder" to 2
            4 -> "tvsCatsOrder" to 3
            10 -> "moviesItemsOrder" to 4
            18 -> "moviesItemsOrder" to 7
            19 -> "moviesItemsOrder" to 8
            20 -> "moviesItemsOrder" to 9
            21 -> "moviesItemsOrder" to 10
            5 -> "seriesItemsOrder" to 5
            6 -> "seriesItemsOrder" to 11
            7 -> "seriesItemsOrder" to 12
            8 -> "seriesItemsOrder" to 9
            9 -> "seriesItemsOrder" to 10
            11 -> "tvsItemsOrder" to 6
            12 -> "tvsItemsOrder" to 7
            13 -> "tvsItemsOrder" to 8
            14 -> "tvsItemsOrder" to 9
            15 -> "tvsItemsOrder" to 10
            16 -> "tvsItemsOrder" to 13
            17 -> "tvsItemsOrder" to 14
            else -> return
        }
        // apply updates the in-memory values at once and saves to disk later.
        activity.prefs.prefs.edit().putInt(key, order).apply()
    }
}
