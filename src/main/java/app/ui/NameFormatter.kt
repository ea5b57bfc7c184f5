package app.ui

import java.io.File

/** The name a download is shown under: its file's name. */
object NameFormatter {
    @JvmStatic
    fun format(path: String?): String = if (path == null) "" else File(path).name
}
