/*
 * Swaps the picker adapter's items for the given list, redraws the whole list and hides the
 * loading indicator; call it on the main thread.
 */
package app.ui2

import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity

class OtherItemsUpdater(
    private val activity: PickActivity,
    private val otherItems: List<Any?>
) {

    suspend fun update() {
        activity.channelAdapter.items = otherItems
        activity.channelAdapter.notifyDataSetChanged()
        activity.showLoading(false)
    }

}
