/*
 * Tests DatabaseDAO against the app's Room database under Robolectric. It covers category lists
 * with their leading pseudo-categories and counts, sort modes for movies and live streams, locking
 * a category, and opening a version 1 database file. setUp clears the singletons with
 * DataTestSupport.reset so each test opens LocalDb anew, and sets App.prefsX before any DAO call.
 * fill inserts three type 1 categories and four movies spread over them. The first two tests read
 * from that data.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.evrevo.xtreamplayeranddownloader.App
import app.ui.AppPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseDAOTest {
    /**
     * A getter, so each access returns the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DataTestSupport.reset()
        App.prefsX = AppPrefs(context)
    }

    private fun cat(id: String, name: String, sort: Int, type: Int) =
        Category().apply { categoryId = id; categoryName = name; this.sort = sort; this.type = type }

    private fun movie(id: Int, name: String, cat: String, added: String, fav: Boolean = false, watched: Int = 0) =
        MovieStream().apply { streamId = id; this.name = name; categoryId = cat; this.added = added; favorite = fav; this.watched = watched }

    /**
     * Inserts on the IO dispatcher and blocks until the inserts are done.
     */
    private fun fill(dao: DatabaseDAO) = runBlocking(Dispatchers.IO) {
        // Sort values 1, 2 and 3 give the order Beta, Alpha, Gamma, which differs from name order,
        // so the sort modes can be told apart.
        dao.insertCategories(listOf(cat("10", "Beta", 1, 1), cat("11", "Alpha", 2, 1), cat("12", "Gamma", 3, 1)))
        // Movies 1 and 2 go in Beta, 3 in Alpha, 4 in Gamma. The added values are 300, 100, 200,
        // 400. Bravo and Delta have watched above 1, and Alpha is the only favourite.
        dao.insertMovies(listOf(
            movie(1, "Bravo", "10", "300", watched = 5),
            movie(2, "Alpha", "10", "100", fav = true),
            movie(3, "Delta", "11", "200", watched = 9),
            movie(4, "Charlie", "12", "400")
        ))
    }

    @Test
    fun categoriesStartWithThePseudoCategoriesAndFollowTheSortOrder() = runBlocking(Dispatchers.IO) {
        val dao = DataTestSupport.dao(context)
        fill(dao)

        // Type 1 with sort mode 1: the four pseudo-category ids come first in this order, then the
        // real categories by their sort value.
        val bySort = dao.getCats(1, 1)
        assertEquals(listOf("-30", "-27", "-28", "-29", "10", "11", "12"), bySort.map { it.categoryId })
        // All counts the four movies.
        assertEquals(4, bySort[0].count)          // All
        assertEquals(2, bySort[1].count)          // Continue Watching: watched > 1
        // Recently Added reports 50 even though only four movies are stored.
        assertEquals(50, bySort[2].count)         // Recently Added
        assertEquals(1, bySort[3].count)          // Favorite
        // Beta holds two movies, Alpha one and Gamma one.
        assertEquals(listOf(2, 1, 1), bySort.drop(4).map { it.count })

        // drop(4) skips the pseudo-categories. Mode 2 sorts names ascending and mode 3 descending.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), dao.getCats(1, 2).drop(4).map { it.categoryName })
        assertEquals(listOf("Gamma", "Beta", "Alpha"), dao.getCats(1, 3).drop(4).map { it.categoryName })

        // A locked category is left out of the list, and its movies out of "All"
        dao.updateCategory("Alpha", "11", 1, 1)
        assertFalse(dao.getCats(1, 1).any { it.categoryId == "11" })
        // Delta, the only movie in category 11, drops out of All. The results are sorted by id
        // because mode 0's order is not under test.
        assertEquals(listOf("Bravo", "Alpha", "Charlie"), dao.getMovies("-30", 0).sortedBy { it.streamId }.map { it.name })
    }

    @Test
    fun pseudoCategoriesAndStreamSortOrders() = runBlocking(Dispatchers.IO) {
        val dao = DataTestSupport.dao(context)
        fill(dao)

        // Mode 9 sorts by name ascending and mode 10 descending.
        assertEquals(listOf("Alpha", "Bravo", "Charlie", "Delta"), dao.getMovies("-30", 9).map { it.name })
        assertEquals(listOf("Delta", "Charlie", "Bravo", "Alpha"), dao.getMovies("-30", 10).map { it.name })
        // Mode 4 sorts by added, newest first: 400 Charlie, 300 Bravo, 200 Delta, 100 Alpha.
        assertEquals(listOf("Charlie", "Bravo", "Delta", "Alpha"), dao.getMovies("-30", 4).map { it.name })
        // Mode 8 is the reverse, oldest added first: 100, 200, 300, 400.
        assertEquals(listOf("Alpha", "Delta", "Bravo", "Charlie"), dao.getMovies("-30", 8).map { it.name })
        // The favourites pseudo-category holds only Alpha.
        assertEquals(listOf("Alpha"), dao.getMovies("-29", 9).map { it.name })
        // Continue Watching keeps the movies with watched above 1, ordered by watched from high to
        // low: Delta (9), then Bravo (5).
        assertEquals(listOf("Delta", "Bravo"), dao.getMovies("-27", 9).map { it.name })
        // Recently Added orders by added, newest first, whatever mode 9 asks for.
        assertEquals(listOf("Charlie", "Bravo", "Delta", "Alpha"), dao.getMovies("-28", 9).map { it.name })
        // A real category holds only its own movies, here sorted by name.
        assertEquals(listOf("Alpha", "Bravo"), dao.getMovies("10", 9).map { it.name })

        // The streams are inserted out of num order, so the result order comes from the query.
        dao.insertTvs(listOf(
            LiveTvStream().apply { streamId = 7; name = "Two"; num = 2; categoryId = "1" },
            LiveTvStream().apply { streamId = 8; name = "One"; num = 1; categoryId = "1" },
            LiveTvStream().apply { streamId = 9; name = "Three"; num = 3; categoryId = "1" }
        ))
        // Mode 13 sorts by num ascending and mode 14 descending.
        assertEquals(listOf(1, 2, 3), dao.getTvs("1", 13).map { it.num })
        assertEquals(listOf(3, 2, 1), dao.getTvs("1", 14).map { it.num })
    }

    @Test
    fun aVersionOneDatabaseOpensThroughItsMigration() = runBlocking(Dispatchers.IO) {
        // The playlists and epg_programs tables of version 1, with one row each
        val file = context.getDatabasePath("LocalDb.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE IF NOT EXISTS `tvs` (`num` INTEGER, `name` TEXT, `stream_type` TEXT, `stream_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_icon` TEXT, `epg_channel_id` TEXT, `added` INTEGER, `is_adult` TEXT, `category_id` TEXT, `custom_sid` TEXT, `tv_archive` INTEGER, `direct_source` TEXT, `tv_archive_duration` INTEGER, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`num` INTEGER, `name` TEXT, `stream_type` TEXT, `stream_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stream_icon` TEXT, `rating` TEXT, `rating_5based` TEXT, `added` TEXT, `is_adult` TEXT, `category_id` TEXT, `container_extension` TEXT, `custom_sid` TEXT, `direct_source` TEXT, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`num` INTEGER, `name` TEXT, `series_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cover` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `last_modified` TEXT, `rating` TEXT, `rating_5based` TEXT, `youtube_trailer` TEXT, `episode_run_time` TEXT, `category_id` TEXT, `item_url` TEXT, `favorite` INTEGER NOT NULL, `watched` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` TEXT NOT NULL, `category_name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `host` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `is_current` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `description` TEXT NOT NULL)")
            // Room's master table is created with no identity row.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSQL("INSERT INTO playlists VALUES (1, 'Home', 'viewer', 'secret1', 'http://127.0.0.1', '', 1, 1)")
            db.execSQL("INSERT INTO epg_programs VALUES (1, 5, 'Old', 10, 20, 'Old programme')")
            // Setting version 1 makes opening the file go through the migration from 1.
            db.version = 1
        }

        val dao = DataTestSupport.dao(context)
        // The current playlist row survives the migration.
        assertEquals("Home", dao.getCurrentPlaylist()?.name)
        // The old programme row under channel_id 5 is not returned afterwards.
        assertTrue(dao._getEPGPrograms(0, 5L, 10).isEmpty())
        // A new programme is inserted with the new shape: a channel hash plus the channel name
        // "news".
        dao.insertEPGPrograms(listOf(EPGProgram(0, "news".hashCode().toLong(), "news", "New", 100, 200, "")))
        // The inserted programme is found again by the channel name "news".
        assertEquals("New", dao.getEPGProgram(50, "news")?.title)
    }
}
