/*
 * Builds and checks the SQLite schema behind LocalDb for six tables (`tvs`, `movies`, `series`,
 * `categories`, `playlists`, `epg_programs`) and hands out the single DatabaseDAO that works on
 * it. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the
 * tables. Room calls that delegate on first creation, on version changes and on every open, and
 * onOpen records the connection and starts change tracking before user callbacks run.
 * createInvalidationTracker must list the same table names the delegate creates, and
 * clearAllTables empties those tables in one transaction. The DDL strings, the column maps in
 * onValidateSchema and the identity hash describe one schema and must be changed together.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Suppresses warnings for members that Room reaches through the LocalDb base class rather than
 * through direct calls in this file.
 */
@Suppress("unused", "KotlinNullnessAnnotation")
class LocalDb_Impl : LocalDb() {
    @Volatile
    private var databaseDAO: DatabaseDAO? = null
    /**
     * Room calls this once while building the database; the helper it returns opens the file
     * lazily, and the delegate below runs on that first open.
     */
    public override fun createOpenHelper(
        configuration: DatabaseConfiguration
    ): SupportSQLiteOpenHelper {
        // The delegate's version 2 is compared with the file's stored user version to decide
        // whether create, migrate or nothing runs. The two trailing strings are the identity hash
        // and the legacy hash that RoomOpenHelper checks against room_master_table.
        val _openCallback = RoomOpenHelper(
                configuration, object : RoomOpenHelper.Delegate(2) {
            // Runs only for a brand-new file, or after dropAllTables during a destructive
            // fallback. `IF NOT EXISTS` makes it a no-op for tables that are already present.
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // `stream_id` is the primary key, and AUTOINCREMENT keeps SQLite from reusing ids
                // of deleted rows. `favorite` and `watched` are the only NOT NULL columns, so
                // inserts must always supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tvs` (`num` INTEGER, `name` TEXT, `stream_type` TEXT, `stream_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_icon` TEXT, `epg_channel_id` TEXT, `added` INTEGER, `is_adult` TEXT, `category_id` TEXT, `custom_sid` TEXT, `tv_archive` INTEGER, `direct_source` TEXT, `tv_archive_duration` INTEGER, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
                // Unlike `tvs`, `added` is TEXT here, and onValidateSchema expects exactly that
                // affinity for each table. Copying a column definition between tables without
                // matching the validation map breaks opening.
                db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`num` INTEGER, `name` TEXT, `stream_type` TEXT, `stream_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_icon` TEXT, `rating` TEXT, `rating_5based` TEXT, `added` TEXT, `is_adult` TEXT, `category_id` TEXT, `container_extension` TEXT, `custom_sid` TEXT, `direct_source` TEXT, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
                // The key here is `series_id` rather than `stream_id`, and the column order must
                // stay consistent with the map built in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`num` INTEGER, `name` TEXT, `series_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `last_modified` TEXT, `rating` TEXT, `rating_5based` TEXT, `youtube_trailer` TEXT, `episode_run_time` TEXT, `category_id` TEXT, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
                // Every column is NOT NULL. The surrogate `id` is the key, so the same
                // `category_id` text can appear in several rows, for example once per `type`.
                db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)")
                // `is_current` is stored as an INTEGER like the other flag columns. Nothing in
                // this schema limits how many rows carry it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `host` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_current` INTEGER NOT NULL)")
                // `channel_id` (INTEGER) and `channel_id_original` (TEXT) are both required.
                // Neither carries a foreign key to `tvs`, so deleting channels leaves their
                // programs in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `channel_id_original` TEXT NOT NULL, `title` TEXT NOT NULL, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `description` TEXT NOT NULL)")
                // room_master_table is kept outside the six entity tables, and dropAllTables and
                // clearAllTables never touch it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the identity hash so later opens can detect a file written with a
                // different schema. The string must equal the first hash passed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8fee998bd61333ccd967a8462ac55d22')")
            }

            // Room calls this only for destructive fallback. All rows are lost, and
            // createAllTables then rebuilds the empty tables.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `tvs`")
                db.execSQL("DROP TABLE IF EXISTS `movies`")
                db.execSQL("DROP TABLE IF EXISTS `series`")
                db.execSQL("DROP TABLE IF EXISTS `categories`")
                db.execSQL("DROP TABLE IF EXISTS `playlists`")
                db.execSQL("DROP TABLE IF EXISTS `epg_programs`")
                // The callback list is read into a local once so the null check and the loop see
                // the same list.
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a new file, so callbacks can seed rows into tables
            // that already exist.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Runs on every open, including after create or migrate.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                // The connection is assigned before anything else so later calls through the base
                // class use this open database.
                mDatabase = db
                // Sets up change tracking for the tables listed in createInvalidationTracker
                // before user callbacks can write. Otherwise changes made in an onOpen callback
                // would not notify observers.
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Removes FTS content-sync triggers before migration steps alter tables. None of the
            // six tables here is declared as FTS.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(db)
            }

