/*
 * Gson model of one cast member from credit JSON, with every field kept as a nullable string.
 * toBundle and fromBundle round-trip the twelve fields through a Bundle, using the JSON field
 * names as keys.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.os.Bundle

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Cast (

    @SerializedName("adult")
    val adult:String?,
    @SerializedName("gender")
    val gender:String?,
    @SerializedName("id")
    val id:String?,
    @SerializedName("known_for_department")
    val known_for_department:String?,
    @SerializedName("name")
    val name:String?,
    @SerializedName("original_name")
    val original_name:String?,
    @SerializedName("popularity")
    val popularity:String?,
    @SerializedName("profile_path")
    val profile_path:String?,
    @SerializedName("cast_id")
    val cast_id:String?,
    @SerializedName("character")
    val character:String?,
    @SerializedName("credit_id")
    val credit_id:String?,
    @SerializedName("order")
    val order:String?,
) {
    /**
     * Each field is stored under its JSON name; null fields are put as null values, so their keys
     * are still present.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("adult", this.adult)
        bundle.putString("gender", this.gender)
        bundle.putString("id", this.id)
        bundle.putString("known_for_department", this.known_for_department)
        bundle.putString("name", this.name)
        bundle.putString("original_name", this.original_name)
        bundle.putString("popularity", this.popularity)
        bundle.putString("profile_path", this.profile_path)
        bundle.putString("cast_id", this.cast_id)
        bundle.putString("character", this.character)
        bundle.putString("credit_id", this.credit_id)
        bundle.putString("order", this.order)
        return bundle
    }
    companion object {
        /**
         * Returns null when the bundle is null or has no "id" key, even if other keys are set. A
         * bundle from toBundle always passes this check, because the id key is written even when
         * its value is null.
         */
        fun fromBundle(bundle: Bundle?): Cast? {
            return if (bundle != null && bundle.containsKey("id")) {
                Cast(
                    bundle.getString("adult"),
                    bundle.getString("gender"),
                    bundle.getString("id"),
                    bundle.getString("known_for_department"),
                    bundle.getString("name"),
                    bundle.getString("original_name"),
                    bundle.getString("popularity"),
                    bundle.getString("profile_path"),
                    bundle.getString("cast_id"),
                    bundle.getString("character"),
                    bundle.getString("credit_id"),
                    bundle.getString("order")
                )
            } else null
        }
    }
}
