package app.media

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import app.image.options.OptionUpdater
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import app.jobs.BaseRefreshService
import java.security.MessageDigest
import kotlin.math.abs
import kotlin.math.max
import androidx.preference.PreferenceManager
/* Used only by the roles left out below:
import android.graphics.Bitmap
import app.tasks.EpgDownloadCallback
import app.image.options.Key
import app.graphics.BitmapHandler
import app.pgs.PgsParser
import app.bridge.MediaControllerBridge
import app.callbacks.ImageCallback
import app.subtitle.SubtitleParser
import app.subtitle.SubtitleParserFactory
import java.io.File
import java.security.NoSuchAlgorithmException
import app.format.MediaFormat
import app.ssa.SsaParser
import app.decoder.NullDecoder
import app.mp4vtt.Mp4VttParser
import app.dvb.DvbSubtitleParser
import app.subrip.SubripParser
import app.pool.BitmapPoolListener
import app.ttml.TtmlParser
import app.digest.DigestProvider
import app.digest.DigestWrapper
import app.tx3g.Tx3gParser
*/

/**
 * One object fills several roles, and type picks the behaviour. Type 3 handles subtitle formats,
 * 10 yields NullDecoder, and 20 to 28 select page transforms. Any other type gets the default fade
 * transform and no subtitle support.
 */
class QualityIcons(val type: Int) : OptionUpdater<Any?> {
/* Left out (README): the other roles are media3 and Glide internals; see the members left out below:
class QualityIcons(val type: Int) : SubtitleFactory, SubtitleParserFactory, OptionUpdater, BitmapHandler, BitmapPoolListener, DigestProvider, ImageCallback {
*/


    companion object {

        @JvmStatic
        fun refreshEpgIfIdle(context: Context) {
            // Skipped while an EPG refresh is running, and below when no network is connected. In
            // both cases the stored timestamp is left untouched.
            if (App.refreshingEPG.value == true) return
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true

            if (!isConnected) return

            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Writing 0 makes scheduleEpgRefresh treat the EPG as due, skipping the 24-hour wait.
            sharedPrefs.edit().putLong("refreshedEPG", 0).apply()
            scheduleEpgRefresh(context.applicationContext, Intent.ACTION_VIEW)
        }

        @JvmStatic
        fun refreshAllIfIdle(context: Context) {
            // Skipped while any of the movie, series or TV refreshes is running, so the timestamp
            // is only cleared when a new run can start.
            if (App.refreshingMovies.value == true || App.refreshingSeries.value == true || App.refreshingTvs.value == true) return
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)


            // Writing 0 makes scheduleRefresh treat the main refresh as due, skipping the 12-hour
            // wait.
            sharedPrefs.edit().putLong("refreshed", 0).apply()
            // epgInit = true keeps scheduleRefresh from also scheduling an EPG refresh.
            scheduleRefresh(context.applicationContext, Intent.ACTION_VIEW, true)
        }

        @JvmStatic
        fun scheduleEpgRefresh(context: Context, action: String) {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)


            // When directEPG is set, this never schedules the EPG job, even after refreshEpgIfIdle
            // cleared the timestamp.
            if (sharedPrefs.getBoolean("directEPG", false)) return

            val epgRefreshInterval = 24 * 60 * 60 * 1000L // 24 hours in milliseconds
            // A key that was never written reads as 10, so 10 + 24 h is long past and the first
            // call always enqueues. A stored 0 forces a refresh regardless of the clock.
            val lastEpgRefresh = sharedPrefs.getLong("refreshedEPG", 10)

