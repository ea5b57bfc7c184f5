package app.utils

import android.content.SharedPreferences

/** Small writes to a SharedPreferences file. */
object PrefsUtils {
    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
