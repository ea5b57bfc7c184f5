/*
 * Reads the favourites JSON from the default preferences, removes the station, and writes the list
 * back. A missing key, or JSON that parses to null, returns before anything is written.
 */
package app.radio

import android.preference.PreferenceManager
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Removes the station (matched by stationuuid) from the favourites kept under
 * "my_favorite_radios" in the default preferences.
 */
fun RemoveFavoriteRadio(activity: StationsActivity, station: RadioStation) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    val json = prefs.getString("my_favorite_radios", null) ?: return
    val favorites: ArrayList<RadioStation> =
        Gson().fromJson(json, object : TypeToken<ArrayList<RadioStation>>() {}.type) ?: return
    // Removes every entry with that stationuuid, duplicates included. If the station is not there,
    // the same list is written back unchanged.
    favorites.removeAll { it.stationuuid == station.stationuuid }
    prefs.edit().putString("my_favorite_radios", Gson().toJson(favorites)).apply()
}
