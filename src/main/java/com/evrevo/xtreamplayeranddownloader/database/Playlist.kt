/*
 * Models one saved playlist, stored as a Room row in the playlists table and passed between
 * screens as Gson JSON inside a Bundle. Most members build request or stream addresses by joining
 * host, username and password into player_api.php, get.php, xmltv.php or path-style forms, so
 * changing any of those three changes every address built afterwards. The companion finds the
 * current playlist in App, then in the database, then falls back to an empty one. Stream addresses
 * also depend on the stream_format, chromecast_format and chromecast_redirect preferences.
 */
package com.evrevo.xtreamplayeranddownloader.database

import app.ui.AppPrefs
import app.ui.UrlResolver
import com.evrevo.xtreamplayeranddownloader.App

import android.content.Context
import android.os.Bundle

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.evrevo.xtreamplayeranddownloader.catchup.Epg_listings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * One class serves as both the Room row and the Gson payload; the SerializedName values fix the
 * JSON keys that toBundle and fromBundle use, and Room generates id on insert.
 */
@Keep
@Entity(tableName = "playlists")
data class Playlist(
    @PrimaryKey(autoGenerate = true)
    val id: Int,

    @SerializedName("name")
    var name: String,

    @SerializedName("username")
    var username: String,

    @SerializedName("password")
    var password: String,

    @SerializedName("host")
    var host: String,

    @SerializedName("url")
    var url: String,

    @SerializedName("type")
    val type: Int = 1, // 1 = Xtream API playlist



    @ColumnInfo(name = "is_current")
    @SerializedName("is_current")
    var isCurrent: Boolean = false
) {
    companion object {
        /**
         * The current playlist: the one kept in App, else the row marked current (the caller waits
         * for the read), else an empty playlist that is no API one.
         */
        fun get(context: Context): Playlist {
            // runBlocking holds the calling thread until the IO read finishes; the fallback has id
            // -1 and type 0, so isApiPlaylist is false for it.
            return App.playlist
                ?: runBlocking(Dispatchers.IO) { LocalDb.dao(context).getCurrentPlaylist() }
                ?: Playlist(-1, "", "", "", "", "", 0, false)
        }

        fun fromBundle(bundle: Bundle?): Playlist? {
            // A null bundle, or one without the data key, gives null; otherwise the JSON written
            // by toBundle is parsed back.
            if (bundle == null || !bundle.containsKey("data")) return null
            return Gson().fromJson(bundle.getString("data"), Playlist::class.java)
        }

        fun migrateXMLTVUrl(playlist: Playlist, prefsX: AppPrefs) {
            val key = playlist.key
            val oldUrl = prefsX.getXmltv(key)
            // Only an empty entry is filled, so an address the user already set is kept; apply
            // writes the edit asynchronously.
            if(oldUrl.isEmpty()){
               prefsX.prefs.edit().putString("xmltv_$key", playlist.getXMLTVUrl()).apply()
            }
        }
    }

    val statusUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password"
    }
    fun getM3U8Url(): String {
        return "$host/get.php?username=$username&password=$password&type=m3u_plus&output=m3u8"
    }

    fun getTSUrl(): String {
        return "$host/get.php?username=$username&password=$password&type=m3u_plus&output=ts"
    }

    fun getXMLTVUrl(): String {
        return "$host/xmltv.php?username=$username&password=$password"
    }

    val seriesCatsUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_series_categories"
    }

    val moviesCatsUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_vod_categories"
    }

    val tvCatsUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_live_categories"
    }

    val seriesUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_series"
    }

    val movieStreamsUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_vod_streams"
    }

    val tvStreamsUrl: String get() {
        return "$host/player_api.php?username=$username&password=$password&action=get_live_streams"
    }

    fun getStreamDirectEPGUrl(streamId: String?): String {
        return "$host/player_api.php?username=$username&password=$password&action=get_short_epg&stream_id=$streamId"
    }

    fun getCatchupUrl(streamId: String?): String {
        return "$host/player_api.php?username=$username&password=$password&action=get_simple_data_table&stream_id=$streamId"
    }

    fun getTimeShiftStream(liveTvStream: LiveTvStream, epgListings: Epg_listings): String{
        return try{
            // Builds the start value from epgListings.start: its first ten characters, a colon,
            // characters 11 to 12, a dash, then everything from index 14. A start shorter than 14
            // characters throws and gives an empty string, while a null start is written as the
            // text null.
            val dateTime1 = "${epgListings.start?.substring(0,10)}:${epgListings.start?.substring(11,13)}-${epgListings.start?.substring(14)}"
            "$host/streaming/timeshift.php?username=$username&password=$password&stream=${liveTvStream.streamId}.m3u8&start=$dateTime1&duration=60"
        }catch (_: Throwable){ "" }
    }

    fun getMovieInfoUrl(streamId: Int): String {
        return "$host/player_api.php?username=$username&password=$password&action=get_vod_info&vod_id=$streamId"
    }

    fun getSeriesInfoUrl(id: String): String {
        return "$host/player_api.php?username=$username&password=$password&action=get_series_info&series_id=$id"
    }

    fun getTVPlayUrl(prefsX: AppPrefs, streamId: String?): String {
        // Format 2 gives the live path ending in .m3u8; any other value, including the -1 default,
        // gives the bare path.
        val streamFormat = prefsX.prefs.getInt("stream_format", -1)
        var link = "$host/$username/$password/$streamId"
        if(streamFormat == 2) link = "$host/live/$username/$password/$streamId.m3u8"
        return link
    }

    fun getTVPlayUrlChromeCast(prefsX: AppPrefs, tvStream: LiveTvStream,
        onSuccess: (String) -> Unit
    ) {

        if (isApiPlaylist()) {
            // Here only format 1 gives the bare path, and the -1 default gives the live .m3u8
            // path, which is the reverse of the default in getTVPlayUrl.
            val streamFormat = prefsX.prefs.getInt("chromecast_format", -1)
            var link = "$host/$username/$password/${tvStream.streamId}"
            if (streamFormat != 1) {
                link = "$host/live/$username/$password/${tvStream.streamId}.m3u8"
            }
            // With redirect on, which is the default, onSuccess runs later from the launched
            // coroutine rather than before this method returns.
            if (prefsX.prefs.getBoolean("chromecast_redirect", true)) {

                // Resolve the redirect off the main thread before handing the url on
                CoroutineScope(Dispatchers.IO).launch { UrlResolver(link) { onSuccess(it) }.resolve() }

            } else {
                onSuccess(link)
            }
        } else {
            // A playlist that is not an API one casts the stream's own itemUrl, or an empty string
            // when that is null.
            val itemUrl = tvStream.itemUrl ?: ""
            if (prefsX.prefs.getBoolean("chromecast_redirect", true)) {
                CoroutineScope(Dispatchers.IO).launch { UrlResolver(itemUrl) { onSuccess(it) }.resolve() }
            } else {
                onSuccess(itemUrl)
            }
        }
    }

    fun getEpisodePlayUrl(episodeId: String?, extension: String?): String {
        return "$host/series/$username/$password/$episodeId.$extension"
    }

    fun getMoviePlayUrl(streamId: Int, extension: String?): String {
        return "$host/movie/$username/$password/$streamId.$extension"
    }

    val prefix: String get() {
        // Type 1 uses the username; any other type uses the playlist name.
        return if (type == 1) username else name
    }

    val key: String get() {
        val user = username
        val pass = password
        val str = host
        // Joins the username, the password and the host with every non-alphanumeric character
        // removed; for example, a, b and host h-1.x give a_b_h1x.
        return user + "_" + pass + "_" + Pattern.compile("[^a-zA-Z0-9]").matcher(str).replaceAll("")
    }

    fun isApiPlaylist(): Boolean {
        return this.type == 1
    }

    // The same check for the callers that read it as a property
    val isApiPlaylist: Boolean @JvmName("isApiPlaylistValue") get() = isApiPlaylist()

    fun toBundle(): Bundle {
        return Bundle().apply {
            // this@Playlist selects the playlist rather than the Bundle receiver of apply.
            putString("data", Gson().toJson(this@Playlist))
        }
    }

    override fun toString(): String {
        return "name=${name} , username=${username} password=$password host=$host url=$url type=$type isCurrent=$isCurrent"
    }
}
