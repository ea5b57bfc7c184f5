package billing

import android.view.View
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackCustomActivity

/** The custom pack's buttons: [kind] 0 closes the screen, 1 asks the backend again about this device. */
class CustomPackClickListener(private val activity: AboutPackCustomActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            // The answer arrives in onPrepared, which opens the app once the device is premium.
            else -> activity.checkDeviceId()
        }
    }
}
