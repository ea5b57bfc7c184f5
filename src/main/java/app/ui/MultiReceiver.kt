package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.downloaded.DownloadedRefreshTask
import app.downloaded.DownloadedV2RefreshTask
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity
import com.evrevo.xtreamplayeranddownloader.radio.PlaybackService
/* Used only by the branches left out below:
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import t1.H0_2
import androidx.media3.common.util.Util
*/

/**
 * Shared broadcast receiver; [kind] selects which owner ([target]) handles the broadcast.
 */
class MultiReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Each branch casts target to the type its kind expects, so a wrong target/kind pair throws
     * ClassCastException here. The one exception is kind 0, whose try block also catches the
     * failed cast.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                if (intent?.action == "com.evrevo.xtreamplayeranddownloader.refresh") {
                    // Any failure, including a target that is not a BaseActivity2, is ignored.
                    try { (target as BaseActivity2).recreate() } catch (e: Throwable) { }
                }
            }
            /* Left out (README): kinds 1 and 2 copy WorkManager's BroadcastReceiverConstraintTracker and NetworkStateTracker receivers; internal to WorkManager
            1 -> {
                // Null intents are dropped. Any action is forwarded.
                if (intent != null) (target as X1.c_2).g(intent)
            }
            2 -> {
                // Only the legacy connectivity action triggers the check. Other actions are
                // ignored.
                if (intent != null && intent.action != null && intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                    androidx.work.o_2.c().a(X1.f_2.j, "Network broadcast received")
                    val a = target as X1.f_2
                    a.c(a.f())
                }
            }
            */
            3 -> {
                if (intent?.action == "com.evrevo.xtreamplayeranddownloader.downloadcompleted") {
                    val a = target as DownloadedActivity
                    // Three refreshes run 1 s, 3 s and 5 s after the broadcast. Nothing here
                    // cancels them, so they run even if another broadcast follows.
                    a.handler.postDelayed(DownloadedRefreshTask(a, 1), 1000)
                    a.handler.postDelayed(DownloadedRefreshTask(a, 2), 3000)
                    a.handler.postDelayed(DownloadedRefreshTask(a, 3), 5000)
                }
            }
            4 -> {
                if (intent?.action == "com.evrevo.xtreamplayeranddownloader.downloadcompleted") {
                    val a = target as DownloadedV2Activity
                    // The same 1 s, 3 s and 5 s schedule as kind 3, but with indices 0 to 2
                    // instead of 1 to 3.
                    a.handler.postDelayed(DownloadedV2RefreshTask(a, 0), 1000)
                    a.handler.postDelayed(DownloadedV2RefreshTask(a, 1), 3000)
                    a.handler.postDelayed(DownloadedV2RefreshTask(a, 2), 5000)
                }
            }
            /* Left out (README): kind 5 copies a media-compat receiver callback (android.support.v4.media.c); internal
            5 -> {
                // This branch acts on every broadcast, whatever the action, and even when the
                // intent is null.
                val a = target as android.support.v4.media.c_2
                a.h()
            }
            */
            6 -> {
                if (intent?.action == "com.evrevo.xtreamplayeranddownloader.cancelradioplayback") {
                    val a = target as PlaybackService
                    // The service leaves the foreground and removes its notification first. The
                    // player and session are released next, and the service stops last.
                    a.stopForeground(true)
                    a.exoPlayer.stop()
                    a.exoPlayer.release()
                    a.mediaSession?.release()
                    a.stopSelf()
                }
            }
            /* Left out (README): kinds 7 to 10 and the default copy media3's NetworkTypeObserver and AudioCapabilitiesReceiver, MediaSessionLegacyStub's media-button receiver, a billing receiver and Glide's connectivity monitor; none has a public API
            7 -> {
                // Map the active network to a network type code; 0 when it cannot be determined
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                var networkType = 0
                // The labeled run lets each early return keep the code set so far. That is 0 when
                // there is no manager or the lookup throws SecurityException, and 1 when there is
                // no connected network.
                run detect@{
                    if (connectivityManager == null) return@detect
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@detect
                    }
                    if (networkInfo == null || !networkInfo.isConnected) {
                        networkType = 1
                        return@detect
                    }
                    // Codes: 2 for Wi-Fi and IWLAN, 3 for GPRS/EDGE, 4 for the listed 3G-era
                    // subtypes, 5 for LTE and WiMAX, 6 for other cellular subtypes, 7 for Ethernet
                    // and 8 for any other transport.
                    networkType = when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> 2
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN,
                        ConnectivityManager.TYPE_MOBILE_HIPRI -> when (networkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_EDGE -> 3
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 4
                            TelephonyManager.NETWORK_TYPE_LTE -> 5
                            TelephonyManager.NETWORK_TYPE_IWLAN -> 2
                            // NR maps to 9 only when Util.SDK_INT is at least 29. Otherwise it falls
                            // back to 0.
                            TelephonyManager.NETWORK_TYPE_NR -> if (Util.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        ConnectivityManager.TYPE_WIMAX -> 5
                        ConnectivityManager.TYPE_ETHERNET -> 7
                        else -> 8
                    }
                }
                val observer = target as n0.r_2
                // When Util.SDK_INT is at least 31, an LTE result is not reported directly. It goes
                // through the registered callback, and 5 is reported only if registration throws.
                if (Util.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = n0.q_2(observer)
                        telephonyManager.registerTelephonyCallback(context.mainExecutor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        n0.r_2.a(5, observer)
                    }
                } else {
                    n0.r_2.a(networkType, observer)
                }
            }
            8 -> {
                // The sticky broadcast replayed at registration is skipped. Only broadcasts
                // arriving afterwards are handled.
                if (!isInitialStickyBroadcast) {
                    val a = target as t0.j_2
                    a.a(t0.f_2.c(context, intent, a.i, a.h))
                }
            }
            9 -> {
                // A null intent throws NullPointerException at this point.
                if (Util.areEqual(intent!!.action, "android.intent.action.MEDIA_BUTTON")) {
                    val uri = intent.data
                    if (Util.areEqual(uri, uri)) {
                        val key = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
                        // Nothing is dispatched unless the extra holds a KeyEvent.
                        if (key != null) ((target as H0_2).f.b.d as android.support.v4.media.session.i).a.dispatchMediaButtonEvent(key)
                    }
                }
            }
            10 -> {
                (target as F1.b_2).c()
            }
            else -> {
                // Any kind outside 0 to 10 lands here. The new state is stored before the
                // comparison, and listeners are notified only when it changed.
                val a = target as G4.a_2
                val a1 = a.c
                a.c = a.f()
                if (a1 != a.c) {
                    // The message is logged only when debug logging (level 3) is enabled for this
                    // tag.
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + a.c)
                    }
                    (a.f as y2.l_2).a(a.c)
                }
            }
            */
        }
    }
}
