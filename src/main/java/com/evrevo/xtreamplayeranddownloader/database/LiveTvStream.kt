/*
 * Models one live TV channel as a Room row in the table "tvs" and as a Gson-parsed JSON object.
 * @SerializedName gives the JSON keys and @ColumnInfo gives the column names. The same Gson
 * mapping moves a channel between components: toBundle stores its JSON under "data" and fromBundle
 * parses it back. fromString parses raw JSON and gives null on failure. toMediaInfo builds a Cast
 * MediaInfo for a live playlist stream. Equality and hashing depend only on num and streamId.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "tvs")
class LiveTvStream {
    @SerializedName("added")
    var added: Int? = null

    @SerializedName("is_adult")
    @ColumnInfo(name = "is_adult")
    var adult: String? = null

    @SerializedName("category_id")
    @ColumnInfo(name = "category_id")
    var categoryId: String? = null

    @SerializedName("custom_sid")
    @ColumnInfo(name = "custom_sid")
    var customSid: String? = null

    @SerializedName("direct_source")
    @ColumnInfo(name = "direct_source")
    var directSource: String? = null

    @SerializedName("epg_channel_id")
    @ColumnInfo(name = "epg_channel_id")
    var epgChannelId: String? = null

    @SerializedName("favorite")
    var favorite: Boolean = false

    @SerializedName("item_url")
    @ColumnInfo(name = "item_url")
    var itemUrl: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("num")
    var num: Int? = null

    @SerializedName("stream_icon")
    @ColumnInfo(name = "stream_icon")
    var streamIcon: String? = null

    @SerializedName("stream_type")
    @ColumnInfo(name = "stream_type")
    var streamType: String? = null

    @SerializedName("tv_archive")
    @ColumnInfo(name = "tv_archive")
    var tvArchive: Int? = null

    @SerializedName("tv_archive_duration")
    @ColumnInfo(name = "tv_archive_duration")
    var tvArchiveDuration: Int? = null

    @SerializedName("watched")
    var watched: Int = 0

    /**
     * Read from the JSON key stream_id. The class has a no-arg constructor, so Gson runs the
     * initializers and -1 stays when the key is absent.
     */
    @SerializedName("stream_id")
    @ColumnInfo(name = "stream_id")
    @PrimaryKey(autoGenerate = true)
    var streamId: Int = -1
    /**
     * Two channels with the same num and streamId are equal even if their name or favorite flag
     * differ. Any exception thrown during the check gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (javaClass != other?.javaClass) return false
            other as LiveTvStream
            return if (num != other.num) false else streamId == other.streamId
        } catch (_: Throwable) {
            return false
        }
    }

    /**
     * Uses the same two fields as equals, counting a null num as 0. For example, num 5 and
     * streamId 12 give 31*5+12 = 167.
     */
    override fun hashCode(): Int {
        var result = num ?: 0
        result = 31 * result + streamId
        return result
    }

    fun toJsonString() : String{
        return Gson().toJson(this)
    }
    fun toBundle(): Bundle {
        val b = Bundle()
        b.putString("data",this.toJsonString())
        return b
    }

    /**
     * realUrl is both the content id and the URL. A null name becomes an empty title, and the icon
     * is added only when present.
     */
    fun toMediaInfo(realUrl:String): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW)
        movieMetadata.putString(MediaMetadata.KEY_TITLE, name ?: "")
        streamIcon?.let { movieMetadata.addImage(WebImage(Uri.parse(it))) }
        val mediaInfo: MediaInfo = MediaInfo.Builder(realUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
            .setStreamDuration(-1)
            .setContentUrl(realUrl)
            .setContentType("application/x-mpegurl")
            .setMetadata(movieMetadata)
            .build()
        return mediaInfo
    }

    companion object{
        fun fromBundle(bundle: Bundle?): LiveTvStream? {
            if(bundle == null)
                return null
            if(!bundle.containsKey("data"))
                return null
            val s = bundle.getString("data")
            // If the stored string is null, Gson returns null. Malformed JSON throws here, unlike
            // fromString.
            return Gson().fromJson(s, LiveTvStream::class.java)
        }
        /**
         * Catches every parse error and returns null, so callers must handle a null result for bad
         * input as well as for empty input.
         */
        fun fromString(src : String): LiveTvStream?{
            var live : LiveTvStream? = null
            try {
                live = Gson().fromJson(src, LiveTvStream::class.java)
            }catch (_: Throwable){

            }
            return live
        }
    }
}
