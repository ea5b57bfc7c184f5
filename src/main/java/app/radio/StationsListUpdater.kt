package app.radio

import android.view.View
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity

fun StationsActivity.StationsListUpdater(stations: ArrayList<RadioStation>) {
    adapter.setItems(stations)
    this@StationsListUpdater.stations = stations
    (binding.loadingView as View).visibility = View.GONE
    // The empty view is shown here when there are no stations, and hidden otherwise.
    binding.root.findViewById<View>(R.id.conEmpty).visibility=if(stations.isEmpty()) View.VISIBLE else View.GONE

}
