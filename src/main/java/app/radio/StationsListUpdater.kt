package app.radio

import android.view.View
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity

fun StationsActivity.StationsListUpdater(stations: ArrayList<RadioStation>) {
    adapter.setItems(stations)
    this@StationsListUpdater.stations = stations
    (binding.loadingView as View).visibility = View.GONE
    // The empty view is only ever shown here, never hidden again.
    if(stations.isEmpty()) binding.root.findViewById<View>(R.id.conEmpty).visibility=View.VISIBLE

}
