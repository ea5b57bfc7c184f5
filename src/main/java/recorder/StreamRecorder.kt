package recorder

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.download.DownloadManager
import config.RecorderConfig

/**
 * The downloads database as the live TV recorder sees it: RecordingImporter registers each
 * finished recording in the download_info table that app.download.DownloadManager keeps, so the
 * recordings show up in the downloads list.
 */
class StreamRecorder(context: Context, val config: RecorderConfig) {
    val db: SQLiteDatabase = DownloadManager.getInstance(context).database.db
}
