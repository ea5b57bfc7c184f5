package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.Country
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * The radio countries whose name holds the query, in any case, shown in place of the whole list
 * (on Main). No countries loaded yet gives an empty result.
 */
class CountrySearchCoroutine(
    private val activity: RadioCatsActivity,
    private val query: String
) {
    suspend fun run() {
        val text = query.lowercase(Locale.ROOT)
        val found = ArrayList<Country>()
        for (country in activity.countries ?: arrayListOf()) {
            if (country.name.lowercase(Locale.ROOT).contains(text)) found.add(country)
        }
        withContext(Dispatchers.Main) {
            activity.countryAdapter.setItems(found)
        }
    }
}
