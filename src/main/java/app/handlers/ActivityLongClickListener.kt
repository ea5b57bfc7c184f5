package app.handlers

import android.view.View
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistURLInfoActivity

/**
 * Kinds 0 to 4 require a PlaylistInfoActivity and any other kind a PlaylistURLInfoActivity. A
 * mismatched target throws ClassCastException.
 */
class ActivityLongClickListener(val target: BaseActivity2, val kind: Int) : View.OnLongClickListener {
    
    override fun onLongClick(v: View): Boolean {
        val d = target
        when (kind) {
            0 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.plotText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            1 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.directorText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            2 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.genreText.text)
                DialogUtils.shortToast(a, a.getString(R.string.copied))
                return true
            }
            3 -> {
                val a = d as PlaylistInfoActivity
                // The favorite text is copied only while the button is activated. Otherwise the
                // long click is not consumed.
                if (a.binding.favoriteButton.isActivated) {
                    AppUtils.copyToClipboard(a, a.binding.favoriteButton.text)
                    DialogUtils.shortToast(a, a.getString(R.string.copied))
                    return true
                }
            }
            4 -> {
                val a = d as PlaylistInfoActivity
                AppUtils.copyToClipboard(a, a.binding.releaseText.text)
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
        // This is reached only by kind 3 with an inactive favorite button.
        return false
    }
}
