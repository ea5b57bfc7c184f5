package models

import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream

/**
 * What an M3U playlist refresh read, before it replaces the stored rows: the streams and the
 * categories of each kind.
 */
class RefreshBatch(val kind: Int) {
    val movies = ArrayList<MovieStream?>()
    val series = ArrayList<SeriesStream?>()
    val tvs = ArrayList<LiveTvStream?>()
    val movieCategories = ArrayList<Category?>()
    val seriesCategories = ArrayList<Category?>()
    val tvCategories = ArrayList<Category?>()
}
