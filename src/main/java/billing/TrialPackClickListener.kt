package billing

import android.content.Intent
import android.view.View
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackCustomTrialActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity

/**
 * The trial screen's buttons: [kind] 0 closes it; 1 starts the trial, once: "trialStartedAt" is
 * written only while it is unset, so a trial that ran out cannot be started again. Then the app
 * restarts from the splash screen, as after a purchase.
 */
class TrialPackClickListener(private val activity: AboutPackCustomTrialActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                val prefs = activity.prefs.prefs
                if (prefs.getLong("trialStartedAt", 0L) == 0L) {
                    prefs.edit().putLong("trialStartedAt", System.currentTimeMillis()).apply()
                }
                activity.startActivity(Intent(activity, SpActivity::class.java))
                activity.finishAffinity()
            }
        }
    }
}
