package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** Filters the loaded stations by name; SearchTextWatcher runs it on every edit of the search field. */
class StationSearchTask(val activity: StationsActivity, val query: String?) {
suspend fun run() = with(activity) {
    val newText = query
    val finalStations: ArrayList<RadioStation> = arrayListOf()
    // A null filteredStations gives an empty result.
    val names = filteredStations?:arrayListOf()
    for (s in names) {
        // A null newText throws; both sides use Locale.ROOT lowercasing, and empty text matches
        // every station.
        if (s.name.lowercase(Locale.ROOT).contains(newText!!.lowercase(Locale.ROOT),false)) finalStations.add(
            s
        )
    }
    withContext(Dispatchers.Main){
        updateSearchResults(finalStations)
    }
}
}
