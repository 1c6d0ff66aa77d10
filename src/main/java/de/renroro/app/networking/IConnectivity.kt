package de.renroro.app.networking

/** Abstraction for checking the network connectivity. */
interface IConnectivity {

    /** Checks if the user is connected to the internet. */
    fun isConnected(): Boolean
}
