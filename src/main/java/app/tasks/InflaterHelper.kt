package app.tasks

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Small helpers the adapters, dispatchers and screens share: inflating a row from its parent's
 * context, writing one preference, and joining texts.
 */
object InflaterHelper {
    /** Inflates [layoutId] with the inflater of [parent]'s context into [root]. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

    @JvmStatic
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putInt(prefs: SharedPreferences, key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second

    /** For example join("Type", " : ", "Live") gives "Type : Live". */
    @JvmStatic
    fun join(first: String?, separator: String, second: String?): String = first + separator + second
}
