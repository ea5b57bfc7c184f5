/*
 * Runs one of three deferred steps on an alert, chosen by the action code: full removal with the
 * hide callback, a call to hide(), or a bare detach from the parent.
 */
package app.alerter.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup

// action 0 removes the alert and calls its hide listener, 1 hides it, any other removes the view from its parent
internal class RemoveViewRunnable (private val alert: AlertView, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                try {
                    // The hide listener fires only when the alert still has a parent, so a second
                    // run after removal does nothing; if removeView throws, the error is logged
                    // and the listener is skipped.
                    if (alert.parent != null) {
                        try {
                            (alert.parent as ViewGroup).removeView(alert)
                            alert.onHideListener?.invoke()
                        } catch (e: Exception) {
                            Log.e(RemoveViewRunnable::class.java.simpleName, "Cannot remove from parent layout")
                        }
                    }
                } catch (e: Exception) {
                    Log.e(RemoveViewRunnable::class.java.simpleName, Log.getStackTraceString(e))
                }
            }
            1 -> alert.hide()
            else -> {
                val view: View? = alert
                if (view != null) {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
            }
        }
    }

}
