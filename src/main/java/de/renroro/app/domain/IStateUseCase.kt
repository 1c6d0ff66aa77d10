/*
 * Contract for app-wide state: internet connectivity, checked on demand or observed, and an
 * initialization flag.
 */
package de.renroro.app.domain

import kotlinx.coroutines.flow.StateFlow

interface IStateUseCase {
    fun checkInternetConnection(): Boolean

    val hasInternetConnection: StateFlow<Boolean>

    val isInitialized: StateFlow<Boolean>

    fun setAsInitialized()

    fun setInternetConnection(hasConnection: Boolean)
}
