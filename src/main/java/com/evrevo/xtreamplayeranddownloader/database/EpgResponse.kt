/*
 * Wraps the list of listings that an EPG response carries under epg_listings.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class EpgResponse(
    val epg_listings: List<EpgListing>
)
