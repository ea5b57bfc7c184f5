package unnamed

import android.view.View
import app.adapter.ItemOptionsSheet
import app.ui.AppUtils
import kotlin.jvm.internal.Ref

/**
 * Runs once the storage permission is granted: offers the download choices (in-app queue or system
 * download) for a catch-up programme's time-shift link, named by its title.
 */
class LinkActionCallback(
    private val link: String?,
    private val title: Ref.ObjectRef<String>,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        AppUtils.showBottomSheet(ItemOptionsSheet(link ?: "", title.element ?: ""), view.context, "mTag")
    }
}
