/*
 * Adapts a BaseActivity2 to two callback interfaces. As an inset listener, it forwards every inset
 * dispatch to the activity's own onApplyWindowInsets and returns that result. As a PermissionX
 * request callback, it reports a denied request with a message dialog.
 */
package app.ui

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.permissionx.guolindev.callback.RequestCallback

import com.evrevo.xtreamplayeranddownloader.R

import java.util.ArrayList

class ActivityInsetsListener(private val activity: BaseActivity2) : OnApplyWindowInsetsListener,
        RequestCallback {

    override fun onResult(
        allGranted: Boolean,
        allPermissions: List<String>,
        deniedPermissions: List<String>
    ) {
        if (!allGranted) {
            // The message is shown only while the activity is resumed, so a result that arrives
            // after the user has left shows nothing.
            if (activity.isResumed) {
                try {
                    DialogUtils.showMessage(activity, activity.getString(R.string.permission_not_granted))
                } catch (e: Exception) {
                    // Showing the message is best effort only
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return activity.onApplyWindowInsets(view as View, insets)
    }
}
