package app.network

import com.evrevo.xtreamplayeranddownloader.retrofit.API
import com.google.gson.Gson
import retrofit2.Retrofit

/**
 * The app's shared Gson, and the Retrofit client and API service that ApiClient builds once and
 * keeps here.
 */
object GsonHolder {
    @JvmField
    val gson: Gson = Gson()

    @JvmField
    var retrofit: Retrofit? = null

    @JvmField
    var api: API? = null
}
