/*
 * One tab entry; toString returns name, which spinners display.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import androidx.annotation.Keep

@Keep
data class SettingTabItem(val name: String, val tag: String, var isDefault: Boolean) {
    override fun toString(): String {
        return name
    }
}
