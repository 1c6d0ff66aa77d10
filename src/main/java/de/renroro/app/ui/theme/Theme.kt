/*
 * Wraps content in a Material theme built from the shared colors, typography and shapes, then
 * colors the system bars to match.
 */
package de.renroro.app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val LightColorPalette = lightColors(
    primary = Green,
    secondary = Pink,
    background = GreyLight,
    surface = Color.White,
    error = Red,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = GreyDark,
    onSurface = GreyExtraDark,
    onError = Color.White
)

@Composable
fun RenroroTheme(
    content: @Composable () -> Unit
) {
    val systemUiController = rememberSystemUiController()
    // Only the light palette exists, so the theme never follows system dark mode.
    val colors = LightColorPalette

    MaterialTheme(
        colors = colors,
        typography = dinNextTypography,
        shapes = Shapes,
        content = content
    )

    // SideEffect runs after each successful composition, keeping the bar colors in step with the
    // applied palette.
    SideEffect {
        systemUiController.setStatusBarColor(colors.onSurface, darkIcons = false)
        // isLight is true for a lightColors palette, so navigation bar icons are dark on the white
        // surface.
        systemUiController.setNavigationBarColor(colors.surface, darkIcons = colors.isLight)
    }
}
