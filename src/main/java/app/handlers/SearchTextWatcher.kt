/*
 * Reacts to text edits on several screens, with type choosing the activity that target is cast to;
 * a mismatched type throws ClassCastException. Types 0 to 4 are live searches: each cancels the
 * activity's previous searchJob and shows the full list on an empty query. Otherwise it starts a
 * new search on the IO dispatcher and stores its Job so the next edit can cancel it. Type 5 and
 * any other value only clear the error shown on secondEditText.
 */
package app.handlers

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import app.radio.CountrySearchCoroutine
import app.radio.StationSearchTask
import app.ui.BaseActivity2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val target: BaseActivity2,
    private val type: Int
) : TextWatcher {

    /**
     * Only the final text matters, so the two earlier callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (type) {
            0 -> {
                // Lowercased here because MovieSearchCoroutine compares against lowercased names
                // and does not lower the query itself.
                val query = s.toString().lowercase()

                (target as MovieCategoryInfoActivity).apply {
                    // Cancelling first means a search started for older text does not outlive the
                    // new edit: typing "a" then "ab" cancels the "a" job before the "ab" one
                    // starts.
                    searchJob?.cancel()
                    if (TextUtils.isEmpty(query)) {
                        showAll()
                        // apply is inline, so this return leaves afterTextChanged itself and no
                        // job is launched.
                        return
                    }

                    // Each edit gets a new scope, and the Job kept in searchJob is the only handle
                    // on it.
                    searchJob = CoroutineScope(Dispatchers.IO).launch {
                        MovieSearchCoroutine(
                            activity = this@apply,
                            query = query
                        ).run()

                    }
                }
            }

            1 -> {
                val query = s.toString().lowercase()

                (target as SeriesCategoryInfoActivity).apply {
                    searchJob?.cancel()
                    if (TextUtils.isEmpty(query)) {
                        showAll()
                        return
                    }

                    searchJob = CoroutineScope(Dispatchers.IO).launch {
                        searchSeries(this@apply, query)
                    }
                }
            }

            2 -> {
                val query = s.toString().lowercase()

                (target as TvsCategoryInfoActivity).apply {
                    searchJob?.cancel()
                    if (TextUtils.isEmpty(query)) {
                        showAll()
                        return
                    }

                    searchJob = CoroutineScope(Dispatchers.IO).launch {
                        FilterLiveStreamsJob(this@apply, query).run()
                    }
                }
            }

            3 -> {
                (target as RadioCatsActivity).apply {
                    // Radio searches read the text from panelHolder instead of s and keep its
                    // case.
                    val query = (binding.panelHolder as EditText).text.toString()
                    searchJob?.cancel()
                    if (TextUtils.isEmpty(query)) {
                        showAll()
                        return
                    }

                    searchJob = CoroutineScope(Dispatchers.IO).launch {
                        CountrySearchCoroutine(
                            activity = this@apply,
                            query = query
                        ).run()
                    }
                }
            }

            4 -> {
                (target as StationsActivity).apply {
                    val query = (binding.panelHolder as EditText).text.toString()
                    searchJob?.cancel()
                    if (TextUtils.isEmpty(query)) {
                        showAll()
                        return
                    }

                    searchJob = CoroutineScope(Dispatchers.IO).launch {
                        StationSearchTask(this@apply, query).run()
                    }
                }
            }

            5 -> {
                (target as Add1StreamActivity).apply {
                    binding.secondEditText.error = null
                }
            }

            else -> {
                (target as AddUrlActivity).apply {
                    binding.secondEditText.error = null
                }
            }
        }
    }
}
