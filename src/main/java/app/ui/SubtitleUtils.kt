/*
 * Provides stateless helpers for the player screens: a RenderScript blur, byte-size and date
 * formatting, redirect resolution, local IPv4 lookup, hex color parsing and a subtitle download.
 * None of the helpers shares state, and each takes all it needs as arguments. The subtitle path
 * runs in order: it builds a query URL from the settings server and fetches a JSON list of paths
 * through the shared API client. It then copies each http or https file into the temp directory on
 * the IO dispatcher, attaches the files to the player and posts a success alert onto the main
 * looper.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.format.DateFormat
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.alerter.ui.AlertHolder
import app.network.ApiClient
import app.network.GsonHolder
import languages.SubtitleLanguages
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.SubtitleResponse
import com.google.gson.Gson
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URL
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.videolan.libvlc.MediaPlayer
import retrofit2.Call

object SubtitleUtils {

    /**
     * Blurs a mutable copy of the bitmap with the RenderScript intrinsic and returns a new bitmap.
     * On any failure, including a bitmap with a null config that makes input!! throw, the original
     * bitmap is returned unchanged.
     */
    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
        return try {
            val input = bitmap.run { bitmap.config?.let { bitmap.copy(it, true) } }
            // The output is created from the input, so both allocations have the same size and
            // format.
            val output = Bitmap.createBitmap(input!!)

            val rs = RenderScript.create(context)
            var script: ScriptIntrinsicBlur? = null
            var inputAllocation: Allocation? = null
            var outputAllocation: Allocation? = null
            try {
                // U8_4 is four 8-bit channels per pixel. The intrinsic only accepts a radius above
                // 0 and up to 25, and setRadius throws outside that range, which the outer catch
                // turns into returning the source.
                script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

                inputAllocation = Allocation.createFromBitmap(rs, input)
                outputAllocation = Allocation.createFromBitmap(rs, output)

                script.setInput(inputAllocation)
                script.setRadius(radius)
                script.forEach(outputAllocation)

                outputAllocation.copyTo(output)
            } finally {
                inputAllocation?.destroy()
                outputAllocation?.destroy()
                script?.destroy()
                rs.destroy()
            }

            output
        } catch (e: Throwable) {
            bitmap
        }
    }

    /**
     * Converts a byte value into a human-readable file size string (e.g. "2.5 MB").
     */
    @JvmStatic
    fun formatFileSize(bytes: Long): String? {
        val tb = 1L shl 40
        val gb = 1L shl 30
        val mb = 1L shl 20
        val kb = 1L shl 10
        val sizes = longArrayOf(tb, gb, mb, kb, 1)
        val names = arrayOf("TB", "GB", "MB", "KB", "B")

        // Zero and negative sizes give an empty string.
        if (bytes < 1) return ""

        // Binary units are tried largest first, and the first divisor not above bytes wins. For
        // example, 2621440 is below 1 TB and 1 GB but at least 1048576, giving 2.5 MB. Since the
        // last divisor is 1, any size of at least 1 returns inside the loop.
        for (i in sizes.indices) {
            if (bytes < sizes[i]) continue

            val value = sizes[i]
            val unit = names[i]

            val result = bytes.toDouble()
            val valueDiv = if (value > 1) result / value else result

            // The pattern groups thousands and keeps at most one decimal digit without a trailing
            // zero, so 1536 prints 1.5 KB and 1024 prints 1 KB.
            val formatter = DecimalFormat("#,##0.#")
            val number = formatter.format(valueDiv)

            return "$number $unit"
        }
        return null
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone, and a
     * null date or invalid pattern yields an empty string. On 24-hour devices hh becomes HH and
     * every letter a is removed, so "hh:mm a" becomes "HH:mm " with its trailing space.
     */
    @JvmStatic
    fun formatDate(context: Context, date: Long?, format: String): String {
        return if (date != null) {
            if (DateFormat.is24HourFormat(context)) {
                val newFormat =
                    format.replace("hh", "HH")
                        .replace("a", "")
                try {
                    val sdf = SimpleDateFormat(newFormat)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date
                    val dateString = sdf.format(calendar.time)
                    dateString
                } catch (ignored: Throwable) {
                    ""
                }
            } else {
                try {
                    val sdf = SimpleDateFormat(format)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date
                    val dateString = sdf.format(calendar.time)
                    dateString
                } catch (ignored: Throwable) {
                    ""
                }
            }
        } else {
            ""
        }
    }

    /**
     * Follows HTTP redirects (301, 302, 303) and returns the final URL.
     */
    @JvmStatic
    fun resolveRedirect(url: URL): URL {
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            // Automatic following is off, so each 3xx response and its Location header are seen
            // here.
            connection.instanceFollowRedirects = false
            connection.connect()
            val responseCode = connection.responseCode
            // Only these three codes are followed; any other code, including 307 and 308, returns
            // the current URL.
            if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
                var newUrlString = connection.getHeaderField("Location")!!
                if (newUrlString.startsWith("/")) {
                    newUrlString = URL(url, newUrlString).toString()
                }
                // Recurses once per redirect, and each level disconnects in finally. An error at
                // any level, including a missing Location, returns that level's URL as the result.
                return resolveRedirect(URL(newUrlString))
            }
        } catch (e: Exception) {
            val m = e.message
        } finally {
            connection?.disconnect()
        }
        return url
    }

    @JvmStatic
    fun getLocalIpAddress(): String {
        try {
            // Collect all network interfaces (Wi-Fi, Ethernet, etc.)
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())

            // Loop through each interface
            for (networkInterface in interfaces) {
                // Get list of IP addresses for this interface
                val addresses: List<InetAddress> = Collections.list(networkInterface.inetAddresses)

                for (address in addresses) {
                    // Check for a non-loopback IPv4 address
                    if (!address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress ?: ""
                        // IPv6 text forms contain a colon, so this keeps only IPv4.
                        if (hostAddress.indexOf(':') < 0) {
                            return hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun parseHexColor(hex: String): Int {
        val cleanHex = hex.replace("#", "")

        val r = cleanHex.substring(0, 2).toInt(16)
        val g = cleanHex.substring(2, 4).toInt(16)
        val b = cleanHex.substring(4, 6).toInt(16)

        return (r shl 16) or (g shl 8) or b
    }

    /**
     * Downloads the subtitles for a title and language, attaches them to the player and shows an alert.
     */
    suspend fun downloadSubtitles(activity: Activity, languageCode: String, tmdbId: String, tempDir: File?, media: MediaPlayer?) {
        try {
            // The subtitle server is the "subtitlesServer" setting, by default the fixed address.
            val server = PreferenceManager.getDefaultSharedPreferences(activity).getString("subtitlesServer", "http://203.0.113.10")
            // Both query values are URL-encoded as UTF-8, while the server value is prefixed
            // exactly as stored.
            val testUrl = "$server/~subsuser/subtitles-v2/get-srt.php?language=" +
                URLEncoder.encode(languageCode, "UTF-8") + "&tmdb_id=" + URLEncoder.encode(tmdbId, "UTF-8")

            val response = GsonHolder.gson

            val call: Call<String> = ApiClient.getApi().getString(testUrl)
            // execute() blocks on the caller's dispatcher. A non-success status returns with no
            // alert.
            val response2 = call.execute()
            if (!response2.isSuccessful) return

            val body: String? = response2.body()

            // A null body makes Gson return null, so the next line throws. That error, like
            // malformed JSON, is swallowed by the outer catch.
            val subtitleResponse = Gson().fromJson(body, SubtitleResponse::class.java)
            if (subtitleResponse.status == true && !subtitleResponse.paths.isNullOrEmpty()) {
                val files = mutableListOf<File>()
                subtitleResponse.paths.forEachIndexed { index, path ->
                    val subtitleUrl = URL(path)
                    val protocol = subtitleUrl.protocol.lowercase()
                    // A path with another protocol is skipped but keeps its index, so names can
                    // have gaps such as movie_sub_0 and movie_sub_2. A malformed path makes URL
                    // throw and ends the whole download.
                    if (protocol != "http" && protocol != "https") return@forEachIndexed
                    // Names depend only on index, so later calls overwrite earlier files in
                    // tempDir. A null tempDir resolves the name against the working directory.
                    val outFile = File(tempDir, "movie_sub_$index.vtt")
                    val start = System.currentTimeMillis();
                    // Download the subtitle file off the main thread
                    withContext(Dispatchers.IO) {
                        subtitleUrl.openStream().use { input ->
                            outFile.outputStream().use { output -> input.copyTo(output) }
                        }
                    }
                    val elapsed = (System.currentTimeMillis() - start) / 1000
                    files.add(outFile);
                }

                files.forEach {
                    // Each file is added as a subtitle slave that is not selected. A null player
                    // skips attaching, but the alert still shows.
                    media?.addSlave(0, Uri.fromFile(it), false)
                }

                val languageSelected = SubtitleLanguages.all().find { l -> l.code == languageCode }
                val alertHolder = AlertHolder.create(activity)
                // The text puts the file count before the found language's string form, which is
                // "null" when no language has the code.
                val text = activity.getString(R.string.download_success, "${files.size} $languageSelected")
                alertHolder.alert?.setText(text)
                alertHolder.alert?.setIcon(R.drawable.icon_info)
                alertHolder.alert?.setIconColorFilter(0)
                alertHolder.alert?.setIconSize(R.dimen.dimen24dp)
                (AlertHolder.reference?.get() as ViewGroup?)?.let {
                    alertHolder.alert?.setAlertBackgroundColor(ContextCompat.getColor(it.context.applicationContext, R.color.green))
                }
                (AlertHolder.reference?.get() as ViewGroup?)?.let { group ->
                    Handler(Looper.getMainLooper()).post {
                        alertHolder.alert?.let { group.addView(it) }
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's scope still cancels, while every other
            // failure ends the download silently.
            if (e is CancellationException) throw e
            e.message
        }
    }
}
