/*
 * Reads movie categories, movies and the current playlist from LocalDb.db with raw SQL. onCreate
 * and onUpgrade are empty, so this helper creates and migrates no tables and only queries existing
 * ones.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import helpers.orderByClause
import kotlin.Pair as IntentExtra

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private const val DATABASE_NAME = "LocalDb.db"
        private const val DATABASE_VERSION = 2
    }

    override fun onCreate(db: SQLiteDatabase) { }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) { }

    /**
     * Type is spliced in as an integer, and the subquery counts the movies rows matching each
     * category_id. A category with no movies still appears, with count 0.
     */
    fun catsQuery(type: Int, sort: Int): String {
        return "Select id, category_id,category_name,sort,type,isLocked, " +
                "(select COUNT(stream_id) from movies  where category_id=categories.category_id) AS count " +
                "from categories where type=$type ORDER BY ${orderByClause(sort)}"
    }

    // Pairs every movie category that has movies with up to 30 of its movies.
    suspend fun getMovieStreamsWithCats(sortCat: Int, sort: Int):
                                    ArrayList<IntentExtra<Category, List<MovieStream>>>{
        val db = this.readableDatabase
        val list = ArrayList<IntentExtra<Category, List<MovieStream>>>()

        val cursorCategory: Cursor = db.rawQuery(catsQuery(1, sortCat), null)

        for (movieCategory in Category.fromCursor(cursorCategory)){
            // A moviesQuery capped at 30 rows runs for every category, including ones the count
            // check below then drops.
            val cursorStream: Cursor = db.rawQuery(moviesQuery(movieCategory.categoryId, sort, "30", ), null)
            val movieStream = MovieStream.fromCursor(cursorStream)

            if (movieCategory.count > 0) {
                list.add(IntentExtra(movieCategory, movieStream))
            }
        }
        return list
    }

    /**
     * catId is quoted by sqlEscapeString, but limit goes in raw. The default "-1" means no row cap
     * in SQLite, so moviesQuery("7", s) returns every movie in category 7.
     */
    fun moviesQuery(catId: String, sort: Int, limit: String = "-1",): String{
        return "SELECT * FROM movies where category_id=${DatabaseUtils.sqlEscapeString(catId)} ORDER BY ${orderByClause(sort)} LIMIT $limit;"
    }

    fun retrieveCurrentPlaylist(): Playlist? {
        val db = this.readableDatabase
        // Columns are read by position 0 to 7, so the playlists table must hold id, name, url,
        // username, password, type, the encryption flag and the EPG flag in that order. If no row
        // has is_current = 1, the result is null.
        val cursor: Cursor = db.rawQuery("SELECT * FROM playlists where is_current = 1 limit 1", null)

        return cursor.use { if (cursor.moveToFirst()) {
            try {
                val id = cursor.getInt(0)
                val name = cursor.getString(1)
                val url = cursor.getString(2)
                val username = cursor.getString(3)
                val password = cursor.getString(4)
                val type = cursor.getString(5)
                val isEncrypted = cursor.getInt(6)
                val epgEnabled = cursor.getInt(7)
                Playlist(id, name!!, url!!, username!!, password!!, type!!, isEncrypted, epgEnabled == 1)
            } catch (e: Throwable) {
                e.message
                null
            }
        } else {
            null
        } }
    }
}
