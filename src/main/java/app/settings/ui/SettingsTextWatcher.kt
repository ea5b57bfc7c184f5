/*
 * Saves an edit field's text to shared preferences after every change, under a key chosen by
 * action.
 */
package app.settings.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity
import util.PreferenceUtils

/** [action] 0 stores the playlist's XMLTV address; any other value stores the user agent. */
class SettingsTextWatcher(
    private val svc: SettingsActivity,
    private val action: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        when (action) {
            0 -> {
                // The key is per playlist, so each playlist keeps its own XMLTV address; for a
                // playlist key "abc" the entry is "xmltv_abc".
                svc.prefs.prefs.edit()
                    .putString("xmltv_" + svc.playlist.key, editable.toString())
                    .apply()
            }
            else -> {
                // The empty text is written first and then overwritten, so clearing the field
                // leaves the fallback in storage while the field itself stays empty.
                svc.prefs.prefs.edit()
                    .putString("userAgent", editable.toString())
                    .apply()

                // An empty user agent falls back to the default one.
                if (TextUtils.isEmpty(editable.toString())) {
                    PreferenceUtils.putString(svc.prefs.prefs, "userAgent", "9Xtream")
                }
            }
        }
    }
}
