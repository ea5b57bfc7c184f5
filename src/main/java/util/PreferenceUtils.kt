/*
 * Each call writes one value through its own editor; apply() updates memory at once and saves to
 * disk in the background.
 */
package util

import android.content.SharedPreferences

/** One-value writes to a SharedPreferences. */
object PreferenceUtils {
    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putInt(prefs: SharedPreferences, key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}
