/*
 * Shows fetched stations in the adapter, stores them and hides the loading view, leaving the empty
 * view unchanged.
 */
package app.radio

import android.view.View
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity

fun StationsActivity.StationsDisplayUpdater(stations: ArrayList<RadioStation>) {
    adapter.setItems(stations)
    this@StationsDisplayUpdater.stations = stations
    (binding.loadingView as View).visibility = View.GONE
}
