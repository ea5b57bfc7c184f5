/*
 * Handles a tap on a FileActionSheet button. Both kinds give the view and file to the sheet's
 * callback when file is non-null, then dismiss the sheet.
 */
package app.adapter

import android.view.View

class SheetButtonListener(
    private val sheet: FileActionSheet,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                sheet.file?.let { file ->
                    sheet.callback.invoke(view, file)
                }
                sheet.dismiss()
                // dismissAction runs after dismiss, whether or not a file was set.
                sheet.dismissAction.invoke()
            }
            else -> {
                sheet.file?.let { file ->
                    sheet.callback.invoke(view, file)
                }
                sheet.dismiss()
                sheet.dismissAction.invoke()
            }
        }
    }
}
