package app.fileconfig

import app.filefilter.SubtitleFormat

/** What the subtitle picker shows: the file types it lists and the folder it opens in (null: storage root). */
class SubtitleSettings {
    var formats: ArrayList<SubtitleFormat> = ArrayList()
    var rootPath: String? = null
}
