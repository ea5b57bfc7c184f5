/*
 * Exception whose message is the given name, wrapping the cause.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
class CustomCrashlyticsException(private val customName: String, cause: Throwable) : Exception(customName, cause)
