/*
 * Takes the install-source verdict from PiracyChecker and stores it as the
 * isInstalledFromPlaystore preference before the splash continues. An allowed install goes
 * straight to setupPreferences. A disallowed one also does so when a unique id is already stored.
 * Otherwise it shows the container and starts an advertising-id fetch on the IO dispatcher, and
 * that result goes to SplashLoadHandler step 2.
 */
package app.playlist

import android.view.View
import app.ui.AdvertisingIdFetcher
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError
import com.github.javiersantos.piracychecker.enums.PirateApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PiracyCheckCallback(private val activity: SpActivity) : PiracyCheckerCallback() {
    override fun allow() {
        activity.prefs.preferences.edit()
            .putBoolean("isInstalledFromPlaystore", true)
            .apply()
        activity.setupPreferences()
    }

    override fun dontAllow(error: PiracyCheckerError, pirateApp: PirateApp?) {
        activity.prefs.preferences.edit()
            .putBoolean("isInstalledFromPlaystore", false)
            .apply()
        if (activity.prefs.getUniqueId().isEmpty()) {
            activity.binding.container.visibility =
                View.VISIBLE
            CoroutineScope(Dispatchers.IO).launch {
                // Step 2 sends the fetched id on to the device-id request in SplashLoadHandler.
                AdvertisingIdFetcher(activity, SplashLoadHandler(activity, 2)).fetch()
            }
        } else {
            activity.setupPreferences()
        }
    }
}
