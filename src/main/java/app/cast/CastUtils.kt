/*
 * Wraps Google Cast session calls. The status checks read the current cast session through a
 * nullable chain. loadMedia sends a media item to whatever session is active at call time, using
 * the shared CastContext rather than one passed in.
 */
package app.cast

import android.content.Context
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext

object CastUtils {
    /**
     * If the context, session manager or session is null, the chain yields null and the check
     * returns false.
     */
    fun isConnected(castContext: CastContext?): Boolean {
        return castContext
            ?.sessionManager
            ?.currentCastSession
            ?.isConnected == true
    }

    fun isConnecting(castContext: CastContext?): Boolean {
        return castContext
            ?.sessionManager
            ?.currentCastSession
            ?.isConnecting == true
    }

    /**
     * Does nothing when there is no current session or media client. Each call registers another
     * RemoteMediaCallback on that client before loading with autoplay on.
     */
    fun loadMedia(context: Context, mediaInfo: MediaInfo) {
        CastContext.getSharedInstance()
            ?.sessionManager
            ?.currentCastSession
            ?.remoteMediaClient
            ?.run {
                registerCallback(
                    RemoteMediaCallback(context, this)
                )
                val mediaLoadRequestData = MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .build()
                load(mediaLoadRequestData)
            }
    }
}
