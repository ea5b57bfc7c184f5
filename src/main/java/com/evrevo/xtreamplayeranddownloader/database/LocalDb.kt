/*
 * Room database for live, movie and series streams, categories, playlists and EPG programmes,
 * built lazily as one shared instance whose DAO callers reach through dao(). getEPGPrograms reads
 * the EPG limit and time shift from preferences, queries on the IO dispatcher, shifts and filters
 * the programmes, then hands them to a callback on the main thread. Upgrades from version 1 use
 * migration1to2; other missing paths recreate the database.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.BaseActivity2

@Database(entities = [LiveTvStream::class, MovieStream::class, SeriesStream::class, Category::class, Playlist::class, EPGProgram::class], version = 2)
@TypeConverters(Converter1::class, Converter2::class, Converter3::class, Converter4::class, Converter5::class)
abstract class LocalDb : RoomDatabase() {

    abstract fun getDAO(): DatabaseDAO

    companion object {

        private lateinit var instance: LocalDb

        fun dao(context: Context): DatabaseDAO {
            return getInstance(context).getDAO()
        }

        private fun getInstance(context: Context): LocalDb {
            if (!::instance.isInitialized) {
                // The application context keeps the shared instance from holding on to the
                // caller's activity.
                instance = Room
                    .databaseBuilder(context.applicationContext, LocalDb::class.java, "LocalDb.db")
                    .addMigrations(migration1to2)
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return instance
        }

        fun getEPGPrograms(context: BaseActivity2?, epgChannelId: String?, onSuccess: (List<EPGProgram>) -> Unit) {
            // With no activity, the callback is never invoked.
            if (context == null) return
            CoroutineScope(Dispatchers.IO).launch {
                val epgLimit = context.prefs.sharedPreferences.getInt("epgLimit", 7)
                val prefs = context.prefs
                val hoursShift = prefs.getTimeShiftHours().toInt()
                val minutesShift = prefs.getTimeShiftMinutes().toInt()
                // Example: 1 hour 30 minutes gives (60 + 30) * 60 * 1000 = 5,400,000 ms, so 5,400
                // seconds.
                val timeShift = (hoursShift * 60 + minutesShift) * 60 * 1000L
                val timeShiftSeconds = timeShift / 1000L
                val currentTime = System.currentTimeMillis() / 1000

                val dao = dao(context)
                // The query time is in epoch seconds, moved forward by the shift.
                val epgProgrammes = dao.getEPGPrograms(currentTime + timeShiftSeconds, epgChannelId, epgLimit)
                withContext(Dispatchers.Main) {
                    // Apply the time shift and drop programmes that ended before the first one still running
                    val epgProgrammesFiltered = ArrayList<EPGProgram>()
                    epgProgrammes.forEach {
                        it.start += timeShiftSeconds
                        it.stop += timeShiftSeconds
                        // Programmes still running or upcoming are kept. An ended one is kept only
                        // after something has been added, so ended entries before the first
                        // current one are dropped.
                        if (it.stop > currentTime) {
                            epgProgrammesFiltered.add(it)
                        } else {
                            if (epgProgrammesFiltered.size>0)  epgProgrammesFiltered.add(it)
                        }
                    }
                    onSuccess.invoke(epgProgrammesFiltered)
                }
            }
        }

        val migration1to2 = object: Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing EPG rows are discarded, so the table is empty after the upgrade.
                db.execSQL("DELETE FROM epg_programs")
                db.execSQL("ALTER TABLE epg_programs ADD COLUMN channel_id_original TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
