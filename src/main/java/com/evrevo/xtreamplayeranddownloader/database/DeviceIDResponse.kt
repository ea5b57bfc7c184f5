/*
 * Pairs a unique ID with a device ID, both strings.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class DeviceIDResponse(val unique_id: String, val device_id: String)