            // Nothing is rebuilt after migrating because no FTS tables or views need restoring.
            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Compares the expected shape of each table with what the opened file holds. A false
            // result makes Room refuse the file with the returned message instead of running
            // queries against a mismatched schema.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each map's initial capacity equals its table's column count: 16 for `tvs` and
                // `movies`, 18 for `series`, 8 for `playlists`, and 7 for `categories` and
                // `epg_programs`.
                val _columnsTvs = HashMap<String, TableInfo.Column>(16)
                _columnsTvs.put(
                        "num", TableInfo.Column(
                        "num", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "name", TableInfo.Column(
                        "name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "stream_type", TableInfo.Column(
                        "stream_type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                // The arguments are name, type, notNull, primary-key position and default. Here
                // they give `stream_id` as INTEGER, not null, first and only key column, with no
                // default, matching `PRIMARY KEY AUTOINCREMENT NOT NULL`.
                _columnsTvs.put(
                        "stream_id", TableInfo.Column(
                        "stream_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "stream_icon", TableInfo.Column(
                        "stream_icon", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "epg_channel_id", TableInfo.Column(
                        "epg_channel_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "added", TableInfo.Column(
                        "added", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "is_adult", TableInfo.Column(
                        "is_adult", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "category_id", TableInfo.Column(
                        "category_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "custom_sid", TableInfo.Column(
                        "custom_sid", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "tv_archive", TableInfo.Column(
                        "tv_archive", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "direct_source", TableInfo.Column(
                        "direct_source", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "tv_archive_duration", TableInfo.Column(
                        "tv_archive_duration", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "item_url", TableInfo.Column(
                        "item_url", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                // notNull true with position 0 means a required, non-key column. Dropping NOT NULL
                // in the DDL without changing this flag fails validation.
                _columnsTvs.put(
                        "favorite", TableInfo.Column(
                        "favorite", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsTvs.put(
                        "watched", TableInfo.Column(
                        "watched", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                // Empty sets because the DDL declares no foreign keys or indices. Adding one in
                // createAllTables without listing it here makes equality fail.
                val _foreignKeysTvs = HashSet<TableInfo.ForeignKey>(0)
                val _indicesTvs = HashSet<TableInfo.Index>(0)
                val _infoTvs = TableInfo("tvs", _columnsTvs, _foreignKeysTvs, _indicesTvs)
                // Reads the live column, foreign-key and index info for `tvs` from the opened
                // file.
                val _existingTvs = TableInfo.read(db, "tvs")
                // Equality covers column names, affinities, nullability, key positions, foreign
                // keys and indices. A single changed affinity, such as `added` TEXT versus
                // INTEGER, is enough to fail.
                if (!_infoTvs.equals(_existingTvs)) {
                    // Returns at the first mismatch, so a bad `tvs` hides any later table's
                    // problem. The message names the table and entity class, then prints the
                    // expected and found info.
                    return RoomOpenHelper.ValidationResult(
                            false, ("tvs(com.evrevo.xtreamplayeranddownloader.database.LiveTvStream).\n"
                            + " Expected:\n") + _infoTvs + "\n"
                            + " Found:\n" + _existingTvs
                    )
                }
                // The same comparison repeats for `movies`, and all checks must pass in turn
                // before the method reaches the success result.
                val _columnsMovies = HashMap<String, TableInfo.Column>(16)
                _columnsMovies.put(
                        "num", TableInfo.Column(
                        "num", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "name", TableInfo.Column(
                        "name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "stream_type", TableInfo.Column(
                        "stream_type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "stream_id", TableInfo.Column(
                        "stream_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "stream_icon", TableInfo.Column(
                        "stream_icon", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "rating", TableInfo.Column(
                        "rating", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "rating_5based", TableInfo.Column(
                        "rating_5based", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                // `added` is TEXT here but INTEGER in `tvs`. Each map must mirror its own table's
                // DDL.
                _columnsMovies.put(
                        "added", TableInfo.Column(
                        "added", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "is_adult", TableInfo.Column(
                        "is_adult", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "category_id", TableInfo.Column(
                        "category_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "container_extension", TableInfo.Column(
                        "container_extension", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "custom_sid", TableInfo.Column(
                        "custom_sid", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "direct_source", TableInfo.Column(
                        "direct_source", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "item_url", TableInfo.Column(
                        "item_url", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "favorite", TableInfo.Column(
                        "favorite", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsMovies.put(
                        "watched", TableInfo.Column(
                        "watched", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                val _foreignKeysMovies = HashSet<TableInfo.ForeignKey>(0)
                val _indicesMovies = HashSet<TableInfo.Index>(0)
                // The name passed to TableInfo must match the table name used in both the DDL and
                // TableInfo.read.
                val _infoMovies = TableInfo("movies", _columnsMovies, _foreignKeysMovies, _indicesMovies)
                val _existingMovies = TableInfo.read(db, "movies")
                if (!_infoMovies.equals(_existingMovies)) {
                    return RoomOpenHelper.ValidationResult(
                            false, ("movies(com.evrevo.xtreamplayeranddownloader.database.MovieStream).\n"
                            + " Expected:\n") + _infoMovies + "\n"
                            + " Found:\n" + _existingMovies
                    )
                }
                // Capacity 18 matches the two extra columns `series` has compared with `tvs` and
                // `movies`.
                val _columnsSeries = HashMap<String, TableInfo.Column>(18)
                _columnsSeries.put(
                        "num", TableInfo.Column(
                        "num", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "name", TableInfo.Column(
                        "name", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY
                ))
                // `series_id` takes key position 1 in place of `stream_id`.
                _columnsSeries.put(
                        "series_id", TableInfo.Column(
                        "series_id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "cover", TableInfo.Column(
                        "cover", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "plot", TableInfo.Column(
                        "plot", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "cast", TableInfo.Column(
                        "cast", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "director", TableInfo.Column(
                        "director", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "genre", TableInfo.Column(
                        "genre", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "releaseDate", TableInfo.Column(
                        "releaseDate", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "last_modified", TableInfo.Column(
                        "last_modified", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "rating", TableInfo.Column(
                        "rating", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "rating_5based", TableInfo.Column(
                        "rating_5based", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "youtube_trailer", TableInfo.Column(
                        "youtube_trailer", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "episode_run_time", TableInfo.Column(
                        "episode_run_time", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "category_id", TableInfo.Column(
                        "category_id", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "item_url", TableInfo.Column(
                        "item_url", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "favorite", TableInfo.Column(
                        "favorite", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsSeries.put(
                        "watched", TableInfo.Column(
                        "watched", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                val _foreignKeysSeries = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSeries = HashSet<TableInfo.Index>(0)
                val _infoSeries = TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries)
                val _existingSeries = TableInfo.read(db, "series")
                if (!_infoSeries.equals(_existingSeries)) {
                    return RoomOpenHelper.ValidationResult(
                            false, ("series(com.evrevo.xtreamplayeranddownloader.database.SeriesStream).\n"
                            + " Expected:\n") + _infoSeries + "\n"
                            + " Found:\n" + _existingSeries
                    )
                }
                // From here on every column is notNull true, matching the all-NOT-NULL DDL of the
                // remaining three tables.
                val _columnsCategories = HashMap<String, TableInfo.Column>(7)
                _columnsCategories.put(
                        "id", TableInfo.Column(
                        "id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "category_id", TableInfo.Column(
                        "category_id", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "category_name", TableInfo.Column(
                        "category_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "sort", TableInfo.Column(
                        "sort", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "type", TableInfo.Column(
                        "type", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "count", TableInfo.Column(
                        "count", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsCategories.put(
                        "isLocked", TableInfo.Column(
                        "isLocked", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                val _foreignKeysCategories = HashSet<TableInfo.ForeignKey>(0)
                val _indicesCategories = HashSet<TableInfo.Index>(0)
                val _infoCategories = TableInfo(
                        "categories", _columnsCategories, _foreignKeysCategories,
                        _indicesCategories
                )
                val _existingCategories = TableInfo.read(db, "categories")
                if (!_infoCategories.equals(_existingCategories)) {
                    return RoomOpenHelper.ValidationResult(
                            false, ("categories(com.evrevo.xtreamplayeranddownloader.database.Category).\n"
                            + " Expected:\n") + _infoCategories + "\n"
                            + " Found:\n" + _existingCategories
                    )
                }
                // `password` and the other connection fields are checked only for TEXT affinity
                // and NOT NULL, so an empty string passes validation.
                val _columnsPlaylists = HashMap<String, TableInfo.Column>(8)
                _columnsPlaylists.put(
                        "id", TableInfo.Column(
                        "id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "name", TableInfo.Column(
                        "name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "username", TableInfo.Column(
                        "username", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "password", TableInfo.Column(
                        "password", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "host", TableInfo.Column(
                        "host", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "url", TableInfo.Column(
                        "url", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "type", TableInfo.Column(
                        "type", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsPlaylists.put(
                        "is_current", TableInfo.Column(
                        "is_current", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                val _foreignKeysPlaylists = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPlaylists = HashSet<TableInfo.Index>(0)
                val _infoPlaylists = TableInfo(
                        "playlists", _columnsPlaylists, _foreignKeysPlaylists,
                        _indicesPlaylists
                )
                val _existingPlaylists = TableInfo.read(db, "playlists")
                if (!_infoPlaylists.equals(_existingPlaylists)) {
                    return RoomOpenHelper.ValidationResult(
                            false, ("playlists(com.evrevo.xtreamplayeranddownloader.database.Playlist).\n"
                            + " Expected:\n") + _infoPlaylists + "\n"
                            + " Found:\n" + _existingPlaylists
                    )
                }
                // `start` and `stop` are validated as INTEGER. Any unit or range rule for them is
                // outside what this check enforces.
                val _columnsEpgPrograms = HashMap<String, TableInfo.Column>(7)
                _columnsEpgPrograms.put(
                        "id", TableInfo.Column(
                        "id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "channel_id", TableInfo.Column(
                        "channel_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "channel_id_original", TableInfo.Column(
                        "channel_id_original", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "title", TableInfo.Column(
                        "title", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "start", TableInfo.Column(
                        "start", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "stop", TableInfo.Column(
                        "stop", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                _columnsEpgPrograms.put(
                        "description", TableInfo.Column(
                        "description", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY
                ))
                val _foreignKeysEpgPrograms = HashSet<TableInfo.ForeignKey>(0)
                val _indicesEpgPrograms = HashSet<TableInfo.Index>(0)
                val _infoEpgPrograms = TableInfo(
                        "epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms,
                        _indicesEpgPrograms
                )
                val _existingEpgPrograms = TableInfo.read(db, "epg_programs")
                // Last table check; a mismatch here is reported only if all five earlier tables
                // matched.
                if (!_infoEpgPrograms.equals(_existingEpgPrograms)) {
                    return RoomOpenHelper.ValidationResult(
                            false,
                            ("epg_programs(com.evrevo.xtreamplayeranddownloader.database.EPGProgram).\n"
                            + " Expected:\n") + _infoEpgPrograms + "\n"
                            + " Found:\n" + _existingEpgPrograms
                    )
                }
                // Reached only when all six tables match, and the null message signals success.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "8fee998bd61333ccd967a8462ac55d22", "b321ce77f1ab6e92e33725e9342adee3"
        )
        // `configuration.name` comes from the builder, and a null name opens an in-memory
        // database. The final false keeps the file in the regular databases directory rather than
        // the no-backup one.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(
                configuration.context, configuration.name,
                _openCallback, false
        )
        // Delegates the actual SQLite opening to whichever factory the configuration carries; the
        // RoomOpenHelper above receives its lifecycle calls.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * The tracker must name the same six tables the delegate creates. A table missing here would
     * change without notifying observers of queries that read it.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // The shadow-table and view maps stay empty because no FTS tables or views exist.
        return InvalidationTracker(
                this, _shadowTablesMap, _viewTables, "tvs",
                "movies", "series", "categories", "playlists", "epg_programs"
        )
    }

    /**
     * Empties the six tables but keeps their structure and room_master_table. AUTOINCREMENT
     * counters in sqlite_sequence are not reset, so new ids keep rising after a clear.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM block
        // on disk I/O.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // All six deletes commit together. If one throws, setTransactionSuccessful is skipped
            // and endTransaction rolls every table back.
            super.beginTransaction()
            // Deleting `playlists` also removes stored connection entries, not only cached
            // content.
            _db.execSQL("DELETE FROM `tvs`")
            _db.execSQL("DELETE FROM `movies`")
            _db.execSQL("DELETE FROM `series`")
            _db.execSQL("DELETE FROM `categories`")
            _db.execSQL("DELETE FROM `playlists`")
            _db.execSQL("DELETE FROM `epg_programs`")
            super.setTransactionSuccessful()
        } finally {
            // Runs on success and failure alike, so the transaction is never left open.
            super.endTransaction()
            // A FULL checkpoint writes WAL pages back to the main file first, so VACUUM can shrink
            // it. The cursor is closed right away since only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If an outer transaction is still open on
            // this connection, compaction is skipped rather than failing.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Tells Room which converter classes DatabaseDAO needs, so the builder can check that they
     * were supplied. The list itself comes from DatabaseDAO_Impl.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DatabaseDAO::class.java, DatabaseDAO_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are declared, so this set is always empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so any version change relies on migrations or destructive fallback
     * set in the DatabaseConfiguration.
     */
    public override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Lazily creates the DAO with double-checked locking. Concurrent first calls still yield one
     * shared instance.
     */
    public override fun getDAO(): DatabaseDAO {
        // Fast path: once the field is set, no lock is taken.
        if (this.databaseDAO != null) {
            return this.databaseDAO!!
        } else {
            // Locks on the database object itself, so code elsewhere that synchronizes on it
            // contends with this block.
            synchronized(this) {
                // Rechecks inside the lock, because a second thread may have created the DAO while
                // this one waited.
                if (databaseDAO == null) {
                    this.databaseDAO = DatabaseDAO_Impl(this)
                }
                return this.databaseDAO!!
            }
        }
    }
}
