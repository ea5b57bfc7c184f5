package app.ui

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class FileDownloader(private val url: String, private val file: File) {

    /**
     * Returns false when the download failed, including the IOException inputStream throws on an
     * error response; the file may then be left empty or partial.
     */
    fun beginDownload(): Boolean {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()

            if (!file.exists())
                try { file.createNewFile() } catch (e: Throwable) { }

            try {
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        var data = ByteArray(8192)
                        var count: Int
                        // read returns -1 at end of stream, which ends the copy.
                        while (input.read(data).also { count = it } >= 0) {
                            output.write(data, 0, count)

                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            return true
        } catch (e: Throwable) {
            return false
        }
    }

}
