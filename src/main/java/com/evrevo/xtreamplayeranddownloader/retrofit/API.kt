package com.evrevo.xtreamplayeranddownloader.retrofit

import com.evrevo.xtreamplayeranddownloader.database.BlockedHost
import com.evrevo.xtreamplayeranddownloader.database.Credits
import com.evrevo.xtreamplayeranddownloader.database.DeviceIDResponse
import com.evrevo.xtreamplayeranddownloader.database.InitResponse
import com.evrevo.xtreamplayeranddownloader.database.PlaylistData
import com.evrevo.xtreamplayeranddownloader.database.TMDBVideos
import com.evrevo.xtreamplayeranddownloader.database.TMImages
import com.evrevo.xtreamplayeranddownloader.database.TmPerson
import com.evrevo.xtreamplayeranddownloader.database.VersionResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The Retrofit service behind ApiClient. The IPTV, playlist-code, device and version requests take
 * the whole URL the caller built; the TMDB ones are paths under the client's base URL.
 */
interface API {

    /** Any URL, body as text: the Xtream player_api.php answers, M3U and radio lists. */
    @GET
    fun getString(@Url url: String): Call<String>

    @GET
    fun getAvailableVersion(@Url url: String): Call<VersionResponse>

    @GET
    fun getBlockedHosts(@Url url: String): Call<List<BlockedHost>>

    @GET
    fun getDeviceID(@Url url: String): Call<DeviceIDResponse>

    @GET
    fun getInitData(@Url url: String): Call<InitResponse>

    @GET
    fun getPlaylistData(@Url url: String): Call<PlaylistData>

    @GET("3/movie/{id}/credits")
    fun getMovieCredits(@Path("id") id: String, @Query("api_key") apiKey: String): Call<Credits>

    @GET("3/tv/{id}/credits")
    fun getSeriesCredits(@Path("id") id: String, @Query("api_key") apiKey: String): Call<Credits>

    @GET("3/movie/{id}/videos")
    fun getMovieVideos(@Path("id") id: String, @Query("api_key") apiKey: String): Call<TMDBVideos>

    @GET("3/tv/{id}/videos")
    fun getSeriesVideos(@Path("id") id: String, @Query("api_key") apiKey: String): Call<TMDBVideos>

    @GET("3/person/{id}")
    fun getPerson(@Path("id") id: String, @Query("api_key") apiKey: String): Call<TmPerson>

    @GET("3/person/{id}/images")
    fun getImages(@Path("id") id: String, @Query("api_key") apiKey: String): Call<TMImages>
}
