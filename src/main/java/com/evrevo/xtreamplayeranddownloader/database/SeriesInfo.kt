package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "info" part of an Xtream get_series_info answer. genre and backdrop_path come as a string or
 * as a list, so both stay untyped.
 */
@Keep
data class SeriesInfo(
    @SerializedName("tmdb") var tmdb: String = "",
    @SerializedName("youtube_trailer") var youtubeTrailer: String = "",
    @SerializedName("genre") var genre: Any = "",
    @SerializedName("plot") var plot: String = "",
    @SerializedName("cast") var cast: String = "",
    @SerializedName("rating") var rating: String = "",
    @SerializedName("director") var director: String = "",
    @SerializedName("releaseDate") var releaseDate: String = "",
    @SerializedName("backdrop_path") var backdropPath: Any? = null
)
