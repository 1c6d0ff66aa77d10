/*
 * Reports connectivity as whether the platform currently has an active network.
 */
package de.renroro.app.networking

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** [IConnectivity] over the platform's [ConnectivityManager]. */
class Connectivity @Inject constructor(@ApplicationContext private val context: Context) : IConnectivity {

    /**
     * Asks the system service on each call; a null service and no active network both give false.
     */
    override fun isConnected(): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null
}
