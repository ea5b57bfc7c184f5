/*
 * Callback for ManualRefreshActivity that turns a Boolean argument into view state. Kinds 0, 1 and
 * 2 each toggle a fixed pair of views, and any other kind ends or resumes the manual refresh
 * screen. Each branch casts the argument to Boolean, so any other type throws, and the result is
 * always Unit.
 */
package app.categories

import android.view.View
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.home.ManualRefreshActivity

class ManualRefreshHandler(val activity: ManualRefreshActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(startEpg: Any?): Any? {
        when (kind) {
            0 -> {
                startEpg as Boolean
                // true makes both views visible, and false uses GONE so they also give up their
                // layout space.
                activity.binding.castButton.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.subtitleView.visibility =
                    if (startEpg) View.VISIBLE else View.GONE

            }
            1 -> {
                startEpg as Boolean
                activity.binding.progressBar.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.thumbnailView.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
            }
            2 -> {
                startEpg as Boolean
                activity.binding.timeLabel.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.artworkView.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
            }
            else -> {
                startEpg as Boolean

                startEpg.let {
                    // true hides the title, opens MainActivity and finishes the activities of this
                    // affinity, so pressing back does not return here.
                    if (it) {
                        activity.binding.titleView.visibility = View.GONE
                        AppUtils.startActivityWithExtras(
                            activity,
                            MainActivity::class.java
                        )
                        activity.finishAffinity()
                    } else {
                        // false keeps the user on this screen with the title shown and the volume
                        // slider enabled.
                        activity.binding.titleView.visibility = View.VISIBLE
                        activity.binding.volumeSlider.isEnabled = true
                    }
                }
            }
        }
        return Unit
    }
}
