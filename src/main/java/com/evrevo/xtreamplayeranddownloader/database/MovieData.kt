/*
 * Gson model holding a movie's "container_extension" value, empty by default.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MovieData(
    @SerializedName("container_extension")
    var containerExtension : String = ""
)
