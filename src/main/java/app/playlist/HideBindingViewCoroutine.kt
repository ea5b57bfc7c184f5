/*
 * Hides the fields layout, if the binding has one, by making it GONE.
 */
package app.playlist

import android.view.View
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity

suspend fun AddUrlActivity.hideBindingViewCoroutine() {
    binding.fieldsLayout?.visibility = View.GONE
}
