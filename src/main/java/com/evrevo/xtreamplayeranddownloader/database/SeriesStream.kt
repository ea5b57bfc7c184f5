/*
 * Describes one series both as a row of the Room table "series" and as a JSON object that Gson
 * reads and writes through the @SerializedName keys. toBundle and fromBundle carry a whole
 * instance between Android components by storing its JSON string in a Bundle under the key "data",
 * so both methods must keep that key.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Entity(tableName = "series")
@Keep
class SeriesStream {
    @PrimaryKey(autoGenerate = true)
    @SerializedName("series_id")
    @ColumnInfo(name = "series_id")
    var seriesId = -1

    @SerializedName("name")
    var name: String? = null

    @SerializedName("cover")
    var cover: String? = null

    @SerializedName("plot")
    var plot: String? = null

    @SerializedName("cast")
    var cast: String? = null

    @SerializedName("director")
    var director: String? = null

    @SerializedName("genre")
    var genre: String? = null

    @SerializedName("releaseDate")
    var releaseDate: String? = null

    @SerializedName("last_modified")
    @ColumnInfo(name = "last_modified")
    var lastModified: String? = null

    @SerializedName("rating")
    var rating: String? = null

    @SerializedName("rating_5based")
    @ColumnInfo(name = "rating_5based")
    var rating5based: String? = null

    @SerializedName("episode_run_time")
    @ColumnInfo(name = "episode_run_time")
    var episodeRunTime: String? = null

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    var categoryId: String? = null

    @SerializedName("favorite")
    var favorite = false

    @SerializedName("watched")
    var watched = 0

    @SerializedName("num")
    var num: Int? = null

    @Ignore
    var backdropPath: String? = null

    @SerializedName("youtube_trailer")
    @ColumnInfo(name = "youtube_trailer")
    var youtubeTrailer: String? = null

    @SerializedName("item_url")
    @ColumnInfo(name = "item_url")
    var itemUrl: String? = null

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // A new Gson serializes every field, including the ignored backdropPath, so the receiver
        // gets a full copy and not a shared reference.
        bundle.putString("data", Gson().toJson(this))
        return bundle
    }

    companion object {
        /**
         * Returns null when the bundle is null or has no "data" key. Otherwise it builds a fresh
         * SeriesStream from the stored JSON.
         */
        fun fromBundle(bundle: Bundle?): SeriesStream? {
            if (bundle != null && bundle.containsKey("data")) {
                val data = bundle.getString("data")
                return Gson().fromJson(data, SeriesStream::class.java)
            }
            return null
        }
    }
}
