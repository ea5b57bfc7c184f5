package app.dialogs

/**
 * Called with the dialog when one of its buttons, or its dismissal, is acted on.
 */
fun interface DialogActionListener {
    fun onAction(dialog: AlertDialogBuilder)
}
