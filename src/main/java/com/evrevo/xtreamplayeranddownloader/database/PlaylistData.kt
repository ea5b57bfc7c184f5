/*
 * Plain holder of a playlist's name, credentials, host and url, each defaulting to an empty
 * string.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class PlaylistData(
    val name: String = "",
    val user: String = "",
    val pass: String = "",
    val host: String = "",
    val url: String = ""
)
