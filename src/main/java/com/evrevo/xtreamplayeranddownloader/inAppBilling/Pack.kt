/*
 * Describes a purchasable pack and carries it between screens as JSON. toBundle serializes the
 * whole object with Gson under the key "src", and fromBundle reads that key back.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import android.os.Bundle
import androidx.annotation.Keep
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

@Keep
data class Pack(
    @PrimaryKey @SerializedName("id") val id: Int,
    @SerializedName("sku") val sku: String,
    @SerializedName("discount") val discount: Int,
    @SerializedName("tag") val tag: String,
    @SerializedName("name") val name: String,
    @SerializedName("des") val des: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("price") var price: Float,
    @SerializedName("priceStr") var priceStr: String,
    @SerializedName("type") val type: Int
): Serializable {
    companion object {
        /**
         * These are the values the type field can hold.
         */
        const val TYPE_SUBSCRIPTION = 1
        const val TYPE_IN_APP_PURCHASE = 2
        const val TYPE_CUSTOM_BILLING = 3
        const val TYPE_CUSTOM_TRIAL = 4

        fun fromBundle(bundle: Bundle?): Pack? {
            // Returns null when either the bundle or its "src" string is absent. Malformed JSON
            // makes Gson throw instead of returning null.
            val src = bundle?.getString("src") ?: return null
            // The anonymous TypeToken subclass captures Pack as the target type for fromJson.
            val token = object : TypeToken<Pack>() {}
            return Gson().fromJson(src, token.type)
        }
    }
    fun toBundle(): Bundle {
        val src = Gson().toJson(this)
        return Bundle().apply{
            putString("src", src)
        }
    }
}
