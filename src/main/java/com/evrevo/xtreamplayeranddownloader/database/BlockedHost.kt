/*
 * A host paired with a message; both default to empty strings.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class BlockedHost(val host:String="" , val msg:String="")
