/*
 * Hides the controls panel, cast to LinearLayout, doing nothing when it is null.
 */
package app.playlist

import android.view.View
import android.widget.LinearLayout
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity

suspend fun AddApiActivity.hideLayout() {
    (binding.controlsPanel as LinearLayout?)?.visibility = View.GONE

}
