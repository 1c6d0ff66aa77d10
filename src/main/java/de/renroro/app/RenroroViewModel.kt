package de.renroro.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.renroro.app.domain.IAccountUseCase
import de.renroro.app.domain.IBasketUseCase
import de.renroro.app.domain.INavigationUseCase
import de.renroro.app.domain.IStateUseCase
import de.renroro.app.model.UserEventDestination
import de.renroro.app.ui.navigation.DrawerDestinations

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * MVVM ViewModel bridging the UI layer and domain use cases.
 * Exposes state as [StateFlow].
 */
@HiltViewModel
class RenroroViewModel @Inject constructor(
    private val navigationUseCase: INavigationUseCase,
    basketUseCase: IBasketUseCase,
    accountUseCase: IAccountUseCase,
    stateUseCase: IStateUseCase,
) : ViewModel() {

    /** Emits `true` once startup initialisation is complete. */
    val isInitialized: StateFlow<Boolean> = stateUseCase.isInitialized

    /** Current number of items in the basket (0 = empty). */
    val basketItemCount: StateFlow<Int> = basketUseCase.basketItemCount

    /** Whether the burger (drawer) menu is open. */
    val burgerMenuState: StateFlow<Boolean> = navigationUseCase.burgerMenuState

    /** Current active WebView destination. */
    val currentDestination: StateFlow<UserEventDestination?> = navigationUseCase.currentDestination

    /** True when the WebView is inside the shop's own domain. Controls bar visibility. */
    val showBars: StateFlow<Boolean> = navigationUseCase.isInRenroroDomain

    /** True while a user is present in the account use case. */
    val isLoggedIn: StateFlow<Boolean> = accountUseCase.user
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Currently shown native drawer view. */
    private val _nativeView = MutableStateFlow(DrawerDestinations.Empty)
    /**
     * Exposed read-only, so only this class writes the value, through setNativeView or the
     * use-case collector.
     */
    val nativeView: StateFlow<DrawerDestinations> = _nativeView

    init {
        // Forward native view changes from the use case
        viewModelScope.launch {
            // This collector lives until the ViewModel is cleared. Every use-case emission
            // overwrites the local value, including one set through setNativeView, so the latest
            // write from either source wins.
            navigationUseCase.nativeView.collect { dest ->
                _nativeView.value = dest
            }
        }
    }

    /** Sets the native drawer view to show. */
    fun setNativeView(destination: DrawerDestinations) {
        // Only local state changes and the use case is not told. StateFlow drops a value equal to
        // the current one, so setting the same destination twice emits nothing.
        _nativeView.value = destination
    }

    /** Resets the native drawer view to empty. */
    fun closeDrawer() {
        // Empty is also the initial value, so this returns the drawer to its startup state.
        setNativeView(DrawerDestinations.Empty)
    }

    /** Opens the debug screen in the drawer. */
    fun debugClick() = setNativeView(DrawerDestinations.Debug)

    /** Forwards the [UserEventDestination] to the navigation use case. */
    fun onNavigation(destination: UserEventDestination) {
        // Each call launches its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared. Calls are not queued, so completion order is left to the use case.
        viewModelScope.launch {
            navigationUseCase.navigate(destination)
        }
    }
}
