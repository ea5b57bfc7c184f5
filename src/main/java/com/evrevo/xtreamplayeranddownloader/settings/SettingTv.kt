/*
 * Holds a setting's name, tag, icon, optional colour, premium flag.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import androidx.annotation.Keep

@Keep
data class SettingTv(val name: String, val tag: String, val icon: Int, val color: Int?,  val isPremium: Boolean = false)
