package de.renroro.app.feature.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.renroro.app.R

// Content of the update dialog's skip button
val skipButtonContent: @Composable RowScope.() -> Unit = {
   Text(text = stringResource(R.string.update_dialog_skip_button))
}
// Content of the update dialog's open button
val openButtonContent: @Composable RowScope.() -> Unit = {
   Text(text = stringResource(R.string.update_dialog_open_button))
}
