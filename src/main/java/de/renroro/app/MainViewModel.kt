/*
 * Android ViewModel that connects the UI to the update, navigation, connectivity-state and
 * splash-screen use cases. It exposes two StateFlows, the update type and the location-permission
 * flag, which change only through its own methods. Deeplinks, including those from Urban Airship
 * push registered at construction, go to the navigation use case on viewModelScope. Reading the
 * splash screen blocks the calling thread, while cleanup and download run as coroutines.
 */
package de.renroro.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.urbanairship.UAirship
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renroro.app.domain.INavigationUseCase
import de.renroro.app.domain.ISplashScreenUseCase
import de.renroro.app.domain.IStateUseCase
import de.renroro.app.domain.IUpdateUseCase
import de.renroro.app.model.SplashScreen
import de.renroro.app.model.UpdateType
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MainViewModel @Inject constructor(
    private val updateUseCase: IUpdateUseCase,
    private val navigationUseCase: INavigationUseCase,
    private val stateUseCase: IStateUseCase,
    private val splashScreenUseCase: ISplashScreenUseCase,
) : ViewModel() {

    /**
     * Starts at None and is reset to None before every check and on skip, so observers see a
     * non-None value only after a successful check.
     */
    private val _updateType = MutableStateFlow<UpdateType>(UpdateType.None)
    val updateType: StateFlow<UpdateType> = _updateType

    private val _isLocationGranted = MutableStateFlow<Boolean>(false)
    val isLocationGranted: StateFlow<Boolean> = _isLocationGranted

    init {
        // register urban-airship listener for deeplinks via push
        UAirship.shared().setDeepLinkListener { deeplink ->
            setDeeplink(deeplink)
            // Returning true reports the deeplink to the push SDK as handled.
            true
        }
    }

    fun updateLocationPermissionState(isGranted: Boolean) {
        _isLocationGranted.value = isGranted
    }

    /**
     * runBlocking holds the calling thread until the use case returns, so calling this on the main
     * thread stalls the UI for that time.
     */
    @Throws(InterruptedException::class)
    fun getSplashScreen(): SplashScreen? = runBlocking {
        splashScreenUseCase.getActiveSplashScreen()
    }

    fun deleteOutdatedSplashScreens() {
        viewModelScope.launch {
            splashScreenUseCase.deleteOutdatedSplashScreens()
        }
    }

    fun downloadMissingSplashScreens() {
        viewModelScope.launch {
            splashScreenUseCase.downloadMissingSplashScreens()
        }
    }

    fun onConnectionEstablished() {
        stateUseCase.setInternetConnection(true)
    }

    fun onConnectionLost() {
        stateUseCase.setInternetConnection(false)
    }

    fun setDeeplink(url: String) {
        viewModelScope.launch {
            navigationUseCase.setDeeplink(url)
        }
    }

    fun checkForUpdate() {
        // Cleared synchronously so an earlier result does not linger while the new check is still
        // running.
        _updateType.value = UpdateType.None
        viewModelScope.launch {
            // An Err result is dropped, so a failed check leaves the value at None.
            when (val result = updateUseCase.checkForUpdates()) {
                is Ok -> _updateType.value = result.value
                is Err -> {}
            }
        }
    }

    fun checkInternetConnection() {
        // Reads the current connectivity and writes it back, so the stored flag matches the live
        // status.
        val isConnected = stateUseCase.checkInternetConnection()
        stateUseCase.setInternetConnection(isConnected)
    }

    fun skipUpdate() {
        _updateType.value = UpdateType.None
    }
}
