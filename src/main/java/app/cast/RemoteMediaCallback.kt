package app.cast

import android.content.Context
import android.content.Intent
import com.evrevo.xtreamplayeranddownloader.chromecast.MyExpandedController
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Registered on the cast session's media client when media is sent to the receiver: at the
 * client's first status update it opens the expanded controller and unregisters itself.
 */
class RemoteMediaCallback(
    private val context: Context,
    private val remoteMediaClient: RemoteMediaClient
) : RemoteMediaClient.Callback() {

    override fun onStatusUpdated() {
        val intent = Intent(context, MyExpandedController::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        remoteMediaClient.unregisterCallback(this)
    }
}
