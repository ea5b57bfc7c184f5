/*
 * Handles a tap on one multiscreen player tile. The selector fixed at construction decides which
 * player view becomes the activity's active playerView1 and which picker slot opens. The view
 * passed to onClick is ignored, so a given listener instance targets the same tile whichever view
 * it is attached to.
 */
package app.ui2

import android.view.View
import com.evrevo.xtreamplayeranddownloader.multiscreen.MultiScreenActivity

/**
 * Selectors 4 to 6 repeat 0 to 2, and any value outside 0..6 acts like 3. Selector n (mod 4) swaps
 * player_view_(n+1) into playerView1 and opens picker n+1.
 */
class PlayerViewClickListener(
    private val activity: MultiScreenActivity,
    private val selector: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (selector) {
            0 -> {
                // playerView1 is assigned before openPicker is called, so the chosen tile is
                // already the active view when the picker opens.
                activity.playerView1 = activity.player_view_1
                activity.openPicker(1)
            }
            1 -> {
                activity.playerView1 = activity.player_view_2
                activity.openPicker(2)
            }
            2 -> {
                activity.playerView1 = activity.player_view_3
                activity.openPicker(3)
            }
            3 -> {
                activity.playerView1 = activity.player_view_4
                activity.openPicker(4)
            }
            4 -> {
                activity.playerView1 = activity.player_view_1
                activity.openPicker(1)
            }
            5 -> {
                activity.playerView1 = activity.player_view_2
                activity.openPicker(2)
            }
            6 -> {
                activity.playerView1 = activity.player_view_3
                activity.openPicker(3)
            }
            else -> {
                activity.playerView1 = activity.player_view_4
                activity.openPicker(4)
            }
        }
    }
}
