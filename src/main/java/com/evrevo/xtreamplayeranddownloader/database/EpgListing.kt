/*
 * Holds one programme entry from an EPG response and turns it into an EPGProgram, decoding its
 * text fields as UTF-8 and copying the start and stop timestamps unchanged.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.util.Base64
import androidx.annotation.Keep

@Keep
data class EpgListing(
    val id: String,
    val epg_id: String,
    val channel_id: String,
    val title: String,
    val description: String,
    val start_timestamp: Long,
    val stop_timestamp: Long
) {
    // Title and description arrive Base64-encoded
    fun convertToEPGProgram(): EPGProgram {
        val decodedTitle = String(Base64.decode(title, Base64.DEFAULT), Charsets.UTF_8)
        val decodedDescription = String(Base64.decode(description, Base64.DEFAULT), Charsets.UTF_8)
        // With id 0, Room assigns a key on insert; the listing's own id, epg_id and channel_id are
        // not carried over.
        return EPGProgram(
            id = 0,
            channeId = 0,
            channeIdOriginal = "",
            title = decodedTitle,
            start = start_timestamp,
            stop = stop_timestamp,
            description = decodedDescription
        )
    }
}
