/*
 * Reads a JSON list of favourite stations from the default shared preferences, parses it with
 * Gson, stores it as filteredStations, then passes it to StationsListUpdater on the main thread so
 * the list and empty view refresh.
 */
package app.radio

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun StationsActivity.FavoritesLoader() {
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this@FavoritesLoader)
    val json = sharedPreferences.getString("my_favorite_radios", null)
    val stations: ArrayList<RadioStation>
    // With no saved entry the list starts empty, which makes StationsListUpdater show the empty
    // view.
    if (json != null) {
        val typeOfT: Type = object : TypeToken<ArrayList<RadioStation>>() {}.type
        stations = Gson().fromJson(json, typeOfT)!!
    } else {
        stations = arrayListOf()
    }
    filteredStations = stations
    withContext(Dispatchers.Main){
        StationsListUpdater(stations)
    }
}
