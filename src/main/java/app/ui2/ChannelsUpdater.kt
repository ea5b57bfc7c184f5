package app.ui2

import com.evrevo.xtreamplayeranddownloader.multiscreen.PickActivity

class ChannelsUpdater(
    private val activity: PickActivity,
    private val channels: List<Any>
) {

    /**
     * Shows the channels of the picked category in place of the previous ones. This changes the
     * adapter and views, so it must run on the main thread.
     */
    fun update() {
        activity.categoryAdapter.items.clear()
        activity.categoryAdapter.updateItems(channels, true)
        activity.showLoading(false)
    }

}
