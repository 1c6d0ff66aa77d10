/*
 * Shows a full-screen prompt to update the app, in an optional or a required form. Both public
 * entry points call the private UpdateScreen, and the only thing that tells the two forms apart is
 * whether a skip callback is passed. A callback selects the optional message and adds a skip
 * button. Without one, the screen shows the forced message and offers only the update button,
 * which opens the app's store page in a browser or store activity.
 */
package de.renroro.app.feature.update

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.renroro.app.R
import de.renroro.app.ui.theme.PaddingL
import de.renroro.app.ui.theme.PaddingXL

/**
 * Passing the callback puts the screen in optional mode, so the user can dismiss it.
 */
@Composable
fun SuggestedUpdateScreen(onSkipClicked: () -> Unit) {
    UpdateScreen(onSkipClicked)
}

/**
 * Omits the callback, so the null default yields the forced message and no way to skip.
 */
@Composable
fun RequiredUpdateScreen() {
    UpdateScreen()
}

@Composable
private fun UpdateScreen(onSkipClicked: (() -> Unit)? = null) {
    // Read during composition because the update button's click lambda runs later, outside
    // composable scope, and cannot read LocalContext itself.
    val context = LocalContext.current
    Scaffold(backgroundColor = MaterialTheme.colors.surface) {
        // The Scaffold's inner padding is applied first and the horizontal margin is added inside
        // it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(horizontal = PaddingXL),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_green),
                contentDescription = "Logo"
            )
            Text(
                text = stringResource(
                    id = when (onSkipClicked) {
                        // A null callback means the update is required.
                        null -> R.string.update_dialog_force_message
                        else -> R.string.update_dialog_optional_message
                    }
                ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(PaddingL),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight 1f, so when the skip button is present the two buttons
                // split the row equally.
                onSkipClicked?.let { nonNullOnSkipClicked ->
                    Button(
                        onClick = nonNullOnSkipClicked,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.outlinedButtonColors()
                    ) {
                        Text(
                            text = stringResource(id = R.string.update_dialog_skip_btn_label),
                        )
                    }
                }
                // Fires an ACTION_VIEW intent for the app's store listing and leaves it to the
                // system to choose the handling activity.
                Button(
                    onClick = {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=de.renroro.app")
                            )
                        )
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(id = R.string.update_dialog_update_btn_label),
                    )
                }
            }
        }
    }

}
