package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of "seasons" in an Xtream get_series_info answer.
 */
@Keep
data class Season(
    @SerializedName("season_number") val season_number: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("episode_count") val episode_count: Int?
)
