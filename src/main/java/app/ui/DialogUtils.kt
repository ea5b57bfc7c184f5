package app.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Messages shown to the user, always on the main thread (nothing shows for a null activity), and
 * the small conversions the info screens apply to the loosely typed fields of the server's JSON.
 */
object DialogUtils {

    private fun onMain(task: Any) {
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.Main).launch(block = task as suspend CoroutineScope.() -> Unit)
    }

    /** A short toast. */
    fun showToast(context: Context?, message: String?) {
        onMain(ShowToastTask(context, message, null))
    }

    fun shortToast(context: Context?, message: String?) {
        onMain(ShowToastTask(context, message, null))
    }

    /** A message bar over the activity's content. */
    fun showMessage(activity: BaseActivity2?, message: String?) {
        onMain(ShowSnackbarTask(activity, message, null))
    }

    fun show(activity: BaseActivity2?, message: String?) {
        onMain(ShowSnackbarTask(activity, message, null))
    }

    /** A message styled as information. */
    fun showInfo(activity: BaseActivity2?, message: String?) {
        onMain(ShowStyledDialogTask(activity, message, null))
    }

    /** A message styled as a warning. */
    fun showError(activity: BaseActivity2?, message: String?) {
        onMain(ShowAlternateDialogTask(activity, message, null))
    }

    /** Names the channel that has just started playing. */
    fun showTrackPicker(activity: BaseActivity2?, name: String?) {
        onMain(ShowToastTask(activity, name, null))
    }

    /** The genre as text: a list is joined with ", ", anything else is its text ("" for null). */
    fun formatGenre(genre: Any?): String {
        return when (genre) {
            null -> ""
            is List<*> -> genre.filterNotNull().joinToString(", ") { it.toString().trim() }
            else -> genre.toString()
        }
    }

    /**
     * Image urls from a field that is a list of urls or one string (comma separated when it holds
     * several); blanks are dropped. Always a new, modifiable list.
     */
    fun splitToList(value: Any?): ArrayList<String> {
        val list = ArrayList<String>()
        when (value) {
            is List<*> -> value.forEach { item ->
                val url = item?.toString()?.trim()
                if (!url.isNullOrEmpty()) list.add(url)
            }
            is String -> value.split(",").forEach { part ->
                val url = part.trim()
                if (url.isNotEmpty()) list.add(url)
            }
        }
        return list
    }

    fun nullableToArrayList(value: Any?): ArrayList<String> = splitToList(value)

    fun backdropImages(value: Any?): ArrayList<String> = splitToList(value)

    /** The last path segment made only of digits, e.g. ".../tv/1399/backdrop.jpg" gives "1399"; "" if none. */
    fun tmdbIdFromPath(path: String): String {
        return path.substringBefore('?').split('/').lastOrNull { segment ->
            segment.isNotEmpty() && segment.all { it.isDigit() }
        } ?: ""
    }
}
