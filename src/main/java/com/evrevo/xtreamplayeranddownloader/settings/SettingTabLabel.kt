/*
 * Label mode entry; toString returns name for spinner display.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import androidx.annotation.Keep

@Keep
data class SettingTabLabel(val name: String, val tag: String) {
    override fun toString(): String {
        return name
    }
}
