/*
 * Immutable value that holds three strings: code, url_to_visit and toQr.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class InitResponse(
	val code:String,
	val url_to_visit: String,
	val toQr:String
)
