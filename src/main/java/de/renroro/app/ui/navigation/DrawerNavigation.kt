/*
 * Hosts the drawer's navigation graph, which maps each DrawerDestinations name to its screen. It
 * also offers a helper that switches screens and drops the current one from the back stack. The
 * graph starts on an empty screen, so nothing is shown until a caller navigates elsewhere.
 */
package de.renroro.app.ui.navigation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.mikepenz.aboutlibraries.ui.compose.LibrariesContainer
import com.mikepenz.aboutlibraries.ui.compose.LibraryDefaults
import de.renroro.app.feature.debug.DebugScreen
import de.renroro.app.feature.pushes.PushSettingsView
import de.renroro.app.feature.rating.RatingView

private val START_DESTINATION = DrawerDestinations.Empty

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DrawerNavigation(
    navController: NavHostController,
    shouldCloseDrawer: () -> Unit
) {
    // The builder is remembered per shouldCloseDrawer, so a new callback builds a new graph. The
    // rating screen invokes this callback to close the drawer.
    val drawerContent: NavGraphBuilder.() -> Unit = remember(shouldCloseDrawer) {
        {
            composable(DrawerDestinations.Licenses.name) {
                LibrariesContainer(
                    colors = LibraryDefaults.libraryColors(backgroundColor = MaterialTheme.colors.surface)
                )
            }
            composable(DrawerDestinations.Push.name) {
                PushSettingsView()
            }
            composable(DrawerDestinations.Debug.name) { DebugScreen() }
            composable(DrawerDestinations.Rating.name) { RatingView { shouldCloseDrawer() } }
            composable(DrawerDestinations.Empty.name) {}
        }
    }

    NavHost(navController, startDestination = START_DESTINATION.name, builder = drawerContent)
}

/** navigates to the given destination and removes the current one from the back stack */
fun NavHostController.navigateWithoutBackstack(destination : DrawerDestinations) {
    // If there is no current destination or route, no navigation happens.
    currentDestination?.route?.let {route ->
        navigate(destination.name) {
            // Inclusive also pops the current route, so pressing back does not return to it.
            popUpTo(route) { inclusive = true }
        }
    }
}
