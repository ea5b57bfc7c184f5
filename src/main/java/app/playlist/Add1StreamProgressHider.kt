/*
 * Hides the fields layout, doing nothing when the binding has none.
 */
package app.playlist

import android.view.View
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity

suspend fun Add1StreamActivity.hideProgress() {
    binding.fieldsLayout?.visibility = View.GONE
}
