/*
 * Handles a tap on one of DownloadActionSheet's four buttons, and every kind does the same thing.
 * It passes the tapped view and the sheet's downloadInfo to the sheet's callback, skipped when
 * downloadInfo is null, then dismisses the sheet.
 */
package app.adapter

import android.view.View

class SheetActionListener(
    private val sheet: DownloadActionSheet,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                sheet.downloadInfo?.let { info ->
                    sheet.callback.invoke(view, info)
                }
                // The sheet is dismissed after the callback, and also when there is no record.
                sheet.dismiss()
            }
            1 -> {
                sheet.downloadInfo?.let { info ->
                    sheet.callback.invoke(view, info)
                }
                sheet.dismiss()
            }
            2 -> {
                sheet.downloadInfo?.let { info ->
                    sheet.callback.invoke(view, info)
                }
                sheet.dismiss()
            }
            else -> {
                sheet.downloadInfo?.let { info ->
                    sheet.callback.invoke(view, info)
                }
                sheet.dismiss()
            }
        }
    }
}
