/*
 * Describes one record with aspect ratio, size, language, file path and vote fields, each a
 * nullable string named after its JSON key. The companion carries a string list through a Bundle
 * as JSON stored under item.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Profiles(
    @SerializedName("aspect_ratio")
    val aspect_ratio: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("iso_639_1")
    val iso_639_1: String?,
    @SerializedName("file_path")
    val file_path: String?,
    @SerializedName("vote_average")
    val vote_average: String?,
    @SerializedName("vote_count")
    val vote_count: String?,
    @SerializedName("width")
    val width: String?
) {
    companion object{
        fun listToBundle(list: List<String>): Bundle {
            return Bundle().apply {
                putString("item", Gson().toJson(list))
            }
        }

        /**
         * A null bundle fails the !! check and unparsable JSON fails in Gson; both errors are
         * caught and give an empty list.
         */
        fun listFromBundle(bundle: Bundle?): List<String> = try {
            val json = bundle!!.getString("item")
            val type = object : TypeToken<List<String>>() {}.type
            Gson().fromJson(json, type)
        } catch (_: Throwable) {
            emptyList()
        }
    }

}
