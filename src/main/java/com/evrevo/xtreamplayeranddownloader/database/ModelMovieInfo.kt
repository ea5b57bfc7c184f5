package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class ModelMovieInfo(
    @SerializedName("info") var info: MovieInfo? = MovieInfo(),
    @SerializedName("movie_data") var movieData: MovieData = MovieData()
) {
    companion object {
        // Falls back to an empty model when the JSON cannot be parsed
        fun fromJson(json: String) = try {
            // Gson returns null rather than throwing on empty input, so an empty string yields
            // null and bypasses the fallback.
            Gson().fromJson(json, ModelMovieInfo::class.java)
        } catch (e: Throwable) {
            ModelMovieInfo()
        }
    }
}
