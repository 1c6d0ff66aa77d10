/*
 * Shows a splash screen: a full-screen green background with the logo centred on top. Order inside
 * the Surface sets the layering, so the background must come before the logo column.
 */
package de.renroro.app.feature.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.renroro.app.R

@Composable
fun OldSplashScreen() {
    Surface {

        // Drawn first so it stays underneath; fillMaxSize makes the green colour cover the whole
        // screen.
        Box(
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.background_green))
        )
        //Second element in stack
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The column's centred arrangement and alignment place the logo in the middle of the
            // screen, at a fixed 150 dp size.
            Image(
                painter = painterResource(R.drawable.logo_shadow),
                contentDescription = "logo",
                modifier = Modifier.size(150.dp),
            )
        }
    }
}
