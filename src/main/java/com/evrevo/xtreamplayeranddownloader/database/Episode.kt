/*
 * Describes one series episode as Gson reads it from JSON, with every field nullable, and builds a
 * Cast MediaInfo for it. toMediaInfo asks the Playlist for the stream URL from the episode id and
 * container extension, then attaches the title and images as movie metadata.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.net.Uri
import androidx.annotation.Keep
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.annotations.SerializedName

@Keep
data class Episode(
    @SerializedName("id") val id: String?,
    @SerializedName("episode_num") val episode_num: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("container_extension") val container_extension: String?,
    @SerializedName("info") val info: EpisodeInfo?,
    @SerializedName("custom_sid") val custom_sid: String?,
    @SerializedName("added") val added: String?,
    @SerializedName("season") val season: String?,
    @SerializedName("direct_source") val direct_source: String?
) {
    fun toMediaInfo(playlist: Playlist, defaultThumb: String = "") : MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        // A null title is sent to the receiver as an empty string.
        movieMetadata.putString(MediaMetadata.KEY_TITLE, title ?: "")
        movieMetadata.addImage(WebImage(Uri.parse(defaultThumb)))
        movieMetadata.addImage(WebImage(Uri.parse("")))
        val streamUrl = playlist.getEpisodePlayUrl(episodeId = id, extension = container_extension)
        // The stream URL doubles as the content id, and the content is always typed video/mp4 and
        // buffered, whatever container_extension holds.
        val mediaInfo = MediaInfo.Builder(streamUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(movieMetadata)
            .build()
        return mediaInfo
    }
}
