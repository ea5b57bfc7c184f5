/*
 * Immutable value that holds a file's name, its path and its size as a Long.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

@Keep
data class FileWrapper(val name: String, val path: String, val size: Long)
