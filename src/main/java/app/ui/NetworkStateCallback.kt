/*
 * Publishes network availability to the app-wide App.hasInternet once registered with a
 * ConnectivityManager: true when a network becomes available and false when one is lost. postValue
 * is used because it may be called from a non-main thread.
 */
package app.ui

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.evrevo.xtreamplayeranddownloader.App

class NetworkStateCallback() : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        App.hasInternet.postValue(true)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        App.hasInternet.postValue(false)
    }
}
