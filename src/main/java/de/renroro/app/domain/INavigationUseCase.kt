/*
 * Contract for app navigation. StateFlows hold the latest value: the current destination, the
 * deeplink, the domain flag and the burger menu state. SharedFlows carry one-off events: native
 * views to show and next destinations. The suspending methods emit navigation events.
 */
package de.renroro.app.domain

import android.net.Uri
import de.renroro.app.model.Navigation
import de.renroro.app.model.UserEventDestination
import de.renroro.app.ui.navigation.DrawerDestinations
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface INavigationUseCase {
    val currentDestination: StateFlow<UserEventDestination?>

    val deeplink: StateFlow<String>

    fun changeCurrentDestination(
        destination: UserEventDestination,
    )

    /**
     * Updates isInRenroroDomain from the URI's host.
     */
    fun setCurrentDomain(uri: Uri)

    val isInRenroroDomain: StateFlow<Boolean>

    val nativeView: SharedFlow<DrawerDestinations>

    val nextDestination: SharedFlow<Navigation>

    suspend fun navigate(destination: UserEventDestination)

    suspend fun navigate(url: String)

    suspend fun setDeeplink(url: String)

    suspend fun showNativeView(destination: DrawerDestinations)

    fun toggleBurgerMenu(isOpened: Boolean)

    val burgerMenuState: StateFlow<Boolean>
}
