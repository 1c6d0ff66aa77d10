package de.renroro.app.ui.bars

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable

/**
 * Single shared instance. The var can be reassigned, and any new value applies to every caller.
 */
object MenuIcons {
    // Shows the close icon while the menu is open, otherwise the menu icon
    internal var menuOrCloseIcon: @Composable AnimatedVisibilityScope.(Boolean) -> Unit = { isOpen ->
        if (isOpen) {
            // Screen readers announce contentDescription for this icon.
            Icon(Icons.Filled.Close, contentDescription = "Close")
        } else {
            Icon(Icons.Filled.Menu, contentDescription = "Menu")
        }
    }
}
