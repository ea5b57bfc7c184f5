package app.player

import android.text.TextUtils
import exceptions.DownloadException
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import java.io.File

/** Renames VLC recordings in [directory] and registers them in the download_info table. */
class RecordingImporter(
    private val directory: File,
    private val activity: TVPlayerActivity
) {
    /**
     * Only files starting with "vlc-record-" are handled. listFiles() returns null for an
     * unreadable or missing directory, and nothing is imported then.
     */
    fun importRecordings() {
        val files = directory.listFiles() ?: return
        for (file in files) {
            if (file.name.startsWith("vlc-record-")) {
                val renamed = file.name.replace("vlc-record-", "Recorded ")
                val renamedFile = File(directory, renamed)
                if (!file.renameTo(renamedFile)) continue
                val uri = renamedFile.absolutePath
                val path = renamedFile.absolutePath
                val name = renamedFile.absolutePath

                if (TextUtils.isEmpty(uri)) throw DownloadException("uri cannot be null.")
                if (TextUtils.isEmpty(path)) throw DownloadException("path cannot be null.")

                val id = System.currentTimeMillis()
                val name2 = name.ifEmpty { uri }

                // REPLACE INTO overwrites a row that clashes on a unique key; _id here holds the
                // full path.
                val str = "REPLACE INTO download_info (_id,supportRanges,createAt,uri,path,size,progress,status) VALUES(?,?,?,?,?,?,?,?);"

                // Size and progress are both the file length.
                activity.dbController.db.execSQL(str, arrayOf(name2, 0, id, uri, path, renamedFile.length(), renamedFile.length(), 5))
            }
        }
    }
}
