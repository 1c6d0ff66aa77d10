package de.renroro.app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import de.renroro.app.R

/** Material typography set in the DIN Next family. */
val dinNextTypography = Typography(defaultFontFamily = FontFamily(Font(R.font.din_next)))
