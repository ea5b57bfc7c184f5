/*
 * Carries the nested info object of an episode as Gson reads it; every field is a nullable string,
 * so numeric values such as duration_secs, bitrate and rating arrive as text.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EpisodeInfo(
    @SerializedName("releasedate") val releasedate: String?,
    @SerializedName("plot") val plot: String?,
    @SerializedName("duration_secs") val duration_secs: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("movie_image") val movie_image: String?,
    @SerializedName("bitrate") val bitrate: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("season") val season: String?,
    @SerializedName("tmdb_id") val tmdb_id: String?
)
