package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "user_info" part of an Xtream server's status answer. The times are epoch seconds, sent as
 * text.
 */
@Keep
data class UserInfo(
    @SerializedName("status") val status: String?,
    @SerializedName("exp_date") val exp_date: String?,
    @SerializedName("is_trial") val is_trial: String?,
    @SerializedName("active_cons") val active_cons: String?,
    @SerializedName("created_at") val created_at: String?,
    @SerializedName("max_connections") val max_connections: String?
)
