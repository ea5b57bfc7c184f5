/*
 * Runnable that either refreshes EPG progress once (kind 0) or, for any other kind, shows the time
 * elapsed since lastProgressTime as a recording clock and reposts itself every second.
 */
package app.player

import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity

class RecordingTimerTask(
    private val activity: TVPlayerActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.updateEpgProgress()
            else -> {
                val diff = System.currentTimeMillis() - activity.lastProgressTime
                val second = diff / 1000
                // Example: a diff of 3,725,000 ms gives 3725 s, shown as 01:02:05.
                val hour = second / 3600
                val min = second % 3600 / 60
                val sec = second % 60
                (activity.binding.loadingView as TextView).text = String.format("Recording.. %02d:%02d:%02d", hour, min, sec)
                activity.handler.postDelayed(this, 1000L)
            }
        }
    }
}
