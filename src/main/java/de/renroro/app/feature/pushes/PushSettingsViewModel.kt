/*
 * Loads the push preferences when the view model is created and exposes them as a LoadingState
 * stream, going from Initial to Loading and then to Success or Error. Saving through
 * updatePushPreferences writes to the same flow, so the UI follows loads and saves alike.
 */
package de.renroro.app.feature.pushes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok

import de.renroro.app.domain.IPushUseCase
import de.renroro.app.model.PushPreferences
import de.renroro.app.model.networking.LoadingState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PushSettingsViewModel @Inject constructor(
    private val pushUseCase: IPushUseCase
) : ViewModel() {

    private val _pushPreferences = MutableStateFlow<LoadingState<PushPreferences>>(LoadingState.Initial)
    val pushPreferences: StateFlow<LoadingState<PushPreferences>> = _pushPreferences

    init {
        viewModelScope.launch {
            getPushSettings()
        }
    }

    private suspend fun getPushSettings() {
        _pushPreferences.value = LoadingState.Loading
        val pushPreferences = pushUseCase.getPushPreferences()
        _pushPreferences.value = when (pushPreferences) {
            is Ok -> LoadingState.Success(pushPreferences.value)
            is Err -> LoadingState.Error(pushPreferences.error)
        }
    }

    fun updatePushPreferences(preferences: PushPreferences) {
        // Loading is set before the coroutine starts, so observers see it at once.
        _pushPreferences.value = LoadingState.Loading
        viewModelScope.launch {
            // On success the state takes the passed preferences as they are and does not reload
            // them from the use case.
            _pushPreferences.value = when (val result = pushUseCase.setPushPreferences(preferences.marketingPushes, preferences.orderPushes)) {
                is Ok -> LoadingState.Success(preferences)
                is Err -> LoadingState.Error(result.error)
            }
        }
    }
}
