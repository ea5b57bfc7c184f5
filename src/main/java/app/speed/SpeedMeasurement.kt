package app.speed

import java.net.HttpURLConnection
import java.net.URL

/**
 * The download test of the speed test: fetches the server's test files (random{N}x{N}.jpg beside
 * its upload.php, from small to large) one after another until all are read or [timeLimitMs] has
 * passed, counting the bytes. [mbps] is the result once [finished]; [currentMbps] is the rate so
 * far.
 */
open class SpeedMeasurement(val baseUrl: String, val timeLimitMs: Long = 15000) : Thread() {
    @Volatile
    @JvmField
    var bytes = 0L
    @Volatile
    @JvmField
    var startedAt = 0L
    @Volatile
    @JvmField
    var endedAt = 0L
    @JvmField
    var mbps = 0.0
    @Volatile
    @JvmField
    var finished = false
    @JvmField
    var failed = false

    /** Megabits a second from the start to now (or to the end, once over). */
    fun currentMbps(): Double {
        if (startedAt == 0L) return 0.0
        val end = if (endedAt != 0L) endedAt else System.currentTimeMillis()
        val seconds = (end - startedAt) / 1000.0
        return if (seconds <= 0) 0.0 else bytes * 8 / 1_000_000.0 / seconds
    }

    fun timeIsUp() = System.currentTimeMillis() - startedAt > timeLimitMs

    override fun run() {
        startedAt = System.currentTimeMillis()
        try {
            transfer()
        } catch (e: Exception) {
            failed = true
        }
        endedAt = System.currentTimeMillis()
        mbps = currentMbps()
        finish()
    }

    /** Marks the test over; set last, so a reader that sees it also sees the result. */
    open fun finish() {
        finished = true
    }

    open fun transfer() {
        val buffer = ByteArray(16 * 1024)
        for (size in SIZES) {
            if (timeIsUp()) break
            val connection = URL("$baseUrl/random${size}x$size.jpg").openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
                connection.inputStream.use { input ->
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        bytes += n
                        if (timeIsUp()) break
                    }
                }
            } finally {
                connection.disconnect()
            }
        }
    }

    companion object {
        val SIZES = intArrayOf(350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000)
    }
}
