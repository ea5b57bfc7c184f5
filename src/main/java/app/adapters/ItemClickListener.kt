package app.adapters

import android.view.View
import androidx.media3.ui.PlayerControlView
import com.evrevo.xtreamplayeranddownloader.database.Profiles
import com.evrevo.xtreamplayeranddownloader.infos.FullscreenImageActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import app.ui.startActivityWithExtras
import app.ui.startActivityWithFallback

// Click handler shared by several lists; kind selects the action
internal class ItemClickListener(
    private val position: Int,
    private val kind: Int,
    private val owner: Any
) : View.OnClickListener {

    /**
     * Shortcut for CastAdapter image cells, which always use kind 0.
     */
    constructor(position: Int, owner: CastAdapter) : this(position, 0, owner)

    override fun onClick(view: View) {
        val pos = position
        when (kind) {
            0 -> {
                val adapter = owner as CastAdapter
                // The cast is unchecked and succeeds for any list. A non-String element only fails
                // when it is later read as a String.
                val list = adapter.items as ArrayList<String>
                val bundle = Profiles.listToBundle(list)
                val data = "position" to pos
                val data2 = "bundle" to bundle
                view.context.startActivityWithFallback(FullscreenImageActivity::class.java, data, data2)
            }

            1 -> {
                val adapter = owner as LiveStreamAdapter
                adapter.onItemClick(adapter.items, position, adapter.filter)
                // The old index is read before it is overwritten. Both the old and the new row are
                // redrawn, so the highlight moves.
                val prevPos = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(prevPos)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            2 -> {
                val activity = owner as StationsActivity
                // If no stations are loaded, nothing launches. The list and index are stored
                // statically before the launch so the player activity finds them.
                activity.stations?.let {
                    StationsActivity.cachedStations = it
                    StationsActivity.selectedIndex = pos
                    // Launch Player Activity
                    activity.startActivityWithExtras(RadioPlayerActivity::class.java, "launchingWithIntentToPlay" to true)
                }
            }
            else -> {
                /* Left out (README): copy of media3 PlayerControlView's playback speed adapter click; setPlaybackSpeed and the settings window are private
                val adapter = owner as SpeedListAdapter
                // Picking the already selected entry skips reapplying it. The dismiss below runs
                // in either case.
                if (pos != adapter.selectedIndex) {
                    PlayerControlView.b(adapter.playerView, adapter.tracks[pos])
                }
                adapter.playerView.y.dismiss()
                */
            }
        }
    }
}
