/*
 * Shows a settings screen with two push-notification switches, one for delivery-state pushes and
 * one for advertisement pushes, driven by the view model's pushPreferences flow. While that flow
 * is in its Initial or Loading state, both rows show a visible spinner and a disabled,
 * half-transparent switch. On Success, both rows show working switches, and each toggle sends the
 * current values of both switches to updatePushPreferences. On Error, a centered message is shown
 * instead. Every row is laid out by PushListItem: title, subtitle, spinner slot and a trailing
 * switch.
 */
package de.renroro.app.feature.pushes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renroro.app.R
import de.renroro.app.model.PushPreferences
import de.renroro.app.model.networking.LoadingState
import de.renroro.app.ui.LoadingSpinner
import de.renroro.app.ui.extensions.flapoSwitchColors
import de.renroro.app.ui.theme.PaddingL
import de.renroro.app.ui.theme.PaddingM

/**
 * Holds the title and subtitle string resource ids for the delivery-state row.
 */
private val orderPushInformation = PushInformation(
        R.string.push_title_delivery_state_push,
        R.string.push_subtitle_delivery_state_push
)

private val marketingPushInformation = PushInformation(
        R.string.push_title_advertisement_push,
        R.string.push_subtitle_advertisement_push
)

@Composable
fun PushSettingsView(model: PushSettingsViewModel = hiltViewModel()) {
    // Both values start at false and survive recomposition, so the disabled rows show "off" until
    // a first Success arrives.
    val orderPushes = remember { mutableStateOf(false) }
    val marketingPushes = remember { mutableStateOf(false) }

    val loadingState = model.pushPreferences.collectAsState().value
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            when (loadingState) {
                is LoadingState.Initial, is LoadingState.Loading -> {
                    LoadingListItem(orderPushInformation, orderPushes.value)
                    Divider()
                    LoadingListItem(marketingPushInformation, marketingPushes.value)
                }
                is LoadingState.Success -> {
                    // Copies the loaded values into the remembered states on each Success
                    // composition. A later Loading state then shows the last known values in the
                    // disabled rows. Each switch callback can also read the other switch's current
                    // value when it builds a full PushPreferences.
                    orderPushes.value = loadingState.value.orderPushes
                    marketingPushes.value = loadingState.value.marketingPushes

                    // The checked value comes from the loaded state, not the local state. Suppose
                    // the loaded value is true and the user taps the switch: the callback receives
                    // false, stores it and sends the update. The next composition resets the local
                    // state to true from the Success state, so the switch shows on until the flow
                    // emits a new value.
                    SwitchListItem(orderPushInformation, loadingState.value.orderPushes) {
                        orderPushes.value = it
                        // Passes both current values, marketing first and then order, as the
                        // PushPreferences constructor arguments.
                        model.updatePushPreferences(PushPreferences(marketingPushes.value, orderPushes.value))
                    }
                    Divider()
                    SwitchListItem(marketingPushInformation, loadingState.value.marketingPushes) {
                        marketingPushes.value = it
                        model.updatePushPreferences(PushPreferences(marketingPushes.value, orderPushes.value))
                    }
                }
                is LoadingState.Error -> {
                    Box(contentAlignment = Alignment.Center) {
                        Text(
                                text = stringResource(R.string.push_error_loading_prefs),
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center
                        )
                    }
                }
                else -> {
                    /** other states show nothing. */
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PushListItem(information: PushInformation, isLoading: Boolean, trailing: @Composable () -> Unit) {
    ListItem(
            modifier = Modifier.padding(bottom = PaddingL),
            icon = null,
            text = {
                Text(text = stringResource(information.title))
            },
            trailing = {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The spinner is hidden with alpha 0 rather than left out. It still takes up
                    // its 28 dp slot, so the switches sit in the same place in loading and loaded
                    // rows.
                    LoadingSpinner(
                            modifier = Modifier
                                    .size(28.dp)
                                    .padding(end = PaddingM)
                                    .alpha(if (isLoading) 1f else 0f)
                    )
                    trailing()
                }
            },
            secondaryText = {
                Text(text = stringResource(information.subtitle))
            }
    )
}

@Composable
private fun SwitchListItem(information: PushInformation, isChecked: Boolean, onCheckedChanged: ((Boolean) -> Unit)?) {
    // Passing false hides the spinner, because the switch here reflects loaded preferences.
    PushListItem(information, false) {
        androidx.compose.material.Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChanged,
                colors = SwitchDefaults.flapoSwitchColors()
        )
    }
}

@Composable
private fun LoadingListItem(information: PushInformation, isChecked: Boolean) {
    PushListItem(information, true) {
        // The disabled switch with an empty callback cannot change the value, and 0.5 alpha marks
        // it as a placeholder while loading.
        androidx.compose.material.Switch(
                checked = isChecked,
                onCheckedChange = {},
                modifier = Modifier.alpha(0.5F),
                enabled = false
        )
    }
}
