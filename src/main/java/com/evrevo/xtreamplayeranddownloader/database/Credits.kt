/*
 * Credits record with an id and optional cast and crew lists, mapped by Gson.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Credits(
    @SerializedName("id") val id: Int,
    @SerializedName("cast") val cast: List<Cast>?,
    @SerializedName("crew") val crew: List<Crew>?
)
