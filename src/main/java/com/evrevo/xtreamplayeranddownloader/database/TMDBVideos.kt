/*
 * Wraps an id and a list of Result items. results defaults to empty when the JSON omits it.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TMDBVideos(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("results")
    var results: ArrayList<Result> = arrayListOf()
)
