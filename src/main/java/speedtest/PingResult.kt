package speedtest

import app.speed.SpeedMeasurement
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

/**
 * The upload test of the speed test: posts blocks of random bytes to the server's upload.php until
 * [BLOCKS] are sent or the time limit has passed. [speed] is the result in megabits a second once
 * the test is finished.
 */
class PingResult(val uploadUrl: String) : SpeedMeasurement(uploadUrl) {
    @JvmField
    var speed = 0.0

    override fun finish() {
        speed = mbps
        super.finish()
    }

    override fun transfer() {
        val block = ByteArray(BLOCK_SIZE)
        Random().nextBytes(block)
        for (i in 0 until BLOCKS) {
            if (timeIsUp()) break
            val connection = URL(uploadUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.doOutput = true
            connection.requestMethod = "POST"
            connection.setFixedLengthStreamingMode(block.size)
            try {
                connection.outputStream.use { out ->
                    var off = 0
                    while (off < block.size) {
                        val n = minOf(16 * 1024, block.size - off)
                        out.write(block, off, n)
                        off += n
                        bytes += n
                    }
                }
                // The server answers once it has read the whole block.
                connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        }
    }

    companion object {
        const val BLOCK_SIZE = 512 * 1024
        const val BLOCKS = 12
    }
}
