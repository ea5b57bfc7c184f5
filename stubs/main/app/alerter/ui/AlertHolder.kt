/*
 * Stand-in for the Alerter library's entry class (the library is not served): create(activity)
 * makes an alert for the activity and remembers the activity's window decor view, which the alert
 * is added to.
 */
package app.alerter.ui

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

class AlertHolder(val alert: AlertView?) {
    companion object {
        /** The decor view of the activity the last alert was made for. */
        @JvmStatic
        var reference: WeakReference<ViewGroup>? = null

        @JvmStatic
        fun create(activity: Activity): AlertHolder {
            reference = WeakReference(activity.window.decorView as ViewGroup)
            return AlertHolder(AlertView(activity))
        }
    }
}
