/*
 * Pairs an id with a list of Profiles read by Gson. Either may be null.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TMImages(
    @SerializedName("id")
    val id: String?,
    @SerializedName("profiles")
    val profiles: List<Profiles>?
)
