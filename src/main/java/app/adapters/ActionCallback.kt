/*
 * Acts as a one-argument callback whose behavior depends on mode, and primary and secondary are
 * cast to different types in each mode. Mode 0 takes a stream URL. When a Cast session is
 * connected, it loads the primary LiveTvStream on the receiver as a live HLS stream and registers
 * a RemoteMediaCallback built from the secondary View's context. Mode 1 takes an EPGProgram and
 * shows how much of it has elapsed on a PriceRowViewHolder's progress bar, shifted by the time
 * offset in the primary AppPrefs. Any other mode takes a season id, selects it on the primary
 * SeriesInfoActivity and dismisses the secondary ImageListFragment.
 */
package app.adapters

import android.net.Uri
import android.view.View
import app.cast.RemoteMediaCallback
import app.handlers.ImageListFragment
import app.ui.AppPrefs
import app.ui.PriceRowViewHolder
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import kotlin.math.abs

/**
 * The casts inside invoke throw ClassCastException when the argument, primary or secondary does
 * not have the type that the current mode expects.
 */
class ActionCallback(
    val mode : Int,
    val primary : Any,
    val secondary : Any,
) : (Any?) -> Unit {

    override fun invoke(s: Any?): Unit {

        when (mode) {

            0 ->
            {
                val url = s as String
                val stream = primary as LiveTvStream
                val name = stream.name
                stream.itemUrl
                val streamIcon = stream.streamIcon
                stream.categoryId
                val context = (secondary as View).context

                val castContext = CastContext.getSharedInstance()
                // Without a connected session the safe-call chain yields null, so the URL is not
                // loaded anywhere and the call ends without effect.
                val remoteMediaClient = castContext?.sessionManager?.currentCastSession?.remoteMediaClient
                if (remoteMediaClient != null) {

                    val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW).apply {
                        putString(MediaMetadata.KEY_TITLE, name ?: "")
                        // A null icon becomes an empty URI instead of leaving the image out.
                        addImage(WebImage(Uri.parse(streamIcon ?: "")))
                    }

                    val mediaInfo =
                        MediaInfo.Builder(url) // Use the URL from the invoke function parameter
                            .setStreamType(MediaInfo.STREAM_TYPE_LIVE) // Use LIVE for live TV channels
                            .setStreamDuration(-1L) // Duration not required for live streams
                            .setContentUrl(url) // Use the URL from the invoke function parameter
                            .setContentType("application/x-mpegurl")
                            .setMetadata(mediaMetadata)
                            .build()

                    // Autoplay starts playback on the receiver as soon as the load completes, with
                    // no separate play call.
                    remoteMediaClient.load(
                        MediaLoadRequestData.Builder()
                            .setMediaInfo(mediaInfo)
                            .setAutoplay(true)
                            .build()
                    )

                    // Register a callback on the remote media client
                    val castProgressCallback = RemoteMediaCallback(context, remoteMediaClient)
                    remoteMediaClient.registerCallback(castProgressCallback)
                }
            }

            1 ->
            {
                val program = s as EPGProgram

                val startTime = program.start * 1000 // Start time in millis
                val stopTime = program.stop * 1000  // Stop time in millis
                val timeShiftHours = (primary as AppPrefs).timeShiftHours().toInt()
                val timeShiftMinutes = primary.timeShiftMinutes().toInt()
                // Hours and minutes are combined before scaling, e.g. 2 h 30 min gives (120 + 30)
                // × 60 × 1000 = 9,000,000 ms; the 1000L makes that last product a Long.
                val shiftMillis = (timeShiftHours * 60 + timeShiftMinutes) * 60 * 1000L
                val currentTime = System.currentTimeMillis() + shiftMillis

                val holder = secondary as PriceRowViewHolder
                // A program counts as finished only once the shifted clock is 30 s past its stop
                // time; then the bar is zeroed while the title and visibility stay as they were.
                if (currentTime > stopTime + 30000) {
                    holder.binding.progressBar.setProgress(0)
                } else {
                    var progress =
                        (abs(currentTime - startTime).toDouble() / (stopTime - startTime))
                    // Between stop and stop plus 30 s the fraction exceeds 1, so the cap holds the
                    // bar at 100.
                    progress = minOf(progress, 1.0) * 100
                    holder.binding.progressBar.setProgress(progress.toInt())
                    holder.binding.secondTextView.setText(program.title)
                    holder.binding.progressBar.visibility = View.VISIBLE
                    holder.binding.secondTextView.visibility = View.VISIBLE
                }
            }

            else ->
            {
                val id = s as String
                (primary as SeriesInfoActivity).selectSeason(id)
                (secondary as ImageListFragment).dismiss()
            }

        }

        return Unit
    }

}
