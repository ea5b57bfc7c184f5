/*
 * Carries an episode list through a Bundle as Gson JSON under the key "ep_list". toBundle writes
 * the JSON and fromBundle parses it back into Episode objects.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Keep
class EpisodesSerializer {
    companion object{
        fun toBundle(array: ArrayList<Episode>?) : Bundle {
            val b = Bundle()
            if(array == null){
                // A null list is stored as an empty string, and Gson returns null when parsing
                // empty input, so null comes back out of fromBundle.
                b.putString("ep_list", "")
            }else {
                b.putString("ep_list", Gson().toJson(array))
            }
            return b
        }

        fun fromBundle(bundle: Bundle?) : ArrayList<Episode>? {
            if(bundle == null)
                return null

            if(!bundle.containsKey("ep_list"))
                return null

            // The anonymous TypeToken subclass keeps the generic ArrayList<Episode> type, which
            // erasure would drop from a class literal, so elements are not parsed as maps.
            val type = object : TypeToken<ArrayList<Episode>>() {}.type
            return Gson().fromJson(bundle.getString("ep_list"), type)
        }
    }
}
