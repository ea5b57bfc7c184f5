/*
 * Turns a list of LiveTvStream into a Bundle and back by storing it as Gson JSON under the
 * "ep_list" key. fromBundle gives null when the bundle is null or lacks that key.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class ChannelsSerializer {
    companion object{
        fun fromBundle(bundle: Bundle?): ArrayList<LiveTvStream>? {
            return if(bundle?.containsKey("ep_list") == true) {
                // The anonymous TypeToken keeps the generic ArrayList<LiveTvStream> type, so Gson
                // builds LiveTvStream elements.
                val type = object : TypeToken<ArrayList<LiveTvStream>>() {}.type
                Gson().fromJson<ArrayList<LiveTvStream>>(bundle.getString("ep_list"), type)
            } else null
        }

        fun toBundle(channels: ArrayList<LiveTvStream>?): Bundle{
            return Bundle().apply {
                if(channels == null){
                    // A null list still writes the key, with empty text.
                    putString("ep_list", "")
                    return@apply
                }
                putString("ep_list", Gson().toJson(channels))
            }
        }
    }
}
