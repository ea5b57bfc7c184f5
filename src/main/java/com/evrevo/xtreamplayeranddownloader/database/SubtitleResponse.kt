/*
 * Carries a status flag, a language and a list of paths, all nullable.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class SubtitleResponse(
    val status: Boolean?,
    val language: String?,
    val paths: List<String>?
)
