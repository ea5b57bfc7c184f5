package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer of the version-control request: the newest version, whether older versions are made
 * obsolete and for which users (user_paid_state), why and where to go, and whether the update is
 * forced.
 */
@Keep
data class VersionResponse(
    @SerializedName("current_version") val current_version: Int = 0,
    @SerializedName("make_smaller_versions_obsolete") val make_smaller_versions_obsolete: Int = 0,
    @SerializedName("user_paid_state") val user_paid_state: Int = 0,
    @SerializedName("obsolete_reason") val obsolete_reason: String = "",
    @SerializedName("action_url") val action_url: String = "",
    @SerializedName("force_user") val force_user: Int = 0
)
