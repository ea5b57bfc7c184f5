/*
 * Room data-access interface for one SQLite store of playlists, categories, movie, series and live
 * TV streams, and EPG programs. Plain query methods whose names start with an underscore fetch raw
 * rows and counts. Default methods marked @Transaction combine them into screen-ready results:
 * getCats puts four built categories (ids -30, -27, -28, -29) ahead of real ones, and getMovies,
 * getSeries and getTvs turn those ids into special queries. The *CatsWithStreams methods chain
 * both steps. The integer `type` column ties categories to a table: 1 for movies, 2 for series, 3
 * for tvs.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface DatabaseDAO {
    /**
     * REPLACE means a row that conflicts on the primary key or a unique index is deleted and the
     * new one is inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(playlist: Playlist)

    @Update
    suspend fun update(playlist: Playlist)

    /**
     * Returns the number of rows Room deleted, matched by primary key, so 0 means no such playlist
     * was stored.
     */
    @Delete
    suspend fun delete(playlist: Playlist): Int

    @Query("DELETE from categories")
    suspend fun deleteAllCategories()
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<Category?>?)
    @Update
    suspend fun update(category: Category?)
    /**
     * These three deletes and the three category queries below use the same type codes (1 movies,
     * 2 series, 3 tvs), which must match how categories are inserted.
     */
    @Query("DELETE from categories where type=1")
    suspend fun deleteMovieCats()
    @Query("DELETE from categories where type=2")
    suspend fun deleteSeriesCats()
    @Query("DELETE from categories where type=3")
    suspend fun deleteTvCats()
    /**
     * The correlated subquery counts matching rows in movies for each category and returns them as
     * `count`. Only one CASE is non-NULL for a given :sort; the others are NULL for every row and
     * so tie. Sort 1 orders by the `sort` column ascending, 2 by name A–Z, 3 by name Z–A. Any
     * other value leaves the order unspecified.
     */
    @Query("Select id, category_id,category_name,sort,type,isLocked,  (select COUNT(stream_id) from movies  where category_id=categories.category_id) AS count from categories where type=1 ORDER BY " +
            "CASE WHEN :sort = 1 THEN sort END ASC, " +
            "CASE WHEN :sort = 2 THEN category_name END ASC, " +
            " CASE WHEN :sort = 3 THEN category_name END DESC")
    suspend fun _getMovieCats(sort: Int = 1): List<Category>
    @Query("Select id, category_id,category_name,sort,type,isLocked,  (select COUNT(series_id) from series  where category_id=categories.category_id) AS count from categories where type=2 ORDER BY " +
            "CASE WHEN :sort = 1 THEN sort END ASC, " +
            "CASE WHEN :sort = 2 THEN category_name END ASC, " +
            " CASE WHEN :sort = 3 THEN category_name END DESC")
    suspend fun _getSeriesCats(sort: Int = 1): List<Category>
    @Query("Select id, category_id,category_name,sort,type,isLocked,  (select COUNT(stream_id) from tvs  where category_id=categories.category_id) AS count from categories where type=3 ORDER BY " +
            "CASE WHEN :sort = 1 THEN sort END ASC, " +
            "CASE WHEN :sort = 2 THEN category_name END ASC, " +
            " CASE WHEN :sort = 3 THEN category_name END DESC")
    suspend fun _getTvCats(sort: Int = 1): List<Category>
    /**
     * Puts All, Continue Watching, Recently Added and Favorite, in that order, ahead of the real
     * categories of the given type. It then drops every entry whose isLocked is set, including the
     * four built ones. For an unknown type only the four built entries can appear, with their
     * counts left as Category.new_ sets them.
     */
    @Transaction
    suspend fun getCats(type:Int, sort:Int): List<Category> {
        var categories: List<Category>
        val ret: MutableList<Category> = ArrayList(2)
        val all: Category = Category.new_("-30", "All", type)
        val cw: Category = Category.new_("-27", "Continue Watching", type)
        val fav: Category = Category.new_("-29", "Favorite", type)
        val ra: Category = Category.new_("-28", "Recently Added", type)
        when (type) {
            1 -> {
                categories = _getMovieCats(sort)
                all.count = _getAllMoviesCount()
                fav.count = _getFavMoviesCount()
                // The count is capped at 30 to match the LIMIT 30 getMovies uses for "-27".
                // Example: 42 rows with watched > 1 give a count of 30.
                cw.count = java.lang.Math.min(_getRecentWatchMoviesCount(), 30)
                // Fixed at 50 because getMovies returns at most 50 rows for "-28". The count is
                // never 0, so getMovieCatsWithStreams always keeps this entry.
                ra.count = 50
            }
            2 -> {
                categories = _getSeriesCats(sort)
                all.count = _getAllSeriesCount()
                fav.count = _getFavSeriesCount()
                cw.count = java.lang.Math.min(_getRecentWatchSeriesCount(), 30)
                ra.count = 50
            }
            3 -> {
                categories = _getTvCats(sort)
                all.count = _getAllTvsCount()
                fav.count = _getFavTvsCount()
                cw.count = java.lang.Math.min(_getRecentWatchTVsCount(), 30)
                ra.count = 50
            }
            else -> categories = ArrayList(0)
        }
        ret.add(all)
        ret.add(cw)
        ret.add(ra)
        ret.add(fav)
        // Built entries are added first, so they stay at the front even when sort 2 or 3 reorders
        // the real categories.
        val f: MutableList<Category> = ArrayList(0)
        f.addAll(ret.filter { category -> !category.isLocked })
        f.addAll(categories.filter { category -> !category.isLocked })
        return f
    }

    /**
     * Unlike getCats, this keeps locked categories and always uses the default category sort 1.
     * Only All and Favorite get counts here.
     */
    @Transaction
    suspend fun getCatsParental(type:Int): List<Category> {
        var categories: List<Category>
        val ret: MutableList<Category> = ArrayList(2)
        val all: Category = Category.new_("-30", "All", type)
        val cw: Category = Category.new_("-27", "Continue Watching", type)
        val ra: Category = Category.new_("-28", "Recently Added", type)
        val fav: Category = Category.new_("-29", "Favorite", type)
        when (type) {
            1 -> {
                categories = _getMovieCats()
                all.count = _getAllMoviesCount()
                fav.count = _getFavMoviesCount()
            }
            2 -> {
                categories = _getSeriesCats()
                all.count = _getAllSeriesCount()
                fav.count = _getFavSeriesCount()
            }
            3 -> {
                categories = _getTvCats()
                all.count = _getAllTvsCount()
                fav.count = _getFavTvsCount()
            }
            else -> categories = ArrayList(0)
        }
        ret.add(all)
        ret.add(cw)
        ret.add(ra)
        ret.add(fav)
        ret.addAll(categories)
        return ret
    }

    /**
     * The LIMIT is bound as a string. "-1" means no limit in SQLite. Sort codes: 4 or 7 give
     * newest `added` first, 10 name Z–A, 9 name A–Z, 8 oldest `added` first. Any other code leaves
     * the order unspecified, because both CASE expressions are NULL for every row.
     */
    @Query("SELECT * FROM movies where category_id=:catId ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 4 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "   END ASC LIMIT :limit;")
    suspend fun _getMovies(catId: String, sort: Int, limit: String = "-1"): List<MovieStream>
    /**
     * The join keeps only movies whose category is a movie category (type 1) that is not locked.
     * Movies in locked or missing categories are left out. Sort and limit rules are the same as
     * _getMovies.
     */
    @Query("SELECT * FROM movies JOIN categories ON movies.category_id = categories.category_id WHERE categories.isLocked = 0 AND categories.type = 1 ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 4 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "   END ASC LIMIT :limit;")
    suspend fun _getAllMovies(sort: Int, limit: String = "-1"): List<MovieStream>
    /**
     * Favorites are always newest `added` first, whatever sort the caller passed.
     */
    @Query("SELECT * FROM movies where favorite=1 ORDER BY added DESC")
    suspend fun _getFavMovies(): List<MovieStream>
    @Query("SELECT * FROM movies where watched > 0 ORDER BY watched DESC LIMIT :limit")
    suspend fun _getRecentWatchMovies(limit: String): List<MovieStream>
    @Query("select COUNT(stream_id) from movies")
    suspend fun _getAllMoviesCount(): Int
    @Query("select COUNT(stream_id) from movies where favorite=1")
    suspend fun _getFavMoviesCount(): Int
    /**
     * Uses watched > 1, while _getRecentWatchMovies selects watched > 0, so the count and the list
     * are built from different conditions.
     */
    @Query("select COUNT(stream_id) from movies where watched > 1")
    suspend fun _getRecentWatchMoviesCount(): Int
    /**
     * is_adult IS NULL is tested separately because `!= '1'` yields NULL for a NULL value, which
     * would otherwise drop those rows.
     */
    @Query("SELECT * FROM movies WHERE (is_adult != '1' OR is_adult IS NULL) ORDER BY added DESC LIMIT :limit;")
    suspend fun getRecentMovies(limit: String): List<MovieStream>

    /**
     * Routes the built category ids to their special queries. "-30" means all unlocked, "-27" the
     * 30 most recently watched, "-28" the 50 newest non-adult, "-29" favorites. Any other id is a
     * real category. When is15 is set, a real category is capped at 15 rows and "-30" at 50.
     */
    @Transaction
    suspend fun getMovies(catId: String, sort: Int, is15: Boolean = false): List<MovieStream> {
        // This query runs for every catId, including the built ones whose result is then replaced
        // by the when branch.
        val movies = _getMovies(catId, sort, if (is15) "15" else "-1")
        return when (catId) {
            "-30" -> _getAllMovies(sort, if (is15) "50" else "-1")
            "-27" -> _getRecentWatchMovies("30")
            "-28" -> getRecentMovies("50")
            "-29" -> _getFavMovies()
            else -> movies
        }
    }
    /**
     * Returns only movies carrying user state (favorite or any watched value). updateMovie can
     * write that state back to rows matched by name and category_id rather than by primary key.
     */
    @Query("Select * from movies where favorite = 1 OR watched > 0")
    suspend fun getModifiedMovies(): List<MovieStream>
    /**
     * Not suspend, so it runs on the calling thread and sets watched to the same value on every
     * movie row.
     */
    @Query("UPDATE movies set watched = :watched")
    fun clearWatchHistoryMovies(watched: Int)
    /**
     * Matches on name and category_id. Several rows with the same name in one category all get
     * updated, and a name change means no row matches.
     */
    @Query("UPDATE movies set favorite = :favorite, watched = :watched where name=:name AND category_id=:category_id")
    fun updateMovie(name: String, category_id: String, favorite: Int, watched: Int)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovies(movies: List<MovieStream?>?)
    @Update
    suspend fun update(movie: MovieStream?)
    @Query("DELETE from movies")
    suspend fun deleteMovies()

    /**
     * Same layout as _getMovies but ordered by last_modified. 5 or 11 give newest first, 12 oldest
     * first, 10 name Z–A, 9 name A–Z. Any other code leaves the order unspecified.
     */
    @Query("SELECT * FROM series where category_id=:catId ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 5 THEN last_modified " +
            "       WHEN :sort = 11 THEN last_modified " +
            "       WHEN :sort = 10 THEN name " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 12 THEN last_modified " +
            "   END ASC LIMIT :limit;")
    suspend fun _getSeries(catId: String, sort: Int, limit: String = "-1"): List<SeriesStream>
    /**
     * Keeps only series in unlocked series categories (type 2), with the same sort codes and limit
     * handling as _getSeries.
     */
    @Query("SELECT * FROM series  JOIN categories ON series.category_id = categories.category_id WHERE categories.isLocked = 0 AND categories.type = 2 ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 5 THEN last_modified " +
            "       WHEN :sort = 11 THEN last_modified " +
            "       WHEN :sort = 10 THEN name " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 12 THEN last_modified " +
            "   END ASC LIMIT :limit;")
    suspend fun _getAllSeries(sort: Int, limit: String = "-1"): List<SeriesStream>
    @Query("SELECT * FROM series where favorite=1 ORDER BY last_modified DESC")
    suspend fun _getFavSeries(): List<SeriesStream>
    @Query("SELECT * FROM series where watched > 0 ORDER BY watched DESC LIMIT :limit")
    suspend fun _getRecentWatchSeries(limit: String): List<SeriesStream>
    @Query("select COUNT(series_id) from series")
    suspend fun _getAllSeriesCount(): Int
    @Query("select COUNT(series_id) from series where favorite=1")
    suspend fun _getFavSeriesCount(): Int
    @Query("select COUNT(series_id) from series where watched > 1")
    suspend fun _getRecentWatchSeriesCount(): Int
    /**
     * Unlike getRecentMovies, there is no adult filter here. The newest last_modified comes first.
     */
    @Query("SELECT * FROM series  ORDER BY last_modified DESC limit :limit")
    suspend fun getRecentSeries(limit: String): List<SeriesStream>

    /**
     * Same routing as getMovies. "-30" is all unlocked series, "-27" the 30 last watched, "-28"
     * the 50 most recently modified, "-29" favorites. Real categories are capped at 15 when is15
     * is set.
     */
    @Transaction
    suspend fun getSeries(catId: String, sort: Int, is15: Boolean = false): List<SeriesStream> {
        val series = _getSeries(catId, sort, if (is15) "15" else "-1")
        return when (catId) {
            "-30" -> _getAllSeries(sort, if (is15) "50" else "-1")
            "-27" -> _getRecentWatchSeries("30")
            "-28" -> getRecentSeries("50")
            "-29" -> _getFavSeries()
            else -> series
        }
    }
    @Query("Select * from series where favorite = 1 OR watched > 0")
    suspend fun getModifiedSeries(): List<SeriesStream>
    @Query("UPDATE series set watched = :watched")
    fun clearWatchHistorySeries(watched: Int)
    @Query("UPDATE series set favorite = :favorite, watched = :watched where name=:name AND category_id=:category_id")
    fun updateSeries(name: String, category_id: String, favorite: Int, watched: Int)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeries(series: List<SeriesStream?>?)
    @Update
    suspend fun update(series: SeriesStream?)
    @Query("DELETE from series")
    suspend fun deleteSeries()

    /**
     * TV sort codes: 6 or 7 give newest `added` first, 8 oldest first, 10 name Z–A, 9 name A–Z, 14
     * `num` descending, 13 `num` ascending. Any other code leaves the order unspecified.
     */
    @Query("SELECT * FROM tvs where category_id=:catId ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 6 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "       WHEN :sort = 14 THEN num " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "       WHEN :sort = 13 THEN num " +
            "   END ASC LIMIT :limit;")
    suspend fun _getTvs(catId: String, sort: Int, limit: String = "-1"): List<LiveTvStream>
    /**
     * The paged variant binds integers. Limit -1 with offset 0 returns every row. Example: limit
     * 20, offset 40 returns rows 41–60 of the chosen order.
     */
    @Query("SELECT * FROM tvs where category_id=:catId ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 6 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "       WHEN :sort = 14 THEN num " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "       WHEN :sort = 13 THEN num " +
            "   END ASC LIMIT :limit OFFSET :offset;")
    suspend fun _getTvsPaginated(catId: String, sort: Int, limit: Int = -1, offset: Int = 0): List<LiveTvStream>
    @Query("SELECT * FROM tvs JOIN categories ON tvs.category_id = categories.category_id WHERE categories.isLocked = 0 AND categories.type = 3  ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 6 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "       WHEN :sort = 14 THEN num " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "       WHEN :sort = 13 THEN num " +
            "   END ASC LIMIT :limit;")
    suspend fun _getAllTvs(sort: Int, limit: String = "-1"): List<LiveTvStream>
    /**
     * The join keeps only channels in unlocked type-3 categories, then pages with the same sort
     * codes as _getTvs.
     */
    @Query("SELECT * FROM tvs JOIN categories ON tvs.category_id = categories.category_id WHERE categories.isLocked = 0 AND categories.type = 3  ORDER BY " +
            "   CASE " +
            "       WHEN :sort = 6 THEN added " +
            "       WHEN :sort = 7 THEN added " +
            "       WHEN :sort = 10 THEN name " +
            "       WHEN :sort = 14 THEN num " +
            "   END DESC, " +
            "   CASE " +
            "       WHEN :sort = 9 THEN name " +
            "       WHEN :sort = 8 THEN added " +
            "       WHEN :sort = 13 THEN num " +
            "   END ASC LIMIT :limit OFFSET :offset;")
    suspend fun _getAllTvsPaginated(sort: Int, limit: Int, offset: Int): List<LiveTvStream>
    /**
     * Has no ORDER BY, so favorite channels come back in whatever order SQLite scans them.
     */
    @Query("SELECT * FROM tvs where favorite=1")
    suspend fun _getFavTvs(): List<LiveTvStream>
    @Query("SELECT * FROM tvs where favorite=1 LIMIT :limit OFFSET :offset")
    suspend fun _getFavTvsPaginated(limit: Int, offset: Int): List<LiveTvStream>
    @Query("SELECT * FROM tvs where watched > 0 ORDER BY watched DESC LIMIT :limit")
    suspend fun _getRecentWatchTVs(limit: String): List<LiveTvStream>
    @Query("SELECT * FROM tvs where watched > 0 ORDER BY watched DESC LIMIT :limit  OFFSET :offset")
    suspend fun _getRecentWatchTVsPaginated(limit: Int, offset: Int): List<LiveTvStream>
    @Query("select COUNT(stream_id) from tvs")
    suspend fun _getAllTvsCount(): Int
    @Query("select COUNT(stream_id) from tvs where favorite=1")
    suspend fun _getFavTvsCount(): Int
    @Query("select COUNT(stream_id) from tvs where watched > 1")
    suspend fun _getRecentWatchTVsCount(): Int
    /**
     * Mirrors getMovies, but a real category is capped at 30 rows rather than 15 when is15 is set.
     * "-28" returns the 50 newest channels with a non-null `added`.
     */
    @Transaction
    suspend fun getTvs(catId: String, sort: Int, is15: Boolean = false): List<LiveTvStream> {
        // Runs for every catId, including the built ids whose result is then discarded by the when
        // below.
        val tvs = _getTvs(catId, sort, if (is15) "30" else "-1")
        return when (catId) {
            "-30" -> _getAllTvs(sort, if (is15) "50" else "-1")
            "-29" -> _getFavTvs()
            "-27" -> _getRecentWatchTVs("30")
            "-28" -> getRecentTVs("50")
            else -> tvs
        }
    }
    @Transaction
    suspend fun getTvsPaginated(catId: String, sort: Int, limit: Int = -1, offset: Int = 0): List<LiveTvStream> {
        val tvs = _getTvsPaginated(catId, sort, limit, offset)
        // Only the real-category, "-30" and "-29" branches honour limit and offset. "-27" always
        // returns the first 30 and "-28" the first 50, so asking for a later page of them repeats
        // page one.
        return when (catId) {
            "-30" -> _getAllTvsPaginated(sort, limit, offset)
            "-29" -> _getFavTvsPaginated(limit, offset)
            "-27" -> _getRecentWatchTVsPaginated(30, 0)
            "-28" -> getRecentTVsPaginated(50, 0)
            else -> tvs
        }
    }
    /**
     * Channels without an `added` value are excluded, so fewer than `limit` rows can come back.
     */
    @Query("SELECT * FROM tvs WHERE added IS NOT NULL ORDER BY added DESC limit :limit")
    suspend fun getRecentTVs(limit: String): List<LiveTvStream>
    @Query("SELECT * FROM tvs WHERE added IS NOT NULL ORDER BY added DESC limit :limit OFFSET :offset")
    suspend fun getRecentTVsPaginated(limit: Int, offset: Int): List<LiveTvStream>
    @Query("Select * from tvs where favorite = 1 OR watched > 0")
    suspend fun getModifiedTVs(): List<LiveTvStream>
    @Query("UPDATE tvs set watched = :watched")
    fun clearWatchHistoryTVs(watched: Int)
    @Query("UPDATE tvs set favorite = :favorite, watched = :watched where name=:name AND category_id=:category_id")
    fun updateTvs(name: String, category_id: String, favorite: Int, watched: Int)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTvs(tvs: List<LiveTvStream?>?)
    @Update
    suspend fun update(tv: LiveTvStream?)
    @Query("DELETE from tvs")
    suspend fun deleteTvs()
    /**
     * Locks or unlocks a category only when name, id and type all match. A renamed category leaves
     * no row changed.
     */
    @Query("UPDATE categories set isLocked = :isLocked where category_name=:categoryName AND category_id=:categoryId AND type =:type")
    fun updateCategory(categoryName: String, categoryId: String, isLocked: Int, type: Int)
    /**
     * Returns only locked categories, which are the category rows whose state differs from the
     * default.
     */
    @Query("Select * from categories where isLocked = 1")
    suspend fun getModifiedCategories(): List<Category>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEPGPrograms(epgPrograms: List<EPGProgram>?)

    @Query("DELETE from epg_programs")
    suspend fun deleteEPGPrograms()

    /**
     * Selects programs that have not yet ended at nowTime for one channel, earliest start first,
     * capped at limit. channel_id is stored as a numeric hash, not the channel string.
     */
    @Query("Select * from epg_programs where (stop > :nowTime) AND channel_id = :channelIdHash order by start asc  limit :limit")
    suspend fun _getEPGPrograms(nowTime: Long, channelIdHash: Long, limit: Int): List<EPGProgram>

    /**
     * Returns the earliest-starting program still running or upcoming, or null when none is
     * stored.
     */
    @Transaction
    suspend fun getEPGProgram(nowTime: Long, channelId: String?): EPGProgram? {
        // The string id is turned into its String.hashCode() widened to Long to match channel_id.
        // A null id becomes 0L.
        val programs = _getEPGPrograms(nowTime, channelId?.hashCode()?.toLong() ?: 0L, 1)
        if (!programs.isEmpty()) return programs.first()
        return null
    }

    /**
     * Fetches up to `limit` unfinished programs and removes overlapping ones, so the result can be
     * shorter than limit.
     */
    @Transaction
    suspend fun getEPGPrograms(nowTime: Long, channelId: String?, limit: Int): List<EPGProgram> {
        val programs = _getEPGPrograms(nowTime, channelId?.hashCode()?.toLong() ?: 0L, limit)
        val finalList = mutableListOf<EPGProgram>()
        var prev: EPGProgram? = null
        // Drops a program that starts well before the preceding one has ended
        programs.forEach {
            val last = prev
            // A program is kept when the previous one stops less than 60 units after the program's
            // start. Example: previous stop 1000, start 950: 1000 < 1010, so it is kept. Start
            // 900: 1000 < 960 fails, so it is dropped.
            if (last == null || last.stop < it.start + 60)
                finalList.add(it)
            // prev moves on even when a program was dropped, so each program is compared with the
            // one fetched just before it, not with the last one kept.
            prev = it
        }
        return finalList
    }

    @Query("UPDATE playlists set is_current = 0 where is_current = 1")
    suspend fun _logoutAllPlaylists()

    /**
     * Both steps run inside one transaction. Content tables are emptied first and then every
     * playlist loses its current flag. EPG programs and playlists themselves are kept.
     */
    @Transaction
    suspend fun logoutAllPlaylists() {
        // Clears categories, movies, series and tvs in one transaction, leaving epg_programs and
        // playlists as they are.
        nukeDb()
        _logoutAllPlaylists()
    }

    @Transaction
    suspend fun nukeDb() {
        deleteAllCategories()
        deleteMovies()
        deleteSeries()
        deleteTvs()
    }

    /**
     * Builds one row per visible movie category, built ones included, in getCats order. Each row
     * pairs the category with a capped stream list. A category is kept only when its count is
     * above 0, so Recently Added (fixed at 50) always appears and empty real categories are
     * dropped.
     */
    @Transaction
    suspend fun getMovieCatsWithStreams(catsSort: Int, streamSort: Int): List<Pair<Category, List<MovieStream>>> {
        val ret: MutableList<Pair<Category, List<MovieStream>>> = ArrayList()
        // getCats has already removed locked categories, so locked ones never reach the stream
        // queries.
        val cats = getCats(1, catsSort)
        cats.forEach {
            val s = Pair(
                it,
                getMovies(it.categoryId, streamSort, true)
            )
            // The stream list has already been fetched for every category. This check only decides
            // whether the pair is kept.
            if (it.count > 0)
                ret.add(s)

        }
        return ret
    }

    /**
     * Same assembly for live TV, with lists capped at 30 per real category and 50 for "-30"
     * through getTvs.
     */
    @Transaction
    suspend fun getTvCatsWithStreams(catsSort: Int, streamSort: Int): List<Pair<Category, List<LiveTvStream>>> {
        val ret: MutableList<Pair<Category, List<LiveTvStream>>> = ArrayList()
        val cats = getCats(3, catsSort)
        cats.forEach {
            val s = Pair(
                it,
                getTvs(it.categoryId, streamSort, true)
            )
            if (it.count > 0)
                ret.add(s)
        }
        return ret

    }

    /**
     * Same assembly for series, with lists capped at 15 per real category and 50 for "-30" through
     * getSeries.
     */
    @Transaction
    suspend fun getSeriesCatsWithStreams(catsSort: Int, streamSort: Int): List<Pair<Category, List<SeriesStream>>> {
        val ret: MutableList<Pair<Category, List<SeriesStream>>> = ArrayList()
        val cats = getCats(2, catsSort)
        cats.forEach {
            val s = Pair(
                it,
                getSeries(it.categoryId, streamSort, true)
            )
            if (it.count > 0)
                ret.add(s)
        }
        return ret
    }

    /**
     * Not suspend, so the query blocks the calling thread. Room returns the first matching row
     * when more than one playlist is flagged current.
     */
    @Query("SELECT * FROM playlists where is_current = 1 ")
    fun getCurrentPlaylist(): Playlist?

    @Query("SELECT * FROM playlists")
    suspend fun getPlaylists(): List<Playlist>

    @Query("SELECT * FROM playlists where id=:id limit 1")
    suspend fun getPlaylist(id: Int): Playlist?

    @Query("SELECT * FROM tvs where category_id=:catId AND tv_archive=1")
    suspend fun getCatchupTvs(catId: String): List<LiveTvStream>

    /**
     * SkipQueryVerification stops Room from checking this SQL against the schema when the code is
     * compiled, so a column mismatch with Category shows up only when the query runs. The query
     * groups archive-enabled channels by category_id, looks up each name with a subquery, and
     * counts channels per group.
     */
    @SkipQueryVerification
    @Query("Select (select category_name FROM categories where category_id=tvs.category_id) as category_name, category_id,epg_channel_id,COUNT(category_id) as count from tvs WHERE tv_archive !=0 GROUP BY category_id")
    suspend fun getCatchupCats(): List<Category>

    /**
     * Each playlist is matched by its primary key. Rows that are not already stored are left
     * unchanged rather than inserted.
     */
    @Update
    suspend fun updatePlaylists(playlists: MutableList<Playlist>?)
}
