/*
 * Fully opaque ARGB color constants for the app; Theme.kt maps them into the Material light
 * palette.
 */
package de.renroro.app.ui.theme

import androidx.compose.ui.graphics.Color

val Green = Color(0xFF82BD3B)
val Pink = Color(0xFFA40950)
val Yellow = Color(0xFFDCC731)
val Blue = Color(0xFF93C2DC)
val Red = Color(0xFFDC3545)

/**
 * Grey shades ordered from lightest to darkest.
 */
val GreyLight = Color(0xFFF0F0F0)
val GreyMedium = Color(0xFFD9D9D9)
val GreyDark = Color(0xFF939393)
val GreyExtraDark = Color(0xFF333333)
