/*
 * A Room entity for the "movies" table that is also the Gson model for a movie stream. fromCursor
 * turns query rows into objects and closes the cursor. toBundle and fromBundle carry one object as
 * JSON under the "data" key. toMediaInfo builds Cast media info whose play URL comes from the
 * given playlist, using streamId and containerExtension.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
@Entity(tableName = "movies")
class MovieStream {

    @SerializedName("num")
    var num: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("stream_type")
    @ColumnInfo(name = "stream_type")
    var streamType: String? = null

    @SerializedName("stream_id")
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "stream_id")
    var streamId: Int = -1

    @SerializedName("stream_icon")
    @ColumnInfo(name = "stream_icon")
    var streamIcon: String? = null

    @Ignore
    var backdropPath: String? = null

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("rating_5based")
    @ColumnInfo(name = "rating_5based")
    var rating5based: String? = null

    @SerializedName("added")
    var added: String? = null

    @SerializedName("is_adult")
    @ColumnInfo(name = "is_adult")
    var adult: String? = null

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    var categoryId: String? = null

    @SerializedName("container_extension")
    @ColumnInfo(name = "container_extension")
    var containerExtension: String? = null

    @SerializedName("custom_sid")
    @ColumnInfo(name = "custom_sid")
    var customSid: String? = null

    @SerializedName("direct_source")
    @ColumnInfo(name = "direct_source")
    var directSource: String? = null

    @SerializedName("item_url")
    @ColumnInfo(name = "item_url")
    var itemUrl: String? = null

    /**
     * Stored as an integer column, and fromCursor reads any nonzero value as true.
     */
    @SerializedName("favorite")
    var favorite: Boolean = false

    @SerializedName("watched")
    var watched: Int = 0

    /**
     * Packs this movie as JSON into a Bundle under the "data" key.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        val gson = Gson()
        // Gson writes every non-transient field, so fromBundle can rebuild the object from this
        // string.
        val jsonItem = gson.toJson(this)
        bundle.putString("data", jsonItem)
        return bundle
    }

    /**
     * Builds a MediaInfo object describing this movie for Cast framework usage,
     * using the playlist to produce the play URL.
     */
    fun toMediaInfo(playlist: Playlist): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, name ?: "")

        // A null or unparsable icon makes building the image throw. The throwable is swallowed, so
        // the media info is still built, without an image.
        try {
            movieMetadata.addImage(
                WebImage(Uri.parse(streamIcon))
            )
        } catch (ignore: Throwable) {}

        return MediaInfo.Builder(playlist.getMoviePlayUrl(streamId, containerExtension))
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(movieMetadata)
            .build()
    }

    companion object {
        /**
         * Transforms a Cursor into a list of movie objects and closes it.
         */
        fun fromCursor(cursor: Cursor): List<MovieStream> {
            val ret: MutableList<MovieStream> = ArrayList()
            // An empty cursor skips the loop and gives an empty list. Otherwise each row becomes
            // one object, in row order.
            if (cursor.moveToFirst()) {
                do {
                    val item = MovieStream()
                    // getColumnIndexOrThrow throws IllegalArgumentException for a column the query
                    // did not select, so the query must include every column named here.
                    item.num = cursor.getInt(cursor.getColumnIndexOrThrow("num"))
                    item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    item.streamType = cursor.getString(cursor.getColumnIndexOrThrow("stream_type"))
                    item.streamId = cursor.getInt(cursor.getColumnIndexOrThrow("stream_id"))
                    item.streamIcon = cursor.getString(cursor.getColumnIndexOrThrow("stream_icon"))
                    item.rating = cursor.getString(cursor.getColumnIndexOrThrow("rating"))
                    item.rating5based = cursor.getString(cursor.getColumnIndexOrThrow("rating_5based"))
                    item.added = cursor.getString(cursor.getColumnIndexOrThrow("added"))
                    item.adult = cursor.getString(cursor.getColumnIndexOrThrow("is_adult"))
                    item.categoryId = cursor.getString(cursor.getColumnIndexOrThrow("category_id"))
                    item.containerExtension = cursor.getString(cursor.getColumnIndexOrThrow("container_extension"))
                    item.customSid = cursor.getString(cursor.getColumnIndexOrThrow("custom_sid"))
                    item.directSource = cursor.getString(cursor.getColumnIndexOrThrow("direct_source"))
                    item.itemUrl = cursor.getString(cursor.getColumnIndexOrThrow("item_url"))
                    item.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite")) != 0
                    item.watched = cursor.getInt(cursor.getColumnIndexOrThrow("watched"))
                    ret.add(item)
                } while (cursor.moveToNext())
            }
            // The cursor is closed here, so callers must not read from it after this call.
            cursor.close()
            return ret
        }

        fun fromBundle(bundle: Bundle?): MovieStream? {
            // A null bundle, or one without "data", gives null. Otherwise the JSON written by
            // toBundle is parsed back.
            if (bundle != null && bundle.containsKey("data")) {
                val jsonItem = bundle.getString("data")
                val gson = Gson()
                return gson.fromJson(jsonItem, MovieStream::class.java)
            }
            return null
        }
    }


}
