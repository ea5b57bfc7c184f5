/*
 * Copies one text value from the hosting activity to the clipboard on a long press and confirms
 * with a short copied toast; kind picks the value. Kinds 0 to 4 cast the target to
 * PlaylistInfoActivity and read the m3u8, ts, username, password or host text from its binding.
 * Any other kind casts it to PlaylistURLInfoActivity and copies its playlist url. A kind that does
 * not match the activity's type throws ClassCastException at the cast.
 */
package app.handlers

import android.view.View
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistURLInfoActivity

class ActivityLongClickListener(val target: BaseActivity2, val kind: Int) : View.OnLongClickListener {
    
    /**
     * Each branch returns true once it has copied, which consumes the long press. The only path
     * that returns false is kind 3 while the password is hidden, which falls out of the when to
     * the final return.
     */
    override fun onLongClick(v: View): Boolean {
        val d = target
        when (kind) {
            0 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.m3u8Text.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            1 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.tsText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            2 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.usernameText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            3 -> {
                val a = d as PlaylistInfoActivity
                // The password is copied only while it is shown (activated). Otherwise the long
                // click is not consumed.
                if (a.binding.passwordText.isActivated) {
                    AppUtils.copyToClipboard(a, a.binding.passwordText.text)
                    DialogUtils.shortToast(a, a.getString(R.string.copied))
                    return true
                }
            }
            4 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.hostText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            else -> {
                val a = d as PlaylistURLInfoActivity
                AppUtils.copyToClipboard(a, a.playlist.url)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
        }
        return false
    }
}
