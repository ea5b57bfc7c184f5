/*
 * Requests every non-broken station for the activity's selected country, ordered by name, from the
 * given base URL, parses the body with Gson and shows it on the main thread.
 */
package app.radio

import app.network.ApiClient
import app.network.GsonHolder
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun StationsActivity.StationsRefreshTask(url: String) {
    var endUrl = "$url/json/stations/search?limit=-1&countrycode="
    // Without a selected country it returns before making any request.
    val iso = country ?: return
    endUrl += "${iso.iso_3166_1}&hidebroken=true&order=name"
    try {
        val gson = GsonHolder.gson
        val resultResponse = ApiClient.api.getString(endUrl).execute()
        // Unsuccessful responses and any exception are dropped, so nothing here hides the loading
        // view in those cases.
        if (resultResponse.isSuccessful) {
            val jsonObj = resultResponse.body()
            val type: Type = object : TypeToken<ArrayList<RadioStation>>() {}.type
            val stations: ArrayList<RadioStation> = Gson().fromJson(jsonObj, type)
            filteredStations = stations
            withContext(Dispatchers.Main){
                StationsDisplayUpdater(stations)
            }
        }
    } catch (_:Exception){}
}
