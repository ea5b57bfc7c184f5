/*
 * Callback for MainActivityLand whose behaviour is chosen by kind. Kind 0 handles a Playlist
 * result, and any other kind redraws the refresh spinner and the last-refresh label from App's
 * refresh flags and the saved refreshed time.
 */
package app.categories

import android.view.View
import app.ui.AppUtils
import app.ui.SubtitleUtils
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.home.MainActivityLand
import com.evrevo.xtreamplayeranddownloader.inAppBilling.FromThirdpartyActivity
import java.util.Calendar
import java.util.TimeZone

class MainActivityLandHandler(val activity: MainActivityLand, val kind: Int) : (Any?) -> Unit {
    override fun invoke(startEpg: Any?): Unit {
        val limit = 2L
        when (kind) {
            0 -> {
                val list = startEpg as Playlist?
                list?.username
                // A username of guestviewer sets lifetime premium and stays on this activity. Any
                // other value, including a null playlist, opens FromThirdpartyActivity with
                // device_id and finishes this activity.
                if (list?.username == "guestviewer") {
                    activity.prefs.setLifetimePremiumUser(true)
                } else {
                    AppUtils.startActivityWithExtras(
                        activity, FromThirdpartyActivity::class.java,
                        "device_id" to activity.prefs.myDeviceId
                    )
                    activity.finish()
                }
            }

            else -> {
                // The argument must be a Boolean or this cast throws, but its value is never read;
                // the displayed state comes from the four App flags.
                startEpg as Boolean

                // If any one of the four flags is true, the spinning icon and the refreshing-all
                // text are shown.
                if (App.refreshingEPG?.value == true || App.refreshingMovies?.value == true || App.refreshingSeries?.value == true || App.refreshingTvs?.value == true) {
                    activity.binding.imageSeven.visibility = View.VISIBLE
                    activity.binding.imageSeven.startAnimation(activity.spinAnim)
                    activity.binding.titleView.text = activity.getString(R.string.refreshing_all)
                } else {
                    activity.binding.imageSeven.clearAnimation()
                    activity.binding.imageSeven.visibility = View.GONE

                    val refreshed = activity.prefs.prefs.getLong("refreshed", 0L)
                    activity.binding.titleView.visibility =
                        if (refreshed < limit) View.INVISIBLE else View.VISIBLE
                    val MoviesRefresh: Calendar = Calendar.getInstance()
                    MoviesRefresh.timeInMillis = refreshed
                    MoviesRefresh.timeZone = TimeZone.getDefault()

                    // The saved millisecond time is formatted with the pattern MMM dd | hh:mm a.
                    activity.binding.titleView.text = activity.getString(
                        R.string.last_refresh,
                        SubtitleUtils.formatDate(
                            activity,
                            MoviesRefresh.timeInMillis, "MMM dd | hh:mm a"
                        )
                    )
                }
            }
        }
        return Unit
    }

}
