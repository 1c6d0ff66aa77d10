/*
 * Holds app-wide initialization and connectivity flags as StateFlows that observers collect.
 * checkInternetConnection only queries the system and leaves the connectivity flag unchanged, so
 * callers must pass its result to setInternetConnection.
 */
package de.renroro.app.domain

import android.net.ConnectivityManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class StateUseCase @Inject constructor(
    private val connectivityManager: ConnectivityManager,
) : IStateUseCase {

    private val _isInitialized = MutableStateFlow(false)
    override val isInitialized: StateFlow<Boolean> = _isInitialized

    /**
     * Starts as true, so observers assume a connection until told otherwise.
     */
    private val _hasInternetConnection = MutableStateFlow(true)
    override val hasInternetConnection: StateFlow<Boolean> = _hasInternetConnection

    override fun setAsInitialized() {
        _isInitialized.value = true
    }

    override fun setInternetConnection(hasConnection: Boolean) {
        _hasInternetConnection.value = hasConnection
    }

    override fun checkInternetConnection(): Boolean {
        return connectivityManager.activeNetwork != null
    }
}
