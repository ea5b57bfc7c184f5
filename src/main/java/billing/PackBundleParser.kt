/*
 * Rebuilds a Pack from the Gson JSON that a Bundle holds under "src".
 */
package billing

import android.os.Bundle
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PackBundleParser {
    fun fromBundle(args: Bundle?): Pack? {
        if (args == null) return null
        val src = args.getString("src", "-1")
        // A missing key defaults to "-1", so absent data and an explicit "-1" both give null.
        if(src == "-1") return null
        val type = object : TypeToken<Pack>() {}.type
        return Gson().fromJson<Pack>(src, type)
    }
}
