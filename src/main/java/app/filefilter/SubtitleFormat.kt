package app.filefilter

import java.io.File

/** A file type the subtitle picker lists, by its extension (".srt"). */
class SubtitleFormat(val extension: String) {
    fun accepts(file: File): Boolean = file.name.endsWith(extension, ignoreCase = true)
}
