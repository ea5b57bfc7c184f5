package app.radio

import android.preference.PreferenceManager
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Adds the station to the favourites kept as JSON under "my_favorite_radios" in the default
 * preferences (FavoritesLoader lists them). A station already there (same stationuuid) is not
 * added twice.
 */
fun AddFavoriteRadio(activity: StationsActivity, station: RadioStation) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    val json = prefs.getString("my_favorite_radios", null)
    val favorites: ArrayList<RadioStation> =
        if (json != null) Gson().fromJson(json, object : TypeToken<ArrayList<RadioStation>>() {}.type) else arrayListOf()
    if (favorites.none { it.stationuuid == station.stationuuid }) favorites.add(station)
    prefs.edit().putString("my_favorite_radios", Gson().toJson(favorites)).apply()
}
