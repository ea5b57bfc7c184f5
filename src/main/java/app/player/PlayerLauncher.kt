/*
 * Starts the TV player activity with a channel list, selected position and parent category id. It
 * picks the hand-over path by list size: small lists travel inside the intent, and large ones go
 * through a static field on the activity plus a flag extra.
 */
package app.player

import android.content.Context
import android.content.Intent
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity

object PlayerLauncher {
    fun launchPlayer(
        context: Context?,
        channels: ArrayList<LiveTvStream>,
        selectedPosition: Int,
        parentCategoryId: String
    ) {
        // Example: 1099 channels go as a bundle extra through the fallback helper, while 1100 or
        // more take the static-field path below.
        if (channels.size < 1100) {
            context?.let {
                AppUtils.startActivityWithFallback(
                    it,
                    TVPlayerActivity::class.java,
                    Pair("position", selectedPosition),
                    Pair("parentCategoryId", parentCategoryId),
                    Pair("", ChannelsSerializer.toBundle(channels))
                )
            }
            return
        }

        // Large lists are handed over through a static field instead of the intent extras
        val intent = Intent(context, TVPlayerActivity::class.java).apply {
            putExtra("position", selectedPosition)
            putExtra("parentCategoryId", parentCategoryId)
            putExtra("KEY_IS_BIG_LIST", true)
        }
        // The list is copied, so later changes to the caller's list do not reach the player.
        TVPlayerActivity.pendingChannels = ArrayList(channels)
        context?.startActivity(intent)
    }
}
