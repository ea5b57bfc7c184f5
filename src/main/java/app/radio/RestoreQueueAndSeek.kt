package app.radio

import androidx.media3.common.C
import com.evrevo.xtreamplayeranddownloader.radio.RadioPlayerActivity

/**
 * Puts the stations StationsPlayerLoader built into the controller's queue, starting at the
 * chosen one, and plays. Runs on the main thread; without a connected controller nothing happens.
 */
fun RestoreQueueAndSeek(activity: RadioPlayerActivity, position: Int) {
    val controller = activity.mediaController ?: return
    controller.stop()
    controller.setMediaItems(activity.stations, position, C.TIME_UNSET)
    controller.prepare()
    controller.play()
}
