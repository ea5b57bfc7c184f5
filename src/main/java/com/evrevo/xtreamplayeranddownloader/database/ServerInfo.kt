/*
 * Holds server details parsed by Gson using the snake_case keys named in @SerializedName. Every
 * field except process is a nullable String, so ports and timestamps arrive as text and must be
 * converted by callers.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerInfo(
    @SerializedName("url")
    val url: String?,
    @SerializedName("port")
    val port: String?,
    @SerializedName("https_port")
    val https_port: String?,
    @SerializedName("server_protocol")
    val server_protocol: String?,
    @SerializedName("rtmp_port")
    val rtmp_port: String?,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("timestamp_now")
    val timestamp_now: String?,
    @SerializedName("time_now")
    val time_now: String?,
    @SerializedName("process")
    val process: Boolean
)
