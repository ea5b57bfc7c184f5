package settingsui

import android.view.View
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.PlayersSelectionActivity

/**
 * The external players screen: [kind] 0 goes back; 1 to 4 pick the player of movies, series, live
 * TV and downloads, in the app picker ("type" 1 to 4).
 */
class PlayerClickListener(private val activity: PlayersSelectionActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> AppUtils.startActivityWithExtras(activity, AppPickerActivity::class.java, "type" to kind)
        }
    }
}
