package m3u

import android.os.Bundle
import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * A movie or series of an M3U playlist as the item info screen gets it: type 1 movie, 2 series.
 * It travels as JSON under "data".
 */
@Keep
class M3UItemInfo {
    var name: String? = null
    var url: String? = null
    var icon: String? = null
    var categoryId: String? = null
    var type: Int = 0

    fun toBundle(): Bundle = Bundle().apply { putString("data", Gson().toJson(this@M3UItemInfo)) }
}
