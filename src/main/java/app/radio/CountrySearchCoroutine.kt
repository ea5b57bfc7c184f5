package app.radio

import com.evrevo.xtreamplayeranddownloader.radio.Country
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Filters the loaded countries by name (case ignored); SearchTextWatcher runs it on every edit
 * of the search field.
 */
class CountrySearchCoroutine(val activity: RadioCatsActivity, val query: String) {
    suspend fun run() {
        val needle = query.lowercase(Locale.ROOT)
        val found = ArrayList<Country>()
        for (country in activity.countries ?: arrayListOf()) {
            if (country.name.lowercase(Locale.ROOT).contains(needle)) found.add(country)
        }
        withContext(Dispatchers.Main) {
            // RadioCatsLoader made the loaded list the adapter's own: the result takes its place, as
            // setItems would empty the loaded countries that showAll brings back
            activity.countryAdapter.items = found
            activity.countryAdapter.notifyDataSetChanged()
        }
    }
}
