/*
 * Shows a scrolling debug list. It starts with the header entries, then a card with the push
 * device token, then buttons for a test crash and a test log line. The token comes from the view
 * model's flow as Compose state, so its card recomposes when the token changes. Tapping any value
 * card copies its text to the clipboard and confirms with a toast.
 */
package de.renroro.app.feature.debug

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import de.renroro.app.R
import de.renroro.app.ui.theme.PaddingL
import de.renroro.app.ui.theme.PaddingS

@ExperimentalMaterialApi
@Composable
fun DebugScreen(model: DebugViewModel = hiltViewModel()) {
  // Without an initial value, collectAsState needs a StateFlow and shows its current value on
  // first composition; a null token falls back to the error text below.
  val deviceToken by model.deviceToken.collectAsState()
  LazyColumn(
    modifier = Modifier.padding(horizontal = PaddingL),
    verticalArrangement = Arrangement.spacedBy(PaddingS),
  ) {
    item { DebugHeaderItem() }
    item {
      DebugItem(
        stringResource(R.string.debug_title_push_token),
        deviceToken ?: stringResource(R.string.debug_error_device_token)
      )
    }
    item { CrashlyticsTestButton() }
    item { CrashlyticsAddLogButton() }
  }
}

/**
 * The fixed entries: web shop URL, Airship channel id and version.
 */
@ExperimentalMaterialApi
@Composable
private fun LazyItemScope.DebugHeaderItem() {
  DebugHeaderItems.webshopUrlItem(this)
  DebugHeaderItems.airshipTokenItem(this)
  DebugHeaderItems.versionItem(this)
}

/** Throws a test crash. */
@Composable
private fun CrashlyticsTestButton() {
  // The exception escapes the click handler uncaught, so a tap ends the app on purpose.
  Button(onClick = { throw RuntimeException("Test Crash") }) {
    Text(stringResource(R.string.debug_crash_test))
  }
}

/** Adds a line to the log. */
@Composable
private fun CrashlyticsAddLogButton() {
  Button(onClick = { Log.i("DebugScreen", "Test log line") }) {
    Text(stringResource(R.string.debug_crash_log))
  }
}

/**
 * Card with onClick and ListItem are experimental Material APIs, so callers must opt in as well.
 */
@ExperimentalMaterialApi
@Composable
internal fun DebugItem(title: String, text: String) {
  // The click lambda runs outside composition, where composition locals can't be read, so both are
  // captured here.
  val context = LocalContext.current
  val clipboardManager = LocalClipboardManager.current
  // The exact shown text is copied, so a missing token copies the error message itself.
  Card(
    onClick = {
      clipboardManager.setText(AnnotatedString(text))
      Toast.makeText(
        /* context = */ context,
        /* text = */ context.getString(R.string.debug_copied, text),
        /* duration = */ Toast.LENGTH_LONG
      ).show()
    },
    backgroundColor = MaterialTheme.colors.background
  ) {
    ListItem(text = { Text(title, style = MaterialTheme.typography.h6) }, secondaryText = { Text(text) })
  }
}
