/*
 * Gson model of a short EPG reply, holding its epg_listings array.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ShortEpg (
    @SerializedName("epg_listings")
    val epg_listings:List<Epg_listings>,

    )
