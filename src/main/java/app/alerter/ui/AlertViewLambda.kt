package app.alerter.ui

import android.view.View
import com.evrevo.xtreamplayeranddownloader.R

// kind 0 looks up the container view, any other kind computes the usable screen height
private class AlertViewLambda(val alert: AlertView, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> alert.findViewById<View>(R.id.flContainer)
            else -> AlertView.screenHeight(alert) -
                    AlertView.statusBarHeight(alert) - AlertView.navigationBarHeight(alert)
        }
    }
}
