/*
 * Finds an id for a SplashLoadHandler in three steps: AdvertisingIdClient, then the
 * "advertising_id" secure setting, then the current time in milliseconds. Each later step runs
 * only while the id so far still counts as missing, and failures in the first two steps are
 * ignored. The result reaches the handler on the main thread through ResultDispatcher.
 */
package app.ui

import android.content.Context
import android.provider.Settings
import app.playlist.SplashLoadHandler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class AdvertisingIdFetcher(private val context: Context, private val callback: SplashLoadHandler) {
    suspend fun fetch() {
        // The Ref holder is passed to ResultDispatcher, which reads whatever value it holds last.
        val advertisingId = Ref.ObjectRef<String?>()
        advertisingId.element = "0"
        try {
            val googleAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
            advertisingId.element = googleAdId ?: "0"
        } catch (e: Throwable) {
        }

        // An id that is empty or made only of '0' and '-' counts as missing
        val googleAdId = advertisingId.element
        if (googleAdId.isNullOrEmpty() || googleAdId.all { it == '0' || it == '-' }) {
            try {
                advertisingId.element = Settings.Secure.getString(
                    context.contentResolver,
                    "advertising_id"
                )
            } catch (e: Exception) {
            }
        }

        val settingsId = advertisingId.element
        if (settingsId.isNullOrEmpty() || settingsId.all { it == '0' || it == '-' }) {
            advertisingId.element = System.currentTimeMillis().toString()
        }

        withContext(Dispatchers.Main) {
            ResultDispatcher(callback, advertisingId).dispatch()
        }
    }

}
