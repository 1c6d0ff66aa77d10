package de.renroro.app.model.networking

import android.net.ConnectivityManager
import android.net.Network

/** Network callback for monitoring network connectivity. */
class WebViewNetworkCallback(private val callback: Callback) : ConnectivityManager.NetworkCallback() {

    /** Network status callback. */
    interface Callback {

        /** Called when network connectivity gets established. */
        fun onConnectionEstablished()

        /** Called when network connectivity gets lost. */
        fun onConnectionLost()
    }

    /**
     * Each event is forwarded as is and no state is kept, so repeated or unpaired available/lost
     * events reach the callback unchanged.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        callback.onConnectionEstablished()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        callback.onConnectionLost()
    }
}
