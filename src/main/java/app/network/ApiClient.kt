/*
 * Builds one Retrofit service for API on first use and caches it, with its Retrofit instance, in
 * GsonHolder, so later calls reuse both. Every public accessor routes through getApi. getApi falls
 * back to getRetrofit when nothing is cached, and getRetrofit falls back to buildRetrofit.
 */
package app.network

import com.evrevo.xtreamplayeranddownloader.retrofit.API
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {

    // The one service, under the names its callers use
    val api: API @JvmName("apiValue") get() = getApi()
    val tmdbApi: API @JvmName("tmdbApiValue") get() = getApi()
    fun api(): API = getApi()
    fun getService(): API = getApi()

    @JvmStatic
    fun getApi(): API = GsonHolder.api ?: ApiClient.getRetrofit().create(API::class.java).also {
        GsonHolder.api = it
    }

    private fun getRetrofit(): Retrofit = GsonHolder.retrofit ?: buildRetrofit().also {
        GsonHolder.retrofit = it
    }

    private fun buildRetrofit(): Retrofit {
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(90, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(75, TimeUnit.SECONDS)
            .build()

        // Retrofit asks converter factories in the order they are added: scalars handle String and
        // primitives first, then ApiConverterFactory, and Gson comes last because it accepts any
        // type.
        return Retrofit.Builder()
            .baseUrl("https://api.themoviedb.org/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(ApiConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .client(okHttpClient)
            .build()
    }
}
