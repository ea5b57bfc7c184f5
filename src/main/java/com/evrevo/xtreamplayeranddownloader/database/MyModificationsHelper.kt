/*
 * Stores per-playlist user edits to categories, movies, series and live TV as JSON files in the
 * app's files directory, and writes them back into the local database. On the save path, a
 * coroutine on the IO dispatcher takes the shared mutex, reads the modified rows from the
 * database, converts them to JSON with Gson and overwrites the file named "<playlist
 * key>_<postfix>". On the restore path, suspend functions read the current playlist key from the
 * database, parse the matching files and apply each entry through a per-item update call. Saves
 * take the key from App.playlist and restores take it from db.getCurrentPlaylist(), so the two
 * keys must match or the files won't be found. getProgram is a separate lookup that returns the
 * EPG program airing now.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import app.ui.dialog.DialogUtils
import com.evrevo.xtreamplayeranddownloader.App
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MyModificationsHelper {
    companion object{

        /**
         * Each postfix follows "<playlist key>_" to form a file name under filesDir, for example
         * key "p1" gives "p1_cats.txt". Renaming a postfix leaves files saved under the old name
         * unread.
         */
        const val CATEGORIES_MODIFIED_FILE_POSTFIX = "cats.txt"
        const val MOVIES_MODIFIED_FILE_POSTFIX = "m_mies.txt"
        const val SERIES_MODIFIED_FILE_POSTFIX = "m_sies.txt"
        const val TVS_MODIFIED_FILE_POSTFIX = "m_tvs.txt"

        /**
         * Every save path (saveModifiedCategories and both update overloads) runs its query and
         * write inside this lock, so two launched coroutines never write the same file at once.
         * The restore functions do not take it.
         */
        private val modifsLock = Mutex()

        fun getProgram(
            context: Context,
            item: LiveTvStream,
            onComplete: (EPGProgram) -> Unit
        ) {
            // The query runs on IO. onComplete runs on the main thread only when the database
            // returns a program; on null the callback is never called.
            CoroutineScope(Dispatchers.IO).launch {
                val app = context.applicationContext
                val db = LocalDb.dao(app)
                // Converts milliseconds to whole seconds, for example 5999 ms becomes 5. This is
                // the unit passed to getEPGProgram along with the stream's epgChannelId.
                val currentTimeStamp = System.currentTimeMillis() / 1000
                db.getEPGProgram(currentTimeStamp, item.epgChannelId)?.let { prog ->
                    withContext(Dispatchers.Main) { onComplete(prog) } // Return result
                }
            }
        }

        /**
         * Returns without changes when there is no current playlist. Any Throwable, including a
         * database error, is caught here, so the caller never sees a failure.
         */
        suspend fun restoreCatsModifsFrmPrfs(context: Context) {
            try {
                val db = LocalDb.dao(context)
                val currentPlaylistId = db.getCurrentPlaylist()?.key ?: return
                // A missing or unparsable file gives an empty list, so the loop runs zero times.
                val list = restoreCategoriesListFromFile(context, "${currentPlaylistId}_${CATEGORIES_MODIFIED_FILE_POSTFIX}")
                for (item in list) {
                    // The lock flag is converted with ModelsKt.toDbInt before it is stored.
                    db.updateCategory(
                        item.categoryName, item.categoryId,
                        ModelsKt.toDbInt(item.isLocked), item.type
                    )
                }
            } catch (e: Throwable) {
                e.message
            }
        }

        /**
         * All three files are read before any update runs. The updates then run in order: movies,
         * series, live TV. A throw from the database stops the remaining updates, and the error is
         * caught below.
         */
        suspend fun restoreModifsFromPrefs(context: Context) {
            try {
                val db = LocalDb.dao(context)
                val currentPlaylistId = db.getCurrentPlaylist()?.key ?: return
                val moviesList = restoreMoviesListFromFile(context, "${currentPlaylistId}_${MOVIES_MODIFIED_FILE_POSTFIX}")
                val seriesList = restoreSeriesListFromFile(context, "${currentPlaylistId}_${SERIES_MODIFIED_FILE_POSTFIX}")
                val tvsList = restoreTVsListFromFile(context, "${currentPlaylistId}_${TVS_MODIFIED_FILE_POSTFIX}")
                for (item in moviesList) {
                    // A null name or categoryId is passed as an empty string. favorite goes
                    // through ModelsKt.toDbInt, and watched is passed unchanged.
                    db.updateMovie(item.name?:"", item.categoryId?:"", ModelsKt.toDbInt(item.favorite), item.watched)
                }
                for (item in seriesList) {
                    db.updateSeries(item.name?:"", item.categoryId?:"", ModelsKt.toDbInt(item.favorite), item.watched)
                }
                for (item in tvsList) {
                    db.updateTvs(item.name?:"", item.categoryId?:"", ModelsKt.toDbInt(item.favorite), item.watched)
                }
            } catch (e: Throwable) {
                e.message
            }
        }

        /**
         * Returns an empty list when the file does not exist. On any Exception while reading or
         * parsing, it prints the stack trace and also returns an empty list. The anonymous
         * TypeToken keeps the generic type List<Category>, so Gson builds Category elements
         * instead of untyped maps.
         */
        private fun restoreCategoriesListFromFile(context: Context, fileName: String): List<Category> {
            return try {
                val file = File(context.filesDir, fileName)
                if (!file.exists()) return emptyList()
                val inputStream = FileInputStream(file)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val json = DialogUtils.readAllText(bufferedReader)
                val listType = object : TypeToken<List<Category>>() {}.type
                val list = Gson().fromJson<List<Category>>(json, listType)
                file.absolutePath
                list
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                emptyList()
            }
        }

        /**
         * Same read, parse and empty-on-failure steps as restoreCategoriesListFromFile, with
         * MovieStream as the element type.
         */
        private fun restoreMoviesListFromFile(context: Context, fileName: String): List<MovieStream> {
            return try {
                val file = File(context.filesDir, fileName)
                if (!file.exists()) return emptyList()
                val inputStream = FileInputStream(file)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val json = DialogUtils.readAllText(bufferedReader)
                val listType = object : TypeToken<List<MovieStream>>() {}.type
                val list = Gson().fromJson<List<MovieStream>>(json, listType)
                file.absolutePath
                list
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                emptyList()
            }
        }

        /**
         * Same steps as restoreCategoriesListFromFile, with SeriesStream as the element type.
         */
        private fun restoreSeriesListFromFile(context: Context, fileName: String): List<SeriesStream> {
            return try {
                val file = File(context.filesDir, fileName)
                if (!file.exists()) return emptyList()
                val inputStream = FileInputStream(file)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val json = DialogUtils.readAllText(bufferedReader)
                val listType = object : TypeToken<List<SeriesStream>>() {}.type
                val list = Gson().fromJson<List<SeriesStream>>(json, listType)
                file.absolutePath
                list
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                emptyList()
            }
        }

        /**
         * Same steps as restoreCategoriesListFromFile, with LiveTvStream as the element type.
         */
        private fun restoreTVsListFromFile(context: Context, fileName: String): List<LiveTvStream> {
            return try {
                val file = File(context.filesDir, fileName)
                if (!file.exists()) return emptyList()
                val inputStream = FileInputStream(file)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val json = DialogUtils.readAllText(bufferedReader)
                val listType = object : TypeToken<List<LiveTvStream>>() {}.type
                val list = Gson().fromJson<List<LiveTvStream>>(json, listType)
                file.absolutePath
                list
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
                emptyList()
            }
        }

        /**
         * Does nothing when App.playlist or context is null. Otherwise it takes a snapshot of
         * every modified category and rewrites the whole category file in the background. The call
         * returns before the file is written.
         */
        fun saveModifiedCategories(context: Context?) {
            App.playlist?.let { playlist ->
                context?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        modifsLock.withLock {
                        val db = LocalDb.dao(it)
                        val list = db.getModifiedCategories()
                        saveListToFile(it, "${playlist.key}_${CATEGORIES_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                    }
                }
            }
        }

        /**
         * type selects the list to rewrite: 1 for movies, 2 for series, 3 for live TV. Any other
         * value still takes the lock but writes nothing. The database is not changed here; only
         * the file is rewritten from its current state.
         */
        fun update(context: Context?, type: Int) {
            App.playlist?.let { playlist ->
                context?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        modifsLock.withLock {
                        val db = LocalDb.dao(it)
                        if (type == 1) {
                            val list = db.getModifiedMovies()
                            saveListToFile(it, "${playlist.key}_${MOVIES_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        if (type == 2) {
                            val list = db.getModifiedSeries()
                            saveListToFile(it, "${playlist.key}_${SERIES_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        if (type == 3) {
                            val list = db.getModifiedTVs()
                            saveListToFile(it, "${playlist.key}_${TVS_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        }
                    }
                }
            }
        }

        /**
         * The runtime type of item picks the branch. A null item, or one of any other type,
         * reaches no branch and nothing is written.
         */
        fun update(context: Context?, item: Any?) {
            App.playlist?.let { playlist ->
                context?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        modifsLock.withLock {
                        val db = LocalDb.dao(it)
                        if (item is MovieStream) {
                            // The row is updated first, so the modified list read next already
                            // includes this item's change. Reading before the update would save
                            // stale data.
                            db.update(item)
                            val list = db.getModifiedMovies()
                            saveListToFile(it, "${playlist.key}_${MOVIES_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        if (item is SeriesStream) {
                            db.update(item)
                            val list = db.getModifiedSeries()
                            saveListToFile(it, "${playlist.key}_${SERIES_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        if (item is LiveTvStream) {
                            db.update(item)
                            val list = db.getModifiedTVs()
                            saveListToFile(it, "${playlist.key}_${TVS_MODIFIED_FILE_POSTFIX}", Gson().toJson(list))
                        }
                        }
                    }
                }
            }
        }

        /**
         * FileOutputStream truncates an existing file, so each save replaces the earlier contents.
         * writer.use closes the writer and its stream after writing. Exceptions are printed and
         * swallowed, so the caller gets no signal that the write failed.
         */
        fun saveListToFile(context: Context, fileName: String, content: String) {
            try {
                val file = File(context.filesDir, fileName)
                val stream = FileOutputStream(file)
                val writer = OutputStreamWriter(stream)
                writer.use { w -> w.write(content) }
                file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                e.message
            }
        }

    }
}
