package handlers

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistURLInfoActivity

/**
 * Clicks on the playlist info screen: 0 the back button closes it, 1 the action button opens the
 * playlist's link screen, any other kind (the password) shows or hides the password. The password
 * can be copied only while shown (ActivityLongClickListener 3 reads isActivated).
 */
class PlaylistClickListener(private val activity: PlaylistInfoActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> AppUtils.startActivityWithExtras(activity, PlaylistURLInfoActivity::class.java)
            else -> {
                val password = view as TextView
                password.isActivated = !password.isActivated
                password.transformationMethod =
                    if (password.isActivated) null else PasswordTransformationMethod.getInstance()
            }
        }
    }
}
