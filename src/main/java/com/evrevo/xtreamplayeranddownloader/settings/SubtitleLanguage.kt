/*
 * Pairs a subtitle language code with a display name; toString yields only the name.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import androidx.annotation.Keep

@Keep
data class SubtitleLanguage(
    val code: String,
    val name: String
) {
    override fun toString(): String = name
}
