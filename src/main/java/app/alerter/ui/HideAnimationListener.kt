/*
 * Reacts to an alert's hide animation: background clicks are switched off when it starts, and when
 * it ends the alert is hidden and then removed.
 */
package app.alerter.ui

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.evrevo.xtreamplayeranddownloader.R

internal class HideAnimationListener(private val alert: AlertView) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        alert.findViewById<LinearLayout>(R.id.llAlertBackground)?.setOnClickListener(null)
        alert.findViewById<LinearLayout>(R.id.llAlertBackground)?.isClickable = false
    }

    override fun onAnimationEnd(animation: Animation) {
        alert.clearAnimation()
        alert.visibility = View.GONE
        // Action 0 detaches the alert from its parent and fires its hide listener after a 100 ms
        // delay.
        alert.postDelayed(RemoveViewRunnable(alert, 0), 100)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
