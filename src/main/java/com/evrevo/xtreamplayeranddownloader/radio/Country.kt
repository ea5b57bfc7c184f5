/*
 * Radio country entry that can serialize itself with Gson into a Bundle under the key "item".
 */
package com.evrevo.xtreamplayeranddownloader.radio

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class Country(
    var name: String,
    var iso_3166_1: String? = "",
    var stationcount: Int
) {
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("item", Gson().toJson(this@Country))
        }
    }

    companion object
}
