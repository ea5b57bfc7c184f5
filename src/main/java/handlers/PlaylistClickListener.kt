package handlers

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity

/**
 * The playlist info screen's clicks: 0 goes back, 1 asks the server for the account status again,
 * any other kind shows or hides the password (shown while the view is activated).
 */
class PlaylistClickListener(private val activity: PlaylistInfoActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> activity.onSetup()
            else -> {
                v.isActivated = !v.isActivated
                (v as TextView).transformationMethod =
                    if (v.isActivated) null else PasswordTransformationMethod.getInstance()
            }
        }
    }
}