            // Due once the last refresh is over 24 h old. With a stored 1,000, the job runs only
            // once now passes 86,401,000.
            if (lastEpgRefresh == 0L || (epgRefreshInterval + lastEpgRefresh < System.currentTimeMillis())) {
                val intent = Intent(context.applicationContext, MyEPGRefreshService::class.java).apply {
                    this.action = action
                }

                // Cancel existing EPG refresh job
                try {
                    // Job id 545345 belongs to the EPG job and must differ from 54534 in
                    // scheduleRefresh, or each would cancel the other.
                    val jobScheduler =
                        context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                    // A pending job with this id is cancelled first. Scheduler failures are
                    // swallowed, so a failed cancel or enqueue only skips this attempt.
                    jobScheduler.allPendingJobs.forEach {
                        if (it.id == 545345) {
                            try {
                                jobScheduler.cancel(545345)
                            } catch (e: Throwable) {
                            }
                        }
                    }
                } catch (e: Throwable) {
                }

                // Schedule EPG refresh service
                try {
                    BaseRefreshService.enqueueWork(context.applicationContext, MyEPGRefreshService::class.java, 545345, intent)
                } catch (e: Throwable) {
                }
            }
        }


        @JvmStatic
        fun scheduleRefresh(context: Context, action: String, epgInit: Boolean) {
            // Check network connectivity
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
            val isConnected: Boolean = activeNetwork?.isConnected == true

            // Without a connected network nothing is scheduled and the stored timestamps stay as
            // they are.
            if (isConnected) {
                // Callers that already handled the EPG pass epgInit = true. Otherwise the EPG
                // check runs first, under its own 24-hour rule.
                if (!epgInit) {
                    scheduleEpgRefresh(context, Intent.ACTION_VIEW)
                }

                val sharedPrefs =
                    PreferenceManager.getDefaultSharedPreferences(context)
                val refreshInterval = 12 * 60 * 60 * 1000L // 12 hours in milliseconds
                // Same rule as the EPG key, with a 12-hour window. An unset key reads as 10 and is
                // always due, and a stored 0 forces a refresh.
                val lastRefresh = sharedPrefs.getLong("refreshed", 10)

                // For example, with a last refresh of 1,000 the job is due once now exceeds
                // 43,201,000.
                if (lastRefresh == 0L || (refreshInterval + lastRefresh < System.currentTimeMillis())) {
                    val intent =
                        Intent(context.applicationContext, MyRefreshService::class.java).apply {
                            this.action = action
                        }

                    // Cancel existing main refresh job
                    try {
                        val jobScheduler =
                            context.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        jobScheduler.allPendingJobs.forEach {
                            if (it.id == 54534) {
                                try {
                                    jobScheduler.cancel(54534)
                                } catch (e: Throwable) {
                                }
                            }
                        }
                    } catch (e: Throwable) {
                    }

                    // Schedule main refresh service
                    try {
                        BaseRefreshService.enqueueWork(
                            context.applicationContext,
                            MyRefreshService::class.java,
                            54534,
                            intent
                        )
                    } catch (e: Throwable) {
                    }
                }
            }
        }
    }
    /* Left out (README): copies of media3's DefaultSubtitleParserFactory.supportsFormat and a Glide digest helper; callers use media3's public DefaultSubtitleParserFactory
    /**
     * Only type 3 supports anything. This list must match createSubtitleParser and
     * getFormatPriority, which throw for any other MIME type.
     */
    override fun supportsFormat(format: MediaFormat): Boolean {
        return when (type) {

            3 -> {

                return when (format.sampleMimeType) {
                    "text/x-ssa",
                    "text/vtt",
                    "application/x-mp4-vtt",
                    "application/x-subrip",
                    "application/x-quicktime-tx3g",
                    "application/pgs",
                    "application/dvbsubs",
                    "application/ttml+xml"
                    -> true


                    else -> false
                }
            }


            else -> {
                return false
            }
        }
    }
    /**
     * Type 10 gets NullDecoder; every other type gets a SHA-256 wrapper. SHA-256 is required on
     * every Java platform, so the RuntimeException wrap is not expected to fire.
     */
    override fun createDecoderHelper(): Any {
        return when (type) {

            10 -> {
                return NullDecoder()
            }


            else -> {
                try {
                    DigestWrapper(MessageDigest.getInstance("SHA-256"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
            }
        }
    }
    */

    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    }

    /* Left out (README): copies of Glide's BitmapPool adapter and media3's subtitle-format priority (see above); internal to those libraries
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        // A null config throws NullPointerException here rather than being passed on.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // After recycle the bitmap cannot be drawn or read, so callers must drop their reference.
        bitmap.recycle()
    }

    /**
     * For type 3, the first group ranks 2 and the rest rank 1. An unsupported MIME type throws, so
     * check supportsFormat first. Other types rank everything 1.
     */
    override fun getFormatPriority(format: MediaFormat): Int {
        return when (type) {

            3 -> {
                return when (format.sampleMimeType) {
                    "application/dvbsubs",
                    "application/pgs",
                    "application/x-mp4-vtt",
                    "application/x-quicktime-tx3g" -> 2

                    "text/x-ssa",
                    "text/vtt",
                    "application/x-subrip",
                    "application/ttml+xml" -> 1

                    else -> throw IllegalArgumentException("Unsupported MIME type: ${format.sampleMimeType}")
                }
            }

            else -> {
                1
            }
        }
    }

    override fun onSessionEvent(key: Key, callback: EpgDownloadCallback) {
    }
    */

    /**
     * position is the page's offset from the current page: 0 is centred, -1 is one page left and 1
     * is one page right. Outside [-1, 1] most branches set only alpha, so other properties keep
     * whatever earlier calls set.
     */
    fun applyPageTransform(view: View, position: Float) {
        when (type) {
            20 -> {
                // Cancels the default slide so the page stays in place while it scales and spins.
                view.translationX = -position * view.width
                // At exactly |position| = 0.5 neither branch runs, so visibility and scale keep
                // their earlier values. For example, position 0.25 gives scale 0.75.
                if (abs(position) < 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1 - abs(position)
                    view.scaleY = 1 - abs(position)
                } else if (abs(position) > 0.5) {
                    view.visibility = View.GONE
                }

                // Apply rotation based on the position
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        // A rotation of 360 at position 0 looks the same as none. At -0.25 the
                        // page sits at 270 degrees.
                        view.rotation = (360 * (1 - abs(position)))
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.rotation = (-360 * (1 - abs(position)))  // Negative rotation for opposite effect
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }
            }

            21 -> {
                view.translationX = -position * view.width
                // Unlike type 20, 0.5 itself counts as visible.
                if (abs(position) <= 0.5) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1 - abs(position)
                    view.scaleY = 1 - abs(position)
                } else if (abs(position) > 0.5) {
                    view.visibility = View.GONE
                }

                // Apply rotation based on the position
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        // Rotation grows from 0 at the centre, so -0.25 gives 90 degrees.
                        view.rotation = (360 * abs(position))
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.rotation = (-360 * abs(position))
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }
            }

            22 -> {
                // A large camera distance keeps the rotationY flip from looking distorted as the
                // edge swings toward the viewer.
                view.cameraDistance = 20000f

                // Control transparency depending on rotation (position)
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX = view.width.toFloat() // Set pivot at the right for vertical rotation
                        view.rotationY = 90f * abs(position) // Vertical rotation (like flipping a card)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Set pivot at the left for vertical rotation
                        view.rotationY = -90f * abs(position)
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }

                // Scale effect
                when {
                    // Both halves use the same formula with a floor of 0.4. |position| 0.3 gives
                    // 0.7, and 0.8 gives 0.4.
                    abs(position) <= 0.5 -> {
                        // Scale vertically
                        view.scaleY = max(0.4f, 1 - abs(position))
                    }

                    abs(position) <= 1 -> {
                        // Scale vertically for the second half
                        view.scaleY = max(0.4f, 1 - abs(position))
                    }
                }
            }

            23 -> {
                view.cameraDistance = 20000f

                // Control transparency depending on rotation (position)
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX = view.width.toFloat() // Set pivot at the right for vertical rotation
                        view.rotationY = 90f * abs(position) // Vertical rotation (like flipping a card)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Set pivot at the left for vertical rotation
                        view.rotationY = -90f * abs(position)
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }

            }


            24 -> {
                view.cameraDistance = 20000f

                // Control transparency depending on rotation (position)
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX = view.width.toFloat() // Set pivot at the right for vertical rotation
                        view.rotationY = 90f * abs(position) // Vertical rotation (like flipping a card)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Set pivot at the left for vertical rotation
                        view.rotationY = -90f * abs(position)
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }

                // Scale effect
                when {
                    // The second half uses |position| itself, so scale dips to 0.5 at the midpoint
                    // and climbs back to 1 at the edge. For example, 0.75 gives 0.75.
                    abs(position) <= 0.5 -> {
                        // Scale vertically
                        view.scaleY = max(0.4f, 1 - abs(position))
                    }

                    abs(position) <= 1 -> {
                        // Scale vertically for the second half
                        view.scaleY = max(0.4f, abs(position))
                    }
                }
            }
            // Same flip as type 22, with the rotation direction reversed on each side.
            25 -> {
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX =
                            view.width.toFloat() // Pivot set to the right for vertical rotation
                        view.rotationY =
                            -90f * abs(position) // Vertical rotation (like flipping a card)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Pivot set to the left for vertical rotation
                        view.rotationY = 90f * abs(position) // Opposite vertical rotation
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }

                // Scale effect (vertical stretching/compressing)
                when {
                    abs(position) <= 0.5 -> {
                        view.scaleY = Math.max(0.4f, 1 - abs(position)) // Scale vertically
                    }

                    abs(position) <= 1 -> {
                        view.scaleY =
                            Math.max(0.4f, 1 - abs(position)) // Scale vertically for the second half
                    }
                }
            }


            // Same flip as type 25, without the scale step.
            26 -> {
                // Apply rotation and pivot based on position
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX =
                            view.width.toFloat() // Set pivot at the right for vertical rotation
                        view.rotationY =
                            -90f * abs(position) // Apply vertical rotation (-90 degrees as it transitions)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Set pivot at the left for vertical rotation
                        view.rotationY =
                            90f * abs(position) // Apply vertical rotation in the opposite direction (+90 degrees)
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }
            }

            27 -> {
                // Apply rotation and pivot based on position
                when {
                    position < -1 -> { // Off-screen to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        view.pivotX =
                            view.width.toFloat() // Set pivot at the right for vertical rotation
                        view.rotationY =
                            -90f * abs(position) // Apply vertical rotation (-90 degrees as it transitions)
                    }

                    position <= 1 -> { // Going from left to right
                        view.alpha = 1f
                        view.pivotX = 0f // Set pivot at the left for vertical rotation
                        view.rotationY =
                            90f * abs(position) // Apply vertical rotation in the opposite direction (+90 degrees)
                    }

                    else -> { // Off-screen to the right
                        view.alpha = 0f
                    }
                }

                // Apply scaling effect
                when {
                    abs(position) <= 0.5 -> {
                        // Scale down the view vertically as it rotates
                        view.scaleY = max(0.4f, 1 - abs(position))
                    }

                    // As in type 24, scale is 0.5 at the midpoint and back to 1 at |position| 1.
                    abs(position) <= 1 -> {
                        // Scale it back to its original size as it fully rotates
                        view.scaleY = max(0.4f, abs(position))
                    }
                }
            }

            28 -> {
                when {
                    position < -1 -> { // Collapsed to the left
                        view.alpha = 0f
                    }

                    position <= 0 -> { // Going from right to left
                        view.alpha = 1f
                        // The left-hand page slides away normally; only the page on the right is
                        // held in place.
                        view.translationX = 0f // Page is fully visible during this phase
                        view.scaleX = 1f // No scaling effect in this part of the transition
                        view.scaleY = 1f
                    }

                    position <= 1 -> { // Going from left to right
                        // Page shrinks and fades out
                        view.translationX = -position * view.width // Counteract the default slide
                        // At position 0.25 the page has alpha 0.75 and scale 0.75; at 1 it has
                        // vanished.
                        view.alpha = 1 - abs(position) // Fade out as it leaves the screen
                        view.scaleX = 1 - abs(position) // Shrink horizontally for the tube effect
                        view.scaleY = 1 - abs(position) // Shrink vertically for the tube effect
                    }

                    else -> { // Collapsed to the right
                        view.alpha = 0f
                    }
                }
            }

            else -> {

                // Counteract the default sliding
                view.translationX = -position * view.width

                // Apply alpha for fade effect
                when {
                    // Pages more than one width away are hidden. Within that range alpha is 1 -
                    // |position|, so -0.3 gives 0.7 and 0.4 gives 0.6.
                    position < -1 || position > 1 -> { // outside [-1,1]
                        // Complete transparency for non-visible pages
                        view.alpha = 0f
                    }

                    position <= 0 || position <= 1 -> { // [-1,0] or (0,1]
                        // Fade in/out based on the position
                        view.alpha = if (position <= 0) {
                            // Fading in as the page is moving into view (left to right)
                            1 + position // Opacity increases as it moves into view
                        } else {
                            // Fading out as the page is moving out of view (right to left)
                            1 - position // Opacity decreases as it moves out
                        }
                    }

                    position == 0f -> { // [0]
                        // Fully visible at the center (the current page)
                        view.alpha = 1f
                    }
                }

            }

        }

    }
    /* Left out (README): copies of media3's DefaultSubtitleParserFactory.create (its parsers are the library's) and Glide's disk-cache and bitmap-pool no-ops
    /**
     * Type 3 maps each MIME type listed in supportsFormat to its parser and throws for any other.
     */
    override fun createSubtitleParser(format: MediaFormat): SubtitleParser {
        when (type) {
            3 -> {
                val mimeType = format.sampleMimeType
                when (mimeType) {
                    "text/x-ssa" -> return SsaParser(format.initializationData)
                    "text/vtt" -> return MediaControllerBridge(29)
                    "application/x-mp4-vtt" -> return Mp4VttParser(1)
                    "application/x-subrip" -> return SubripParser()
                    "application/x-quicktime-tx3g" -> return Tx3gParser(format.initializationData)
                    "application/pgs" -> return PgsParser(13)
                    "application/dvbsubs" -> return DvbSubtitleParser(format.initializationData)
                    "application/ttml+xml" -> return TtmlParser()
                    else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
                }
            }

        }
        // Reached for every type except 3.
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")

    }


    override fun getCacheFile(key: Key): File? {
        return null
    }

    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun onTrimMemory(level: Int) {

    }

    override fun onClear() {

    }
    */
}
