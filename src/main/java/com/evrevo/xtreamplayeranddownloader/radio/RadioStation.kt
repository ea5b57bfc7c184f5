/*
 * Plain data for one radio station; @Keep protects its fields from shrinking, and only isFavorite
 * is mutable.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import androidx.annotation.Keep

@Keep
data class RadioStation(
    val stationuuid: String,
    val name: String,
    val url_resolved: String,
    val favicon: String,
    val country: String,
    val state: String,
    val language: String,
    var isFavorite: Boolean = false
)
