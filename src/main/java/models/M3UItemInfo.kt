package models

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * A movie (type 1) or series (type 2) of an M3U playlist, handed to M3UItemInfoActivity as JSON
 * under "data". categoryId is the item's M3U group.
 */
@Keep
class M3UItemInfo {
    var name: String? = null
    var url: String? = null
    var icon: String? = null
    var categoryId: String? = null
    var type: Int = 0

    // The same values under the names the info screen reads
    val title get() = name
    val poster get() = icon
    val group get() = categoryId

    fun toBundle(): Bundle = Bundle().apply { putString("data", Gson().toJson(this@M3UItemInfo)) }
}
