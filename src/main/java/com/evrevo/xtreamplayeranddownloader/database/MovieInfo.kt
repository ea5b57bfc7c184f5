/*
 * Gson model for a movie's details, mapping JSON keys such as "tmdb_id" and "releasedate" onto
 * properties that default to empty strings or null.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * genre, backdropPath and backdrop are typed Any, so Gson accepts a string, number, list or map
 * there instead of failing on the shape.
 */
@Keep
data class MovieInfo (
    @SerializedName("tmdb_id")
    var tmdbId : String = "",
    @SerializedName("youtube_trailer")
    var youtubeTrailer : String = "",
    @SerializedName("genre")
    var genre : Any = "",
    @SerializedName("plot")
    var plot : String = "",
    @SerializedName("cast")
    var cast : String = "",
    @SerializedName("rating")
    var rating : String = "",
    @SerializedName("director")
    var director : String = "",
    @SerializedName("releasedate")
    var releaseDate : String = "",
    @SerializedName("backdrop_path")
    var backdropPath : Any? = null,
    @SerializedName("backdrop")
    var backdrop : Any? = null,
    @SerializedName("duration")
    var duration : String = ""
)
