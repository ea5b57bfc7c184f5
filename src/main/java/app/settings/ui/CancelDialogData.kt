package app.settings.ui

/**
 * One row of the language list: the name shown, the language code stored under "language", and
 * whether it is the current language.
 */
class CancelDialogData(val title: String, val code: String) {
    var selected: Boolean = false

    var checked: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
