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
                activity.binding.pbMovies.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.tvMovies.visibility =
                    if (startEpg) View.VISIBLE else View.GONE

            }
            1 -> {
                startEpg as Boolean
                activity.binding.pbSeries.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.tvSeries.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
            }
            2 -> {
                startEpg as Boolean
                activity.binding.pbTvs.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
                activity.binding.tvTvs.visibility =
                    if (startEpg) View.VISIBLE else View.GONE
            }
            else -> {
                startEpg as Boolean

                startEpg.let {
                    if (it) {
                        activity.binding.tvFailedMsg.visibility = View.GONE
                        AppUtils.startActivityWithExtras(
                            activity,
                            MainActivity::class.java
                        )
                        activity.finishAffinity()
                    } else {
                        activity.binding.tvFailedMsg.visibility = View.VISIBLE
                        activity.binding.button.isEnabled = true
                    }
                }
            }
        }
        return Unit
    }
}
