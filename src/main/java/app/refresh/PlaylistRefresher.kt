package app.refresh

import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import models.RefreshBatch
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Reads a local M3U file, sorts its entries into movies, series and live TV by URL path, and
 * replaces the stored streams and categories with the result.
 */
class PlaylistRefresher(private val service: MyRefreshService) {

    suspend fun refresh() {
        // Read the M3U locally
        val m3uPath = File(service.getExternalFilesDir(null), "playlist.m3u")
        // A missing file returns before any database write, so stored data is untouched and the
        // finished callback is not called.
        if (!m3uPath.exists()) {
            return
        }

        val urlRegex = Regex("(http://|https://)")
        val stream = FileInputStream(m3uPath)
        val newBatch = RefreshBatch(1)
        // Linked sets keep categories in first-seen order and drop repeats that Category equality
        // treats as equal.
        val movieCategorySet = LinkedHashSet<Category>()
        val seriesCategorySet = LinkedHashSet<Category>()
        val tvCategorySet = LinkedHashSet<Category>()
        val content = StringBuilder()

        // Lines are joined without separators
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(stream))
            while (true) {
                // readLine strips line terminators, so an entry's attribute line and its URL line
                // end up adjacent in one string.
                val line = reader.readLine() ?: break
                content.append(line)
            }
            reader.close()
        } catch (e: Throwable) {
            // Keep whatever was read so far
        } finally {
            reader?.close()
        }

        run parse@{
            val entries = try {
                // Each piece after the first is one entry: its attribute text, a comma, the
                // display name and the URL, running up to the next #EXTINF.
                content.split(Regex("#EXTINF"))
            } catch (e: Exception) {
                // Leaves only the parse block, so the database replacement below still runs with
                // the empty batch.
                return@parse
            }

            for (i in entries.indices) {
                val entry = entries[i]
                // The piece before the first #EXTINF holds the file header rather than a stream.
                if (entry.contains("#EXTM3U")) {
                    if (entry.contains("#PLAYLIST")) {
                        // Offset 7 skips the length of #EXTM3U, and 9 skips the length of
                        // #PLAYLIST.
                        val header = entry.substring(7, entry.indexOf("#PLAYLIST"))
                        val playlistName = entry.substring(entry.indexOf("#PLAYLIST") + 9).replace(":", "")
                    }
                } else {
                    // parts[0] holds the attributes before the first comma, and parts[1] holds the
                    // text after it, where the URL is looked for.
                    val parts = entry.split(Regex(",")).toTypedArray()

                    val logo: String? = if (parts[0].contains("tvg-logo")) {
                        try {
                            // Offset 8 is the length of tvg-logo. For tvg-logo="a.png"
                            // group-title=..., removing =" leaves a.png" group-title..., and
                            // cutting at the next quote gives a.png. A missing closing quote makes
                            // substring throw, which yields an empty logo.
                            val afterKey = parts[0].substring(parts[0].indexOf("tvg-logo") + 8).replace("=\"", "")
                            afterKey.substring(0, afterKey.indexOf("\"")).replace("\n", "")
                        } catch (e: Throwable) {
                            ""
                        }
                    } else {
                        ""
                    }

                    var category: String? = if (parts[0].contains("group-title")) {
                        // Takes everything after group-title up to the end of the attribute text
                        // and strips every = and quote character, so group-title="News" becomes
                        // News.
                        parts[0].substring(parts[0].indexOf("group-title") + 11).replace("=", "").replace("\"", "").replace("\n", "")
                    } else {
                        null
                    }
                    if (parts[0].contains("group-title")) {
                        category = parts[0].substring(parts[0].indexOf("group-title") + 11).replace("=", "").replace("\"", "").replace("\n", "")
                    }

                    // A missing tvg-name gives a null title, while an unterminated value falls
                    // back to No Name.
                    val title: String? = if (parts[0].contains("tvg-name")) {
                        try {
                            val afterKey = parts[0].substring(parts[0].indexOf("tvg-name") + 8).replace("=\"", "")
                            afterKey.substring(0, afterKey.indexOf("\""))
                        } catch (e: Throwable) {
                            "No Name"
                        }
                    } else {
                        null
                    }

                    // extract URL from second part
                    val url = try {
                        val match = urlRegex.find(parts[1]) ?: throw Exception("No URL found")
                        parts[1].substring(match.range.first).replace("\n", "")
                    } catch (e: Throwable) {
                        continue
                    }

                    // Classification is by URL path: /movie/ goes to movies with category kind 1,
                    // /series/ goes to series with kind 2, and anything else goes to live TV with
                    // kind 3.
                    if (url.contains("/movie/")) {
                        if (category != null) {
                            movieCategorySet.add(Category.fromGroupTitle(1, category))
                        }
                        newBatch.movies.add(MovieStream().apply {
                            // Every parsed stream is given id 0.
                            streamId = 0
                            name = title
                            itemUrl = url.trim()
                            categoryId = category?.trim()
                            streamIcon = logo?.trim()
                        })
                    } else if (url.contains("/series/")) {
                        if (category != null) {
                            seriesCategorySet.add(Category.fromGroupTitle(2, category))
                        }
                        newBatch.series.add(SeriesStream().apply {
                            seriesId = 0
                            name = title
                            itemUrl = url.trim()
                            categoryId = category?.trim()
                            cover = logo?.trim()
                        })
                    } else {
                        if (category != null) {
                            tvCategorySet.add(Category.fromGroupTitle(3, category))
                        }
                        newBatch.tvs.add(LiveTvStream().apply {
                            streamId = 0
                            name = title
                            itemUrl = url.trim()
                            categoryId = category?.trim()
                            streamIcon = logo?.trim()
                        })
                    }
                }
            }

            // Categories are copied into the batch only after the loop, once every entry has been
            // seen.
            newBatch.movieCategories.addAll(movieCategorySet.toList())
            newBatch.seriesCategories.addAll(seriesCategorySet.toList())
            newBatch.tvCategories.addAll(tvCategorySet.toList())
        }

        // Replace stored categories and streams
        LocalDb.dao(service).deleteMovieCats()
        // For each kind, old categories and streams are deleted before the new ones are inserted,
        // so the stored data reflects only this file.
        LocalDb.dao(service).deleteMovies()
        LocalDb.dao(service).insertCategories(newBatch.movieCategories)
        LocalDb.dao(service).insertMovies(newBatch.movies)

        LocalDb.dao(service).deleteSeriesCats()
        LocalDb.dao(service).deleteSeries()
        LocalDb.dao(service).insertCategories(newBatch.seriesCategories)
        LocalDb.dao(service).insertSeries(newBatch.series)

        LocalDb.dao(service).deleteTvCats()
        LocalDb.dao(service).deleteTvs()
        LocalDb.dao(service).insertCategories(newBatch.tvCategories)
        LocalDb.dao(service).insertTvs(newBatch.tvs)

        // Post-processing
        MyModificationsHelper.restoreModifsFromPrefs(service)

        // Called only after all three kinds are written and the saved modifications are restored.
        service.onRefreshFinished()
    }
}
