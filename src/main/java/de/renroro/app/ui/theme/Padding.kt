/*
 * Spacing scale in density-independent pixels, from 1 dp up to 20 dp.
 */
package de.renroro.app.ui.theme

import androidx.compose.ui.unit.dp

val PaddingXXS = 1.dp
val PaddingXS = 2.dp
val PaddingS = 4.dp
val PaddingM = 8.dp
val PaddingL = 12.dp
val PaddingXL = 16.dp
val PaddingXXL = 20.dp
