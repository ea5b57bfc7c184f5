/*
 * Serves one local video file over HTTP through NanoHTTPD so a receiver can stream it. Callers set
 * filePath, and hostname for getServerUrl, before requests arrive. Every request, whatever its
 * path, reads that file. serve parses an optional byte Range header and answers in one of five
 * ways: 206 with a slice, 416 when the start is past the end, 304 on a matching ETag, 200 with the
 * whole file, or 403 when reading fails.
 */
package app.cast

import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response.Status
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class VideoServer(
    var port: Int
) : NanoHTTPD(port) {
    var videoFile: File? = null
    var filePath: String? = null

    @JvmField var hostname: String? = null

    /**
     * Needs hostname set first; port is the one handed to NanoHTTPD.
     */
    fun getServerUrl() = "http://$hostname:$port"

    override fun serve(session: IHTTPSession): Response {
        String.format(
            """<html><body>Velmora welcomes you !

Video file was not loaded</body</html>"""
        )
        if (videoFile != null) {
            videoFile = null
        }
        // The request URI is never consulted; filePath is read again on each request, so changing
        // it switches the served file.
        val currentFile = File(filePath.toString())
        videoFile = currentFile
        var answer: Response
        currentFile.let { videoF ->
            try {
                val headers: MutableMap<String, String> = session.headers
                var mimeType = "video/mp4"
                // The ETag is the hex hash of path, modification time and length joined into one
                // string, so it changes when the file is rewritten or resized.
                val eTag = Integer.toHexString(
                    (
                            videoF.absolutePath +
                                    videoF.lastModified() +
                                    videoF.length()
                            ).hashCode()
                )
                var startFrom: Long = 0
                var endAt: Long = -1
                // NanoHTTPD stores request header names in lower case, hence the lookup key.
                var range: String? = headers["range"]
                if (range != null) {
                    if (range.startsWith("bytes=")) {
                        range = range.substring("bytes=".length)
                        val minus = range.indexOf('-')
                        try {
                            // minus > 0 demands a start offset, so a suffix form like bytes=-500
                            // leaves startFrom 0 and endAt -1. For bytes=100- the start parses
                            // before the empty end throws, so startFrom stays 100 and endAt -1.
                            if (minus > 0) {
                                startFrom = range.substring(0, minus).toLong()
                                endAt = range.substring(minus + 1).toLong()
                            }
                        } catch (ignored: NumberFormatException) {
                        }
                    }
                }

                // Change return code and add Content-Range header when skipping is requested
                val fileLen = videoF.length()
                if (range != null && startFrom >= 0) {
                    if (startFrom >= fileLen) {
                        answer = newFixedLengthResponse(
                            Status.RANGE_NOT_SATISFIABLE,
                            "text/plain",
                            ""
                        )
                        answer.addHeader("Content-Range", "bytes 0-0/$fileLen")
                        answer.addHeader("ETag", eTag)
                    } else {
                        // An open or overlong end clamps to the last byte: with fileLen 1000 and
                        // bytes=100-, endAt becomes 999, newLen 900 and Content-Range reads bytes
                        // 100-999/1000.
                        if (endAt < 0 || endAt >= fileLen) {
                            endAt = fileLen - 1
                        }
                        var newLen = endAt - startFrom + 1
                        if (newLen < 0) {
                            newLen = 0
                        }

                        val dataLen = newLen
                        val fis: FileInputStream = RangeFileInputStream(videoF, newLen)
                        // Moves the stream to the requested start before NanoHTTPD reads the body.
                        fis.skip(startFrom)
                        answer = newFixedLengthResponse(
                            Status.PARTIAL_CONTENT,
                            mimeType,
                            fis,
                            -1
                        )
                        answer.addHeader("Accept-Ranges", "bytes")
                        answer.addHeader("Content-Length", "" + dataLen)
                        answer.addHeader(
                            "Content-Range",
                            "bytes " + startFrom + "-" + endAt + "/" + fileLen
                        )
                        answer.addHeader("ETag", eTag)
                    }
                } else {
                    // Without a Range header, a 304 with an empty body is sent when If-None-Match
                    // equals the current ETag; otherwise the whole file is sent.
                    if (eTag == headers["if-none-match"]) answer = newFixedLengthResponse(
                        Status.NOT_MODIFIED,
                        mimeType,
                        ""
                    ) else {
                        answer = newFixedLengthResponse(
                            Status.OK,
                            mimeType,
                            FileInputStream(videoF),
                            -1
                        )
                        answer.addHeader("Accept-Ranges", "bytes")
                        answer.addHeader("Content-Length", "" + fileLen)
                        answer.addHeader("ETag", eTag)
                    }
                }
            } catch (ioe: IOException) {
                // A missing or unreadable file makes FileInputStream throw FileNotFoundException,
                // an IOException, which lands here.
                answer = newFixedLengthResponse(
                    Status.FORBIDDEN,
                    "text/plain",
                    "FORBIDDEN: Reading file failed."
                )
            }
        }
        return answer
    }

    companion object {
        /**
         * Shared slot for one server; nothing in this class assigns it.
         */
        var instance: VideoServer? = null
    }
}
