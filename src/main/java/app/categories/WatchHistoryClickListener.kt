/*
 * Handles the watch-history screen's buttons by action code. Code 0 goes back. Every other code
 * opens a confirmation dialog about clearing movie, series or TV history and passes a
 * WatchHistoryLaunchAction to run when the user confirms.
 */
package app.categories

import android.view.View
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity

class WatchHistoryClickListener(
    private val activity: WatchHistoryActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> activity.onBackPressed()
            1 -> {
                val s = activity.getString(R.string.confirmation)
                val s2 = activity.getString(R.string.clear_movies_history)
                // Click action 1 maps to launch code 1.
                AppUtils.showConfirmDialog(
                    activity,
                    s,
                    s2,
                    WatchHistoryLaunchAction(activity, 1)
                )
            }

            2 -> {
                val s3 = activity.getString(R.string.confirmation)
                val s4 = activity.getString(R.string.clear_series_history)
                // Click action 2 maps to launch code 0, not 2, so click codes and launch codes
                // differ.
                AppUtils.showConfirmDialog(
                    activity,
                    s3,
                    s4,
                    WatchHistoryLaunchAction(activity, 0)
                )
            }

            else -> {
                val s5 = activity.getString(R.string.confirmation)
                val s6 = activity.getString(R.string.clear_tv_history)
                // Any action other than 0, 1 or 2 also ends up here, with launch code 2.
                AppUtils.showConfirmDialog(
                    activity,
                    s5,
                    s6,
                    WatchHistoryLaunchAction(activity, 2)
                )
            }
        }
    }
}
