package app.cast

import java.io.File
import java.io.FileInputStream

/**
 * Reads a file but gives at most [length] bytes (counted after any skip), so VideoServer can answer
 * a byte range with the file's stream.
 */
class RangeFileInputStream(file: File, private val length: Long) : FileInputStream(file) {
    private var remaining = length

    override fun read(): Int {
        if (remaining <= 0) return -1
        val b = super.read()
        if (b >= 0) remaining--
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (remaining <= 0) return -1
        val n = super.read(b, off, minOf(len.toLong(), remaining).toInt())
        if (n > 0) remaining -= n
        return n
    }

    override fun available(): Int = minOf(super.available().toLong(), remaining).toInt()
}
