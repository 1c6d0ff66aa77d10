/*
 * Singleton hub for navigation: callers push requests in and observe the resulting flows. The
 * StateFlows keep their latest value for late subscribers. The SharedFlows for next destinations
 * and native views are built with no replay and no buffer. Their emit therefore suspends until
 * every current collector has taken the event, and an event emitted while nothing collects is
 * lost.
 */
package de.renroro.app.domain

import android.net.Uri
import de.renroro.app.model.Navigation
import de.renroro.app.model.UserEventDestination
import de.renroro.app.ui.navigation.DrawerDestinations
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class NavigationUseCase @Inject constructor(
) : INavigationUseCase {
    
    /**
     * Starts at the site's root URL until setDeeplink replaces it.
     */
    private val _deeplink = MutableStateFlow("https://bottleshop.example")
    override val deeplink: StateFlow<String> = _deeplink
    
    /**
     * Carries both Link and UserEvent navigation requests on one stream, so collectors see them in
     * emission order.
     */
    private val _nextDestination = MutableSharedFlow<Navigation>()
    override val nextDestination: SharedFlow<Navigation> =
        _nextDestination
    
    private val _currentDestination = MutableStateFlow<UserEventDestination?>(null)
    override val currentDestination: StateFlow<UserEventDestination?> =
        _currentDestination
    
    private val _nativeView = MutableSharedFlow<DrawerDestinations>()
    override val nativeView: SharedFlow<DrawerDestinations> = _nativeView
    
    private val _burgerMenuState = MutableStateFlow(false)
    override val burgerMenuState: StateFlow<Boolean> = _burgerMenuState
    
    private val _isInRenroroDomain = MutableStateFlow(false)
    override val isInRenroroDomain: StateFlow<Boolean> = _isInRenroroDomain
    
    /**
     * Stores the link before emitting the event, so a collector reacting to the Link can already
     * read the new deeplink value.
     */
    override suspend fun setDeeplink(url: String) {
        _deeplink.emit(url)
        _nextDestination.emit(Navigation.Link(url))
    }
    
    override suspend fun navigate(destination: UserEventDestination) {
        _nextDestination.emit(Navigation.UserEvent(destination))
    }
    
    override suspend fun navigate(url: String) {
        _nextDestination.emit(Navigation.Link(url))
    }
    
    /**
     * Only records where the UI is; unlike navigate, it emits no navigation event.
     */
    override fun changeCurrentDestination(destination: UserEventDestination) {
        _currentDestination.value = destination
    }
    
    override fun toggleBurgerMenu(isOpened: Boolean) {
        _burgerMenuState.value = isOpened
    }
    
    override suspend fun showNativeView(destination: DrawerDestinations) {
        _nativeView.emit(destination)
    }
    
    /**
     * True only when the host equals bottleshop.example or ends with .bottleshop.example, both
     * ignoring case. For example, Shop.BottleShop.example gives true, while bottleshop.example.com
     * gives false and so does a URI with no host. The leading dot keeps a host like
     * notbottleshop.example from matching.
     */
    override fun setCurrentDomain(uri: Uri) {
        val host = uri.host
        _isInRenroroDomain.value = host != null && (
            host.equals("bottleshop.example", ignoreCase = true) ||
                host.endsWith(".bottleshop.example", ignoreCase = true)
            )
    }
}
