/*
 * Supplies Material switch colors that tint the checked thumb with the theme's primary color.
 */
package de.renroro.app.ui.extensions

import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable

@Composable
fun SwitchDefaults.flapoSwitchColors(): SwitchColors {
    // Only the checked thumb is overridden; other colors keep their SwitchDefaults values.
    return colors(
        checkedThumbColor = MaterialTheme.colors.primary,
    )
}
