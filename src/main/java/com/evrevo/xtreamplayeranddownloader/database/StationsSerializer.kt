/*
 * Moves a RadioStation list in and out of a Bundle as Gson JSON under the key "ep_list", which
 * both methods must share.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle
import androidx.annotation.Keep
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class StationsSerializer {
    companion object {
        fun fromBundle(bundle: Bundle?): ArrayList<RadioStation>? {
            var data: ArrayList<RadioStation>? = null
            try {
                // The TypeToken keeps the element type, so Gson builds RadioStation items. A null
                // bundle, a missing key or a parse error all yield null.
                val type = object : TypeToken<ArrayList<RadioStation>>() {}.type
                data = Gson().fromJson(bundle?.getString("ep_list"), type)
            } catch (ex: Exception) { }
            return data
        }

        fun toBundle(list: ArrayList<RadioStation>): Bundle {
            val bundle = Bundle()
            bundle.putString("ep_list", Gson().toJson(list))
            return bundle
        }
    }
}
