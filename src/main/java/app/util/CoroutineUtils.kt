package app.util

import android.widget.CompoundButton

/**
 * Binding adapters of the generated binding classes.
 */
object CoroutineUtils {
    /** Checks or unchecks the button, leaving it alone when it already shows that state. */
    @JvmStatic
    fun setChecked(view: CompoundButton, checked: Boolean) {
        if (view.isChecked != checked) {
            view.isChecked = checked
        }
    }
}
