/*
 * Groups the user_info and server_info JSON objects of one response, mapped to Kotlin names
 * through @SerializedName.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IptvUser(
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("server_info") val serverInfo: ServerInfo,
)
